/*
 * Shows one account entry's secret, name and issuer for editing and, on save, turns the typed
 * secret back into bytes, builds a TOTP entry and stores it. The entry arrives as a serialized
 * intent extra and is kept in _origEntry. That object supplies the type, algorithm, digits,
 * period, ids and icon that the form does not show, and the icon picker writes into it too. Saving
 * inserts the entry through the DAO and finishes the activity. If a backup location is recorded in
 * preferences, it first starts a rewrite of the JSON backup file off the main thread with this
 * entry merged in.
 */
package com.minelix.security.twofactorauth.activities

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.EditText
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.minelix.security.twofactorauth.HelperClasses.encoding.EncodingException
import com.minelix.security.twofactorauth.HelperClasses.otp.GoogleAuthInfoClass
import com.minelix.security.twofactorauth.HelperClasses.otp.HotpInfo
import com.minelix.security.twofactorauth.HelperClasses.otp.MotpInfo
import com.minelix.security.twofactorauth.HelperClasses.otp.OtpInfo
import com.minelix.security.twofactorauth.HelperClasses.otp.OtpInfoExceptionClass
import com.minelix.security.twofactorauth.HelperClasses.otp.TotpInfo
import com.minelix.security.twofactorauth.ModelClasses.AccountEntry
import com.minelix.security.twofactorauth.R
import com.minelix.security.twofactorauth.databinding.ActivityEditEntryBinding
import com.google.common.io.BaseEncoding
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.error.InstanceCreationException
import java.io.IOException
import java.util.ArrayList
import java.util.UUID

class EditEntryActivity : BaseActivity() {
    /**
     * Set in onCreate before any listener can run; every view access goes through it.
     */
    lateinit var binding : ActivityEditEntryBinding
    /**
     * Serializes and parses the backup file's list of entries in updateBackupFile.
     */
    val gson = Gson()

    /**
     * The entry being edited, or the template for a new one. When neither extra is present it is
     * null, the form starts blank, and saving ends at the unsupported-type message.
     */
    var _origEntry: AccountEntry? = null

    /**
     * Holds the backup folder uri and file name under "backup_uri" and "backup_file_name"; read in
     * saveAccountEntry.
     */
    lateinit var sharedPreferencesUri: SharedPreferences

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)

        binding = ActivityEditEntryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sharedPreferencesUri = getSharedPreferences("BackupPreferences", MODE_PRIVATE)

        val intent = intent
        // The "entryUUID" extra carries a whole serialized AccountEntry, not an id; "newEntry" is
        // tried only when it is absent.
        _origEntry = intent.getSerializableExtra("entryUUID") as AccountEntry?
        if (_origEntry == null) {
            _origEntry = intent.getSerializableExtra("newEntry") as AccountEntry?
        }
        // Populate the key, name and issuer fields from the passed entry.
        val info = _origEntry?.info
        Log.d("TAG_info", "onCreate: info: $info")
        val secret = _origEntry?.info?._secret
        if (secret != null) {
            // Shown as lowercase hex for MOTP and as unpadded base32 otherwise; for example, 10
            // secret bytes become 16 base32 characters.
            val encoded = if (info is MotpInfo) {
                BaseEncoding.base16().lowerCase().encode(secret)
            } else {
                BaseEncoding.base32().omitPadding().encode(secret)
            }
            (binding.keyET as EditText).setText(encoded)
        }
        (binding.nameET as EditText).setText(_origEntry?.name)
        (binding.accountET as EditText).setText(_origEntry?.issuer)

        binding.addIconLayout.setOnClickListener {
            val intent = Intent(this@EditEntryActivity, SelectIconActivity::class.java)
            addIconLauncher.launch(intent)
        }


        binding.saveIconCardId.setOnClickListener {
            // All of the save work runs inside the block passed to forceShowInterstitial;
            // return@forceShowInterstitial below leaves only that block.
            forceShowInterstitial {


                fun postProcessAsync(entry: AccountEntry?) {
                    saveAccountEntry(entry)
                }
                val entry = AccountEntry()
                var result: OtpInfo? = null

                val secretAsString = (binding.keyET as EditText).text.toString()
                val info = _origEntry?.info

                if (secretAsString.isEmpty()) {
                    Log.d("TAG_exc", "parseEntry: ${getString(R.string.key_cannot_be_empty)}")
                    if (!isFinishing)
                    Toast.makeText(this, getString(R.string.key_cannot_be_empty), Toast.LENGTH_SHORT).show()

                } else {
                    try {
                        // MOTP secrets are hexadecimal; default is base32.
                        val secret = if (info?.type == "motp") {
                            try {
                                // Uppercased first, since Guava's base16 decoder accepts only
                                // uppercase by default: "0a1b" becomes "0A1B" and decodes to two
                                // bytes. A bad digit or an odd length is wrapped as
                                // EncodingException and reported by the catch at the end.
                                BaseEncoding.base16().decode(secretAsString.uppercase())
                            } catch (e: IllegalArgumentException) {
                                throw EncodingException(e)
                            }
                        } else {
                            // Handle secret as base32.
                            GoogleAuthInfoClass.parseSecret(secretAsString)
                        }

                        // A string that decodes to zero bytes gets the same message as an empty
                        // field.
                        if (secret!!.isEmpty()) {
                            Log.d("TAG_exc", "parseEntry: ${getString(R.string.key_cannot_be_empty)}")
                            if (!isFinishing)
                            Toast.makeText(this, getString(R.string.key_cannot_be_empty), Toast.LENGTH_SHORT).show()

                        } else {
                            // Take the period over from the original entry.
                            var period: Int? = null
                            // Period is set only when the original entry has info. With no info it
                            // stays null and the type is null too, so the when below takes its
                            // else branch.
                            if (_origEntry?.info != null) {
                                period = (_origEntry?.info as TotpInfo)._period
                            } else {
                                if (_origEntry?.info is HotpInfo) {
                                    val hotpInfo = _origEntry?.info as HotpInfo
                                }
                            }

                            try {

                                // Only the "totp" type, in any letter case, yields a result; any
                                // other type shows the unsupported-type message and leaves without
                                // saving.
                                when (info?.type?.lowercase()) {
                                    "totp" -> result = TotpInfo(
                                        info!!.getAlgorithm(false), secret, info._digits, period!!
                                    )


                                    else -> {
                                        if (!isFinishing)
                                            Toast.makeText(this,getString(R.string.unsupported_otp_type_s), Toast.LENGTH_SHORT).show()
                                        return@forceShowInterstitial
                                    }
                                }
                            } catch (oiec: OtpInfoExceptionClass) {
                                // Rejections from the OTP info constructor are rethrown with the
                                // localized message prefixed; the EncodingException handler below
                                // does not catch them.
                                throw InstanceCreationException(getString(R.string.the_entered_info_is_incorrect) + oiec.message, oiec)
                            }
                        }

                        val key = result


                        if (key != null) {
                            // An edited entry keeps its row and id, so saving replaces it; a new one
                            // gets a fresh UUID.
                            entry.idd = _origEntry?.idd
                            entry.id = _origEntry?.id ?: UUID.randomUUID().toString()
                            entry.issuer = (binding.accountET as EditText).text.toString()
                            entry.name = (binding.nameET as EditText).text.toString()
                            // An icon chosen through addIconLauncher was written into _origEntry,
                            // so it is picked up here; otherwise the default app icon is used.
                            entry.icon = _origEntry?.icon ?: R.drawable.app_icon_img
                            entry.info = key as TotpInfo
                            postProcessAsync(entry)
                        }

                    } catch (e: EncodingException) {
                        val message = if (info?.type == "motp") {
                            getString(R.string.key_is_not_valid_hexadecimal)
                        } else {
                            getString(R.string.key_is_not_valid_base32)
                        }
                        if (!isFinishing) {
                            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

                        }
                    }
                }
            }
        }
    }

    fun saveAccountEntry(entry: AccountEntry?) {
        launcherViewModel.repo.preloadInterstitial.priority
        // The insert and finish run in lifecycleScope; a null entry skips the insert and finishes
        // straight away.
        lifecycleScope.launch {
            if (entry == null) {
                shouldShowAgain = true
                finish()
                return@launch
            }

            accountEntryDao.insertAccountEntry(entry = entry)

            val accounts = ArrayList<AccountEntry>()
            accounts.add(entry)
            val uriString = sharedPreferencesUri.getString("backup_uri", null)
            if (uriString != null) {
                val fileName = sharedPreferencesUri.getString("backup_file_name", null)

                // The backup is rewritten only when both the uri and the file name are stored; the
                // file name is not passed on, and only the uri is opened.
                if (fileName != null) {
                    val folderUri = Uri.parse(uriString)
                    updateBackupFile(folderUri, entry)
                }
            }

            // Finish does not wait for the backup write, which runs in GlobalScope and so is not
            // cancelled with this activity.
            shouldShowAgain = true
            finish()
        }
    }

    // Appends the entry to the JSON backup file at the given uri.
    private fun updateBackupFile(folderUri: Uri, entry: AccountEntry) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // Taking persistable read and write permission keeps the grant across restarts; if
                // the uri holds no persistable grant this throws SecurityException, which is
                // caught below.
                contentResolver.takePersistableUriPermission(
                    folderUri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
                val inputStream = contentResolver.openInputStream(folderUri)
                // Reads the whole file as text; a null stream gives a null string and so an empty
                // backup list.
                val existingJson = inputStream?.bufferedReader().use { it?.readText() }

                // Parse existing backup entries (if any)
                val backupEntries = if (existingJson != null) {
                    // The file must hold a JSON array of entries. With two stored entries, the
                    // rewrite below writes three. An empty file or a JSON null counts as none.
                    gson.fromJson(existingJson, Array<AccountEntry>::class.java)?.toList() ?: emptyList()
                } else {
                    emptyList()
                }

                // Add new entry to backup (an edited one replaces its copy) and save the updated
                // backup data
                val updatedJson = gson.toJson(backupEntries.filter { it.id != entry.id } + entry)
                // The full list is written back, not just the new entry.
                contentResolver.openOutputStream(folderUri)?.use { outputStream ->
                    outputStream.write(updatedJson.toByteArray())
                }

                // Toasts are posted on the main dispatcher because this coroutine runs on IO.
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        this@EditEntryActivity, getString(R.string.backup_updated), Toast.LENGTH_SHORT).show()
                }

            } catch (e: IOException) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        this@EditEntryActivity, getString(R.string.backup_update_failed) + " ${e.message}", Toast.LENGTH_SHORT).show()
                }
            } catch (e: SecurityException) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        this@EditEntryActivity, getString(R.string.backup_update_failed) + " ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    val addIconLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // The picked icon is kept on the entry being edited; what was typed stays.
        val icon = it.data?.getIntExtra("icon", 0) ?: 0
        if (icon != 0) {
            // Stored on _origEntry, the icon reaches the saved entry through the icon fallback in
            // the save handler; with no original entry only the preview changes.
            _origEntry?.icon = icon
            binding.iconIV.setImageResource(icon)
        }


    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, so the screenshot setting is applied again each time the screen
        // returns to the foreground.
        disableScreenShot(isSSEnabled)
    }
}
