/*
 * Lets the user build a random password from chosen character groups and a length set on a seek
 * bar, then copy it or return it to the calling activity. onCreate inflates the view binding and
 * decides once whether to request a banner ad. It then wires click and seek-bar listeners that all
 * read and write the same binding views. Generation writes into generatedPassET, and the copy and
 * apply actions both read whatever that field holds when tapped. onResume reapplies the screenshot
 * setting each time the screen comes forward.
 */
package com.minelix.security.twofactorauth.activities

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import android.widget.Toast

import com.minelix.security.twofactorauth.R
import com.minelix.security.twofactorauth.databinding.ActivityGeneratePasswordBinding
import com.google.android.material.snackbar.Snackbar

import java.security.SecureRandom
import java.util.ArrayList

import org.melnenor.ads.SmartAds
import org.melnenor.ads.billings.AppPurchase
import org.melnenor.ads.callbacks.AdCallback

class GeneratePasswordActivity : BaseActivity() {

    /**
     * Assigned at the start of onCreate, before any listener that reads it is registered.
     */
    lateinit var binding: ActivityGeneratePasswordBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGeneratePasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val generateNative = launcherViewModel.repo.generateNative

        val connectivityManager =
            this.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        val networkCapabilities =
            activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }

        // Counts as connected only when there is an active network whose capabilities report
        // Wi-Fi, cellular, Ethernet or Bluetooth transport. Any other transport, or a null network
        // or capabilities object, yields false.
        val isConnected = (activeNetwork != null && networkCapabilities != null &&
                (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)))


        // The banner is requested only when the device is connected, generateNative.show is true
        // and AppPurchase reports no purchase. If any of these fails, the banner view is hidden
        // instead.
        if (isConnected && generateNative.show && !AppPurchase.getInstance()
                .isPurchased
        ) {
            SmartAds.getInstance().loadBanner(
                this,
                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                object : AdCallback() {}
            )
        } else {
            binding.homeBanner.visibility = View.GONE
        }




        binding.cardGenerateNowId.setOnClickListener {

            // Nothing happens when every group switch is off. With at least one switch on, a zero
            // length shows a toast and a positive length generates a password.
            if (binding.atozSwitch.isChecked || binding.atozSmallSwitch.isChecked || binding.digitsSwitch.isChecked || binding.specialCharSwitch.isChecked) {
                if (binding.seekbarLength.progress == 0) {
                    Toast.makeText(
                        this@GeneratePasswordActivity,
                        getString(R.string.password_cannot_be_empty),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    val a2zCAPs = binding.atozSwitch.isChecked
                    val a2zSMALLs = binding.atozSmallSwitch.isChecked
                    val digits = binding.digitsSwitch.isChecked
                    val specialChar = binding.specialCharSwitch.isChecked
                    val length = binding.seekbarLength.progress

                    val generatedPass = if (length <= 0) {
                        ""
                    } else {
                        val sb = StringBuilder(length)
                        // A new SecureRandom per tap supplies both the group index and the
                        // character index.
                        val rand = SecureRandom()
                        // Each enabled group adds one string, so the list holds one to four
                        // entries.
                        val charList = ArrayList<String>(4)

                        if (!a2zSMALLs && !a2zCAPs && !digits && !specialChar) {
                            charList.add(" ")
                        }

                        if (a2zSMALLs) charList.add("abcdefghijklmnopqrstuvwxyz")
                        if (a2zCAPs) charList.add("ABCDEFGHIJKLMNOPQRSTUVWXYZ")
                        if (digits) charList.add("0123456789")
                        if (specialChar) charList.add("!$%@#")

                        // Each position first picks a group uniformly, then a character within it,
                        // so small groups weigh as much as large ones. With lowercase and digits
                        // on, each digit has chance 1/2 × 1/10 = 1/20 per position, while each
                        // letter has 1/2 × 1/26 = 1/52.
                        for (i in 0 until length) {
                            val subList = charList[rand.nextInt(charList.size)]
                            sb.append(subList[rand.nextInt(subList.length)])
                        }
                        sb.toString()
                    }


                    // Replaces any previous text; the copy and apply handlers read from this
                    // field.
                    binding.generatedPassET.setText(generatedPass)

                    val snackbar = Snackbar.make(
                        binding.root,
                        getString(R.string.password_generated),
                        Snackbar.LENGTH_SHORT
                    )
                    snackbar.show()
                }
            }
        }


        binding.seekbarLength.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The label follows the bar's current value for user drags and programmatic
                // changes alike.
                val progress = binding.seekbarLength.progress
                binding.passLenthTv.text = progress.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                binding.passLenthTv.text = seekBar?.progress.toString()
            }
        })


        binding.cardApplyId.setOnClickListener {

            // Apply is blocked while the field is empty; otherwise the field's text as it stands
            // at tap time is returned.
            if (binding.generatedPassET.getText().toString().length == 0) {
                Toast.makeText(
                    this@GeneratePasswordActivity,
                    getString(R.string.password_cannot_be_empty),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                shouldShowAgain = true
                val intent = Intent()
                intent.putExtra(
                    "generatedPass",
                    binding.generatedPassET.getText().toString()
                )
                // The caller receives RESULT_OK with the password under the "generatedPass" extra,
                // and finish() closes this screen right after.
                setResult(RESULT_OK, intent)
                finish()
            }
        }

        binding.cardCopyId.setOnClickListener {
            // Copies the field's text as is, with no empty check, under the copied_text label.
            val copiedPass = binding.generatedPassET.getText().toString()
            val clipboardManager =
                this@GeneratePasswordActivity.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newPlainText(
                getString(R.string.copied_text),
                copiedPass
            )
            clipboardManager.setPrimaryClip(clipData)


            val snackbar = Snackbar.make(
                binding.root,
                getString(R.string.copied_to_clipboard),
                Snackbar.LENGTH_SHORT
            )
            snackbar.show()

        }

        // Back finishes without calling setResult, so the caller gets the default cancelled
        // result.
        binding.backId.setOnClickListener {
            shouldShowAgain = true
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // isSSEnabled is force-unwrapped, so it must be non-null whenever the activity resumes, or
        // this line throws.
        disableScreenShot(isSSEnabled!!)
    }
}
