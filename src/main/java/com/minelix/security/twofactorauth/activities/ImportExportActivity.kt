/*
 * Lets the user export all vault entries to a JSON document they pick, or import entries from one.
 * onCreate builds the view binding, loads the current entries on a background coroutine into the
 * entries field, and wires the click listeners. openFilePicker launches the system document picker
 * with request code 1001 for export or 1002 for import. onActivityResult uses that same code to
 * choose its branch: it serialises entries with Gson on export, or parses, filters and stores
 * entries on import, and reports each outcome in a toast.
 */
package com.minelix.security.twofactorauth.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.minelix.security.twofactorauth.ModelClasses.AccountEntry
import com.minelix.security.twofactorauth.R
import com.minelix.security.twofactorauth.databinding.CardEntryBinding
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.safedk.android.utils.Logger
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class ImportExportActivity : BaseActivity() {

    /**
     * Assigned in onCreate before setContentView; the click handlers below all go through it.
     */
    lateinit var binding: CardEntryBinding
    /**
     * Starts empty and is replaced by the coroutine in onCreate; both the export click and the
     * 1001 result read it, so export goes ahead only once it holds at least one entry.
     */
    var entries = listOf<AccountEntry>()
    val gson = Gson()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_import_export, null, false)

        // Looks up a view the layout must contain; a missing one is reported by its resource name
        fun <T : View> requireView(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Arguments are matched to the binding by position, so reordering them changes which view
        // each binding field refers to.
        binding = CardEntryBinding(
            root as ConstraintLayout,
            requireView<ImageView>(R.id.back_img_id),
            requireView<CardView>(R.id.export_card_id),
            requireView<CardView>(R.id.export_main_card_id),
            requireView<TextView>(R.id.export_tv_desc),
            requireView<CardView>(R.id.import_card_id),
            requireView<CardView>(R.id.import_main_card_id),
            requireView<TextView>(R.id.import_tv_desc),
            requireView<TextView>(R.id.title_id)
        )
        setContentView(binding.root)


        // Runs off the main thread; if the flow emits nothing, firstOrNull gives null and the list
        // falls back to empty.
        GlobalScope.launch(Dispatchers.IO) {
            entries = accountEntryDao.getAllVaultEntries().firstOrNull() ?: listOf()
        }

        // Opens the picker for export only when entries were loaded; otherwise it shows a toast
        // and no picker appears.
        binding.card.setOnClickListener {
            if (entries.isNotEmpty()) openFilePicker(true)
            else Toast.makeText(
                this@ImportExportActivity,
                getString(R.string.nothing_to_export),
                Toast.LENGTH_SHORT
            ).show()
        }
        // Import always opens the picker, since there is nothing to check in advance.
        binding.circularProgressBar.setOnClickListener { openFilePicker(false) }
        // Sets the base class flag before closing the screen.
        binding.shareId.setOnClickListener { shouldShowAgain = true; finish() }
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume using the base activity's setting, so it also holds after
        // returning from the document picker.
        disableScreenShot(isSSEnabled)
    }

    /**
     * The isExport flag picks both the intent action and the request code that onActivityResult
     * later dispatches on.
     */
    fun openFilePicker(isExport: Boolean) {
        try {
            // The suggested file name is the fixed prefix, then an eight-digit date, an
            // underscore, a six-digit time and the .json extension, formatted in the device
            // locale.
            val dateFormat = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
            val fileName = "Ozone-Auth-Backup-${dateFormat.format(Date())}.json"
            if (isExport) {
                val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
                    addCategory(Intent.CATEGORY_OPENABLE)
                    type = "application/json"
                    putExtra(Intent.EXTRA_TITLE, fileName)
                }
                shouldShowAgain = true
                // Code 1001 must match the export branch in onActivityResult.
                startActivityForResultLogged(this, intent, 1001)
            } else {
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                    addCategory(Intent.CATEGORY_OPENABLE)
                    type = "application/json"
                }
                shouldShowAgain = true
                // Code 1002 must match the import branch in onActivityResult.
                startActivityForResultLogged(this, intent, 1002)
            }
        } catch (e: Exception) {
            // Any failure while building or launching the intent is shown as its message in a
            // toast instead of propagating.
            Toast.makeText(this@ImportExportActivity, e.message.toString(), Toast.LENGTH_SHORT)
                .show()
        }

    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // A cancelled picker or a missing URI falls through silently.
            1001 -> if (resultCode == Activity.RESULT_OK && data?.data != null) {
                if (entries.isNotEmpty()) {
                    // Serialises the whole list as one JSON array, which is the same shape the
                    // import branch parses.
                    val json = gson.toJson(entries)
                    try {
                        // If the resolver returns no stream, nothing is written and no toast is
                        // shown; use closes the stream after the write.
                        contentResolver.openOutputStream(data.data!!)?.use {
                            it.write(json.toByteArray())
                            Toast.makeText(
                                this@ImportExportActivity,
                                getString(R.string.entries_exported_successfully),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }catch (e: IOException) {
                        Toast.makeText(
                            this@ImportExportActivity,
                            getString(R.string.failed_to_export_entries, e.message),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }else{
                    Toast.makeText(
                        this@ImportExportActivity,
                        getString(R.string.no_entries_to_export),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            // As with export, a cancelled or empty result does nothing.
            1002 -> if (resultCode == Activity.RESULT_OK && data?.data != null) {
                try {
                    // A null stream leaves reader null, so the let block is skipped and no toast
                    // appears.
                    contentResolver.openInputStream(data.data!!)?.bufferedReader().use { reader ->
                        reader?.readText()?.let { json ->
                            // Malformed or empty JSON imports nothing
                            // (the parse error is shown in the failure toast).
                            var error = ""
                            val importedEntries = try {
                                // Gson yields null for empty input, which becomes an empty list; a
                                // syntax error is caught below and records its message.
                                gson.fromJson(json, Array<AccountEntry>::class.java)?.toList() ?: listOf()
                            } catch (e: JsonSyntaxException) {
                                error = e.message.toString()
                                listOf()
                            }
                            // Only entries passing isValid are kept, so a file with some bad
                            // entries imports just the valid ones.
                            val filteredEntries = importedEntries.filter { it.isValid() }

                            // Storing runs on an IO coroutine, and the success toast is posted
                            // back to the UI thread after addEntries returns.
                            if (filteredEntries.isNotEmpty()) {
                                GlobalScope.launch(Dispatchers.IO) {
                                    accountEntryDao.addEntries(filteredEntries)
                                    runOnUiThread {
                                        Toast.makeText(
                                            this@ImportExportActivity,
                                            getString(R.string.entries_imported_successfully),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }
                            } else {
                                // Reached both on a parse error and when no entry passed isValid;
                                // in the second case error keeps its initial value.
                                runOnUiThread {
                                    Toast.makeText(
                                        this@ImportExportActivity,
                                        getString(R.string.failed_to_import_entries, error),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                    }
                } catch (e: IOException) {
                    // Covers stream open and read failures, showing the exception message.
                    Toast.makeText(
                        this@ImportExportActivity,
                        getString(R.string.failed_to_import_entries, e.message),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun startActivityForResultLogged(
            activity: ComponentActivity,
            intent: Intent?,
            requestCode: Int
        ) {
            // Logs a fixed message on every call, including when the intent is null.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V")
            // A null intent returns without launching anything.
            if (intent == null) return
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
