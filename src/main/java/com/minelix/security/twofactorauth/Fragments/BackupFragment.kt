/*
 * Lets the user link a JSON backup file chosen through the system document picker, or unlink it,
 * and fills an optional native ad slot on the same screen. onCreateView decides whether the ad
 * slot shows, sets the switch and status text from the stored "backup_uri" preference, and wires
 * the switch. Turning the switch on loads the vault entries on the IO dispatcher and, if no URI is
 * stored yet, opens showBackupLocationDialog on the main thread. That dialog's OK launches
 * ACTION_CREATE_DOCUMENT, and onActivityResult writes the loaded entries as JSON to the returned
 * URI before storing it. The presence of "backup_uri" is the only record of whether backup is on,
 * and the JSON written is whatever `entries` holds when the picker result arrives.
 */
package com.minelix.security.twofactorauth.Fragments

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.minelix.security.twofactorauth.AuthenticatorApplication
import com.minelix.security.twofactorauth.R
import com.minelix.security.twofactorauth.Utils.LuncherViewModel
import com.minelix.security.twofactorauth.activities.FragmentsInterface
import com.minelix.security.twofactorauth.activities.MainActivity
import com.minelix.security.twofactorauth.databinding.FragmentBackupBinding
import com.minelix.security.twofactorauth.AdClass.PreloadAdsHolder
import com.google.gson.Gson

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.melnenor.ads.billings.AppPurchase

class BackupFragment : Fragment() {
    /**
     * Shared with the host activity through Koin; its repo.backupNative supplies the show,
     * isPreloading and priority values used for the ad slot.
     */
    private val launcherViewModel: LuncherViewModel by sharedViewModel()

    lateinit var binding: FragmentBackupBinding
    lateinit var sharedPreferences: SharedPreferences
    private val gson = Gson()
    /**
     * Snapshot of the vault filled on the IO dispatcher before the picker opens; onActivityResult
     * serialises this list, so an empty vault is written as "[]".
     */
    private var entries: List<com.minelix.security.twofactorauth.ModelClasses.AccountEntry?> = emptyList()

    /**
     * Matched in onActivityResult; BackupFragmentClickListener launches the picker with this same
     * code.
     */
    val createDocumentRequestCode = 1001

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflate = layoutInflater.inflate(R.layout.fragment_backup, container, false)

        binding =
            FragmentBackupBinding.bind(
                inflate
            )
        // Assumes the host is MainActivity; the "BackupPreferences" file holds backup_uri and
        // backup_file_name.
        sharedPreferences =
            (context as MainActivity).getSharedPreferences("BackupPreferences", Context.MODE_PRIVATE)

        val mainActivity = activity as MainActivity

        val remoteAdDetails = launcherViewModel.repo.backupNative

        // Purchased users never see the slot, and the network check and ad loading are skipped for
        // them.
        if (AppPurchase.getInstance().isPurchased) {
            binding.framfragment.visibility = View.GONE
        } else {
            val connectivityManager =
                mainActivity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo =
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            var isConnected = false
            // Null capabilities, meaning no active network, leave isConnected false; only a Wi-Fi
            // or cellular transport counts as connected.
            if (networkInfo != null) {
                isConnected =
                    networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkInfo.hasTransport(
                        NetworkCapabilities.TRANSPORT_CELLULAR
                    )
            }
            if (isConnected) {
                if (remoteAdDetails.show || remoteAdDetails.isPreloading) {
                    // The loaded ad is cached in adsClass.backupNative, so reopening this screen
                    // reuses it without a new request; a failed load clears the cache so the next
                    // open tries again.
                    if (AuthenticatorApplication.adsClass.backupNative == null) {
                        PreloadAdsHolder.instance.loadFragmentsLoad(mainActivity,
                            "ca-app-pub-0000000000000000/0000000000",
                            remoteAdDetails.priority,
                            R.layout.custom_native_max_small,
                            R.layout.smaallnativead,
                            object : FragmentsInterface {
                                override fun onAdPreloadFailed() {
                                    AuthenticatorApplication.adsClass.backupNative=null
                                    binding.framfragment.visibility = View.GONE
                                }

                                override fun onAdPreloaded(ad: Any) {
                                    binding.framfragment.visibility = View.VISIBLE

                                    AuthenticatorApplication.adsClass.backupNative=ad

                                    PreloadAdsHolder.instance.displayAnyNative(ad,
                                        binding.includeNative.fullnativeLayoutOverlay,
                                        binding.framfragment,
                                        mainActivity,
                                        binding.includeNative.shimmerContainerId.shimmerContainerNatuve)
                                }
                            })

                    } else {

                        // Cached ad from an earlier load of this screen, shown without a network
                        // request.
                        PreloadAdsHolder.instance.displayAnyNative(AuthenticatorApplication.adsClass.backupNative,
                            binding.includeNative.fullnativeLayoutOverlay,
                            binding.framfragment,
                            mainActivity,
                            binding.includeNative.shimmerContainerId.shimmerContainerNatuve)
                    }
                } else {
                    binding.framfragment.visibility = View.GONE
                }
            } else {

                binding.framfragment.visibility = View.GONE
            }
        }

        // Check if the backup location is already set
        if (sharedPreferences.getString("backup_uri", null) != null) {
            // These assignments run before the listener is attached below, so restoring the state
            // does not open any dialog.
            binding.backupDisableSwitchId.isChecked = true
            binding.tvSync.text = getString(R.string.sync_backup_are_on)

        } else {
            binding.backupDisableSwitchId.isChecked= false
            binding.tvSync.text = getString(R.string.sync_backup_are_off)
        }



        (context as? MainActivity)?.let {
            // INVISIBLE rather than GONE keeps the icon's space in the host layout while this
            // screen is shown.
            it.binding.searchIconId.visibility =View.INVISIBLE
        }


        // Listener for backup toggle switch
        binding.backupDisableSwitchId.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Fetch data from the database
                lifecycleScope.launch(Dispatchers.IO) {
                    // firstOrNull takes only the first emission of the DAO flow, giving a one-off
                    // snapshot; a flow that completes with nothing gives an empty list.
                    entries =
                        (context as MainActivity).accountEntryDao
                            .getAllVaultEntries().firstOrNull() ?: emptyList()

                    // Check if the backup location is already set
                    if (sharedPreferences.getString("backup_uri", null) == null) {
                        // Prompt user for file location and name
                        withContext(Dispatchers.Main) {
                            // Dialogs must be built on the main thread; when a URI is already
                            // stored, turning the switch on only refreshes entries.
                            showBackupLocationDialog()
                        }
                    }
                }
            } else if (sharedPreferences.getString("backup_uri", null) != null) {
                // Unlink backup. A switch turned off before any location was linked (a declined
                // location or picker) has nothing to unlink.
                AlertDialog.Builder(requireContext())
                    .setTitle(getString(R.string.unlink))
                    .setMessage(R.string.unlink_backup_message)
                    .setPositiveButton(getString(R.string.unlink)) { dialog, _ ->
                        dialog.dismiss()
                        // Only backup_uri is removed, and that alone marks backup as off;
                        // backup_file_name stays stored.
                        sharedPreferences.edit().remove("backup_uri").apply()
                        binding.tvSync.text = getString(R.string.sync_backup_are_off)
                        Toast.makeText(requireContext(),
                            getString(R.string.backup_unlinked_successfully),
                            Toast.LENGTH_SHORT).show()
                    }
                    .setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                        dialog.dismiss()
                        // Reverting to checked re-enters the on branch, which reloads entries but
                        // opens no dialog because the URI is still stored.
                        binding.backupDisableSwitchId.isChecked = true
                    }
                    // Back or an outside tap keeps the link, as cancel does.
                    .setOnCancelListener { binding.backupDisableSwitchId.isChecked = true }
                    .show()
            }
        }

        return binding.root
    }




    /**
     * Every way of declining turns the switch back off, which reaches the off branch of the
     * listener; with no URI stored there, no unlink dialog appears.
     */
    private fun showBackupLocationDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.back_up_dialog_title))
            .setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                dialog.dismiss()
                // Any exception from building or launching the picker, such as no app handling
                // ACTION_CREATE_DOCUMENT, is reported by toast, and the switch goes back off.
                try {
                    // Create an intent to open the document picker
                    val timeStampData = SimpleDateFormat("yyyyMMdd_HHmmss",
                        Locale.getDefault()).format(Date())

                    val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
                        addCategory(Intent.CATEGORY_OPENABLE)
                        type = "application/json" // MIME type for JSON files
                        // The timestamp follows yyyyMMdd_HHmmss in local time, so a backup started
                        // at 21:05:03 gets a name ending in _210503.json.
                        putExtra(Intent.EXTRA_TITLE, "Ozone-Auth-Backup-${timeStampData}.json") // Default file name
                    }
                    // Launched from the fragment, so the result comes back to this fragment's
                    // onActivityResult rather than only to the activity.
                    startActivityForResult(intent, createDocumentRequestCode)
                } catch (e: Exception) {
                    Toast.makeText(requireContext(),
                        getString(R.string.unable_to_open_documents),
                        Toast.LENGTH_SHORT).show()
                    binding.backupDisableSwitchId.isChecked = false
                }
            }
            .setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                dialog.dismiss()
                binding.backupDisableSwitchId.isChecked = false
            }
            // Back or an outside tap declines too.
            .setOnCancelListener { binding.backupDisableSwitchId.isChecked = false }
            .show()
    }

    /**
     * Handles two request codes: the picker result, which writes the first backup and links the
     * file, and request code 2001 when cancelled, which reloads entries and offers the location
     * dialog if nothing is linked yet.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == createDocumentRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // Only a non-null returned URI is acted on.
                data?.data?.also { uri ->
                    // Kept across restarts so EditEntryActivity can append to the file later.
                    requireContext().contentResolver.takePersistableUriPermission(uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    // Takes the text after the last "/" of the final path segment, so a segment
                    // "docs/backup.json" gives "backup.json"; with no segment it falls back to the
                    // current millisecond time plus "_backup.json".
                    val fileName = uri.lastPathSegment?.substringAfterLast("/") ?: "${System.currentTimeMillis()}_backup.json"
                    // Uses the list read when the switch was turned on, not a fresh read.
                    val jsonData = gson.toJson(entries)
                    try {
                        // Write JSON data to the selected location
                        val outputStream = requireContext().contentResolver.openOutputStream(uri)
                        // If openOutputStream returns null, nothing is written and no preference
                        // is saved; use closes the stream once the block ends.
                        outputStream?.use { stream ->
                            stream.write(jsonData.toByteArray(charset = Charsets.UTF_8))
                            Toast.makeText(requireContext(),
                                getString(R.string.backupLinkedSuccess),
                                Toast.LENGTH_SHORT).show()

                            // Save the URI and file name for future backups
                            sharedPreferences.edit().putString("backup_uri", uri.toString())
                                .putString("backup_file_name", fileName).apply()
                            binding.tvSync.text = getString(R.string.sync_backup_are_on)
                        }
                    } catch (e: IOException) {
                        // The exception message is appended to the toast, and no preference is
                        // written on this path.
                        Toast.makeText(requireContext(),
                            getString(R.string.failedtolink) + " " + e.message,
                            Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                // Cancelling the picker turns the switch off; with no URI stored, the off branch
                // shows nothing.
                binding.backupDisableSwitchId.isChecked = false
            }
        } else if (requestCode == 2001 && resultCode == Activity.RESULT_CANCELED) {
            // Reload the entries and ask for a backup location if none is set yet
            lifecycleScope.launch(Dispatchers.IO) {
                // Same steps as turning the switch on: refresh the snapshot, then ask for a
                // location only when none is stored.
                entries =
                    (context as MainActivity).accountEntryDao
                        .getAllVaultEntries().firstOrNull() ?: emptyList()

                if (sharedPreferences.getString("backup_uri", null) == null) {
                    withContext(Dispatchers.Main) {
                        showBackupLocationDialog()
                    }
                }
            }
        }
    }
}
