/*
 * Dialog button handler that, depending on classId, performs the same steps BackupFragment runs
 * inline in its own dialogs, acting on the fragment's public binding, sharedPreferences and
 * createDocumentRequestCode. Id 0 opens the document picker, 1 declines and turns the switch off,
 * 2 unlinks by removing backup_uri, and any other value turns the switch back on. The `which`
 * argument is never read, so one instance behaves the same for any button it is attached to.
 */
package com.minelix.security.twofactorauth.Fragments

import android.content.DialogInterface
import android.content.Intent
import android.widget.Toast

import com.minelix.security.twofactorauth.R

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BackupFragmentClickListener(
    private val fragment: BackupFragment,
    private val classId: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when(classId){

            0 -> {
                // A null dialog throws here through !!, as it does in every branch.
                dialog!!.dismiss()
                try {
                    // Create an intent to open the document picker
                    val timeStampData = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
                    val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
                        addCategory(Intent.CATEGORY_OPENABLE)
                        type = "application/json" // MIME type for JSON files
                        putExtra(Intent.EXTRA_TITLE, "Ozone-Auth-Backup-${timeStampData}.json") // Default file name
                    }
                    // The result goes to BackupFragment.onActivityResult, which matches this code.
                    fragment.startActivityForResult(intent, fragment.createDocumentRequestCode)
                } catch (e: Exception) {
                    Toast.makeText(fragment.requireContext(),
                        fragment.getString(R.string.unable_to_open_documents),
                        Toast.LENGTH_SHORT).show()
                }
            }

            1 -> {
                dialog!!.dismiss()
                fragment.binding.backupDisableSwitchId.isChecked = false
            }
            2 -> {
                dialog!!.dismiss()
                // Mirrors the unlink in BackupFragment: only backup_uri is removed.
                fragment.sharedPreferences.edit().remove("backup_uri").apply()
                fragment.binding.tvSync.text = fragment.getString(R.string.sync_backup_are_off)
                Toast.makeText(fragment.requireContext(),
                    fragment.getString(R.string.backup_unlinked_successfully),
                    Toast.LENGTH_SHORT).show()
            }
            else -> {
                dialog!!.dismiss()
                fragment.binding.backupDisableSwitchId.isChecked = true
            }



        }

    }
}
