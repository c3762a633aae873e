/*
 * Handles results from screens that MainActivity launched, and classId picks which handler runs.
 * Branches 0 to 7 act only on RESULT_OK. Branch 8 and the default ignore the result and instead
 * check AppPurchase's purchase state. When that check fails, they open
 * ShortcutSubscriptionActivity through activity.subscriptionActivityLauncher with a flag naming
 * the requested feature, and they remove the "action" extra from the activity's own launch intent.
 * The branches that read QR images or scanned entries set BaseActivity.shouldShowAgain first. They
 * turn any exception into an unable-to-decode toast. Branches 2 and 3 are identical.
 */
package com.minelix.security.twofactorauth.activities

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

import com.minelix.security.twofactorauth.ModelClasses.AccountEntry
import com.minelix.security.twofactorauth.R
import com.safedk.android.utils.Logger

import org.melnenor.ads.billings.AppPurchase

// classId selects which of MainActivity's result handlers this callback runs.
class MainActivityResultCallback(private val activity: MainActivity, private val classId: Int) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when(classId){
            8 ->
            {
                // Result code and data are not read here. With a purchase the gallery scan starts
                // at once; otherwise the subscription screen opens flagged for_gallery_access.
                if (AppPurchase.getInstance().isPurchased) {
                    activity.directStartScanImageActivity()
                } else {
                    val intent = Intent(
                        activity,
                        ShortcutSubscriptionActivity::class.java
                    )
                    intent.putExtra("for_gallery_access", true)
                    activity.subscriptionActivityLauncher.launch(intent)
                    // Only the activity's launch intent loses "action"; the intent just sent to
                    // the subscription screen is unaffected.
                    val launchIntent = activity.intent
                    launchIntent.removeExtra("action")
                }
            }
            7 ->
            {
                if (result.resultCode == Activity.RESULT_OK) {
                    val intent = result.data
                    // A null data intent gives a null action, which matches neither "scan" nor
                    // "gallery", so nothing happens; any other action value is also ignored.
                    val action = intent?.getStringExtra("action")
                    if (action == "scan") {
                        activity.directStartScannActivity()
                    } else if (action == "gallery") {
                        activity.directStartScanImageActivity()
                    }
                }
            }
            6 ->
            {
                if (result.resultCode == Activity.RESULT_OK) {

                    // This is the same purchase gate as branch 8, but it leads to the camera
                    // scanner and runs only after RESULT_OK.
                    if (AppPurchase.getInstance().isPurchased) {
                        activity.directStartScannActivity()

                    } else {
                        val intent =
                            Intent(activity, ShortcutSubscriptionActivity::class.java)
                        intent.putExtra("for_scan_access", true)
                        activity.subscriptionActivityLauncher.launch(intent)
                        val launchIntent = activity.intent
                        launchIntent.removeExtra("action")
                    }

                }
            }
            5 ->
            {
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    if (data != null) {
                        // shouldShowAgain is set before any URI is checked, so it stays set even
                        // when no image is found.
                        BaseActivity.shouldShowAgain = true
                        try {
                            val imageUri = data.data
                            // A single picked image arrives in data.data. When that is null, only
                            // the first clipData item is decoded; for example, with three images
                            // chosen, only item 0 reaches beginDecodeQrCodeImages. If neither is
                            // present, nothing is decoded.
                            if (imageUri != null) {
                                activity.beginDecodeQrCodeImages(imageUri)
                            } else if (data.clipData != null) {
                                val mClipData: ClipData? = data.clipData
                                val item = mClipData?.getItemAt(0)
                                val uri = item?.uri
                                activity.beginDecodeQrCodeImages(uri)
                            }
                        } catch (e: Exception) {
                            Toast.makeText(
                                activity, activity.getString(R.string.unable_to_decode_qr),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
            4 ->
            {
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    if (data != null) {
                        BaseActivity.shouldShowAgain = true
                        try {
                            val serializableExtra = data.getSerializableExtra("entries")
                            // The safe cast turns a missing or differently typed "entries" extra
                            // into null, so no editor opens, but the value is still logged.
                            val entries = serializableExtra as? AccountEntry
                            if (entries != null) {
                                val intent = Intent(activity, EditEntryActivity::class.java)
                                intent.putExtra("newEntry", entries)
                                // This calls this class's own startActivitySafely, which logs
                                // before starting EditEntryActivity.
                                startActivitySafely(activity, intent)
                            }
                            Log.d("TAG_entriesLength", "result: $entries")

                        } catch (e: Exception) {
                            Toast.makeText(
                                activity, activity.getString(R.string.unable_to_decode_qr),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
            3 ->
            {
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    if (data != null) {
                        BaseActivity.shouldShowAgain = true
                        // If homeFragment is null, the result is dropped without a toast, although
                        // shouldShowAgain has already been set.
                        val fragment = activity.homeFragment
                        if (fragment != null) {
                            try {
                                val serializableExtra = data.getSerializableExtra("entries")
                                val entries = serializableExtra as? AccountEntry
                                if (entries != null) {
                                    // Unlike branch 4, which opens EditEntryActivity from the
                                    // activity, this hands the entry to the home fragment.
                                    fragment.startEditEntryActivityForNew(entries)
                                }
                                Log.d("TAG_entriesLength", "result: $entries")


                            } catch (e: Exception) {
                                Toast.makeText(
                                    fragment.requireContext(),
                                    fragment.getString(R.string.unable_to_decode_qr),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                }
            }
            2 ->
            {
                // This is handled exactly like branch 3: the entry goes to
                // homeFragment.startEditEntryActivityForNew.
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    if (data != null) {
                        BaseActivity.shouldShowAgain = true
                        val fragment = activity.homeFragment
                        if (fragment != null) {
                            try {
                                val serializableExtra = data.getSerializableExtra("entries")
                                val entries = serializableExtra as? AccountEntry
                                if (entries != null) {
                                    fragment.startEditEntryActivityForNew(entries)
                                }
                                Log.d("TAG_entriesLength", "result: $entries")


                            } catch (e: Exception) {
                                Toast.makeText(
                                    fragment.requireContext(),
                                    fragment.getString(R.string.unable_to_decode_qr),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                }
            }
            1 ->
            {
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    if (data != null) {
                        BaseActivity.shouldShowAgain = true
                        val fragment = activity.homeFragment
                        if (fragment != null) {
                            try {
                                // The URI is chosen as in branch 5, but decoding goes through
                                // homeFragment and the toast uses the fragment's context.
                                if (data.data != null) {
                                    val imageUri = data.data
                                    fragment.startDecodeQrCodeImages(imageUri)
                                } else if (data.clipData != null) {
                                    val mClipData: ClipData? = data.clipData
                                    val item = mClipData?.getItemAt(0)
                                    val uri = item?.uri
                                    fragment.startDecodeQrCodeImages(uri)
                                }
                            } catch (e: Exception) {
                                Toast.makeText(
                                    fragment.requireContext(), fragment.getString(R.string.unable_to_decode_qr),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                }
            }
            0 ->
            {

                if (result.resultCode == Activity.RESULT_OK) {
                    val intent = result.data
                    val action = intent?.getStringExtra("action")

                    if (action != null) {
                        // Each of the four access actions maps to a section name passed to
                        // navigateToPasswordFragment; any other action does nothing.
                        when (action) {
                            "for_login_access" -> activity.navigateToPasswordFragment(
                                "LOGIN"
                            )

                            "for_identity_access" -> activity.navigateToPasswordFragment(
                                "IDENTITIES"
                            )

                            "for_credit_access" -> activity.navigateToPasswordFragment(
                                "CREDIT"
                            )

                            "for_notes_access" -> activity.navigateToPasswordFragment(
                                "NOTES"
                            )
                        }
                    }
                }

            }
            else ->
            {
                // Any classId outside 0 to 8 ends up here. With a purchase, the manual entry
                // editor opens; otherwise the subscription screen opens flagged for_new_access.
                if (AppPurchase.getInstance().isPurchased) activity.startEditEntryActivityForManual()
                if (!AppPurchase.getInstance().isPurchased) {
                    val intent =
                        Intent(activity, ShortcutSubscriptionActivity::class.java)
                    intent.putExtra("for_new_access", true)
                    activity.subscriptionActivityLauncher.launch(intent)
                    val launchIntent = activity.intent
                    launchIntent.removeExtra("action")
                }

            }
        }
    }
    companion object{
        // Logs the call, then starts the activity unless the intent is null.
        fun startActivitySafely(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}
