/*
 * Shows one stored note read-only, or an editable form, depending on the launch extras position
 * and intentFrom. With position it loads the NotesData JSON list into oldNotesModel and fills both
 * fields from that index; intentFrom switches the fields to editable and shows save. Edit launches
 * a fresh copy of this screen with both extras and closes this one, delete opens a dialog whose
 * listeners remove the note from storage and from oldNotesModel, and save checks both fields
 * before forceShowInterstitial runs a MultiRoleAction. A banner ad loads only when online, the
 * native-ad flag allows it and nothing has been purchased.
 */
package com.minelix.security.twofactorauth.activities

import com.minelix.security.twofactorauth.Utils.MultiRoleCompanion
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import com.minelix.security.twofactorauth.Interfaces.ExpandCollapseListener
import com.minelix.security.twofactorauth.ModelClasses.NotesModel
import com.minelix.security.twofactorauth.R
import com.minelix.security.twofactorauth.Utils.MultiRoleAction
import com.minelix.security.twofactorauth.databinding.ActivityNotesBinding
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import org.melnenor.ads.SmartAds
import org.melnenor.ads.billings.AppPurchase
import org.melnenor.ads.callbacks.SmartAdsListener

class NotesActivity : BaseActivity() {
    lateinit var binding: ActivityNotesBinding
    /**
     * In-memory copy of the stored notes list; null until a position extra loads it, and
     * ActivityDeleteDialogListener removes entries from it by index.
     */
    var oldNotesModel: ArrayList<NotesModel>? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNotesBinding.inflate(getLayoutInflater())
        val view = (binding.getRoot() as View?)!!
        setContentView(view)


        // position arrives as a string index into the stored list; null means no stored note is
        // shown.
        val position = if (getIntent() != null) getIntent().getStringExtra("position") else null
        val intentFrom =
            if (getIntent() != null) getIntent().getStringExtra("intentFrom") else null
        val nativeAdModel = launcherViewModel.repo.passDataNative
        val isPurchased = AppPurchase.getInstance().isPurchased
        val connectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork =
            connectivityManager.getActiveNetwork()
        val networkCapabilities = if (activeNetwork != null)
            connectivityManager.getNetworkCapabilities(
                activeNetwork
            )
        else null
        // Counts as online only when there is an active network with Wi-Fi, cellular, Ethernet or
        // Bluetooth transport; no other transport is checked.
        val isConnected = activeNetwork != null && networkCapabilities != null && (networkCapabilities.hasTransport(
            NetworkCapabilities.TRANSPORT_WIFI
        ) || networkCapabilities.hasTransport(
            NetworkCapabilities.TRANSPORT_CELLULAR
        ) || networkCapabilities.hasTransport(
            NetworkCapabilities.TRANSPORT_ETHERNET
        ) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH))
        // The banner needs all three conditions: online, passDataNative present with show true,
        // and no purchase; otherwise its container is hidden.
        if (isConnected && nativeAdModel?.show == true && !AppPurchase.getInstance().isPurchased) {
            SmartAds.getInstance().loadBanner(
                this,
                "ca-app-pub-0000000000000000/0000000000",
                object : SmartAdsListener() {
                })
        } else {
            binding.homeBanner.setVisibility(View.GONE)
        }

        position?.let {
            val sharedPreferences = getSharedPreferences("NotesData", Context.MODE_PRIVATE)
            val gson = Gson()
            val json = sharedPreferences.getString("NotesData", null)
            var notesModelList: ArrayList<NotesModel>? = null
            if (!json.isNullOrEmpty()) {
                try {
                    // Missing, empty or malformed data yields an empty list, so position must
                    // index an existing note or the lookup below throws.
                    notesModelList = gson.fromJson(json, NotesListType().type)
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                }
            }
            if (notesModelList == null) {
                notesModelList = ArrayList()
            }
            oldNotesModel = notesModelList
            // position must parse as an Int below the list size; e.g. "2" with three stored notes
            // reads the third note.
            val cardNotesName = oldNotesModel!![position.toInt()].noteName

            binding.notesNameId.setText(cardNotesName)

            val cardNotes = oldNotesModel!![position.toInt()].noteVaslue

            binding.noteValueId.setText(cardNotes)

            // Read-only mode: hides save, locks both fields and shows the edit button.
            binding.saveId.setVisibility(View.GONE)
            binding.notesNameId.setEnabled(false)
            binding.noteValueId.setEnabled(false)
            binding.enableEditId.setVisibility(View.VISIBLE)
        }
        // Runs after the position block, so when both extras are present, as on the edit launch,
        // the editable state wins.
        intentFrom?.let {
            binding.saveId.setVisibility(View.VISIBLE)
            binding.notesNameId.setEnabled(true)
            binding.noteValueId.setEnabled(true)
            binding.enableEditId.setVisibility(View.GONE)
        }
        binding.enableEditId.setOnClickListener {
            // Request code 1 makes the override below finish this read-only screen as soon as the
            // editor is started.
            startActivityForResult(
                Intent(
                    this, NotesActivity::class.java
                ).putExtra(
                    "intentFrom",
                    "fromEdit"
                ).putExtra("position", position),
                1
            )
        }

        // Delete is offered only for a stored note shown in read-only mode.
        if (position == null || intentFrom != null) {
            binding.cardDeleteId.setVisibility(View.GONE)
        }
        binding.cardDeleteId.setOnClickListener {
            position?.let {
                // The positive listener gets the note, this activity and the raw position string,
                // and classId 0 selects its notes branch.
                val notesModel = oldNotesModel?.get(position.toInt())
                val builder = AlertDialog.Builder(this@NotesActivity)
                builder.setTitle(getString(R.string.confirm_deletion))
                builder.setMessage(getString(R.string.sure_deletion_desc))

                builder.setPositiveButton(
                    getString(R.string.yes),
                    ActivityDeleteDialogListener(notesModel, this@NotesActivity, position, 0)
                )

                builder.setNegativeButton(
                    getString(R.string.no), ActivityCancelDialogListener(0)
                )

                val dialog = builder.create()
                dialog.show()
            }
        }
        binding.saveId.setOnClickListener {
            // The name is checked first, so only the first empty field gets the error and focus;
            // saving proceeds only when both fields have text.
            if (binding.notesNameId.getText().toString().isEmpty()) {
                val errorMessage = getString(R.string.emptyField)
                binding.notesNameId.setError(errorMessage)
                binding.notesNameId.requestFocus()
            } else if (binding.noteValueId.getText().toString().isEmpty()) {
                val errorMessage = getString(R.string.emptyField)
                binding.noteValueId.setError(errorMessage)
                binding.noteValueId.requestFocus()
            } else {
                // The MultiRoleAction, built with a position that may be null, is called with null
                // whenever forceShowInterstitial invokes the wrapper.
                forceShowInterstitial(
                    AfterInterstitialAction(
                        3,
                        MultiRoleAction(
                            4,
                            this@NotesActivity,
                            position
                        )
                    )
                )
            }
        }
        binding.backId.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplies disableScreenShot with isSSEnabled each time the screen returns to the
        // foreground.
        disableScreenShot(isSSEnabled)
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        super.startActivityForResult(intent, requestCode)
        // Opening the edit screen closes this read-only screen
        if (requestCode == 1) {
            // Only request code 1 closes this screen; other codes start the activity and leave
            // this one open.
            shouldShowAgain = true
            finish()
        }
    }

    /**
     * expandCollapseListener is static state shared with ActivityDeleteDialogListener, which calls
     * noItemInList(true) on it after the last note is removed; it is null by default, and then
     * that call is skipped.
     */
    companion object : MultiRoleCompanion(19, 0) {
        @JvmField
        var expandCollapseListener: ExpandCollapseListener? = null
    }
}

/** Runs [function] once the interstitial step has finished (the flag is not used). */
class AfterInterstitialAction(private val classId: Int, private val function: (Any?) -> Unit) : (Boolean) -> Unit {
    /**
     * classId is stored but never read, and function always receives null whatever shown is.
     */
    override fun invoke(shown: Boolean) = function(null)
}
