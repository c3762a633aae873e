/*
 * Drawer menu screen: it inflates its layout, wires each row to an action, and shows a banner only
 * when there is a network, the remote drawerBanner entry has show set to true, and no purchase
 * exists. Most row handlers set shouldShowAgain to true before acting, but the language and widget
 * rows do not. The rate-us row opens a dialog built from the launcher layout, whose RatingBar
 * starts from the stored "ratingKey" value. Confirming a rating sends high scores to rateUsFunc
 * and low scores to FeedbackActivity. onResume reapplies the screenshot setting each time the
 * screen comes back.
 */
package com.minelix.security.twofactorauth.activities

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RatingBar
import android.widget.Toast

import androidx.core.graphics.drawable.toDrawable

import com.minelix.security.twofactorauth.Utils.AppFlags
import com.minelix.security.twofactorauth.databinding.ActivityDrawerMenuBinding
import com.minelix.security.twofactorauth.databinding.ActivityLauncherBinding

import org.melnenor.ads.SmartAds
import org.melnenor.ads.billings.AppPurchase
import org.melnenor.ads.callbacks.AdCallback

class DrawerMenuActivity : BaseActivity() {

    private var nonZeroRating = true
    lateinit var binding: ActivityDrawerMenuBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDrawerMenuBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Load banner if there is a network, ads are enabled and no purchase exists
        loadBannerWhenNetworkAvailable()


        binding.homeLayout.setOnClickListener {
            shouldShowAgain = true
            // Closing this activity returns to whatever screen opened the drawer.
            finish()
        }

        binding.moreAppsLayout.setOnClickListener {
            shouldShowAgain = true
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/search?q=%22Example%20Studio%22&c=apps&hl=en")
                    )
                )
            } catch (e: Throwable) {
                // Any exception from startActivity, such as no app being able to open the link, is
                // caught here so the tap cannot crash the screen.
                Result.failure<Throwable>(e)
            }
        }

        binding.feedbackImgLayout.setOnClickListener {
            shouldShowAgain = true
            camFeedback()
        }

        binding.shareImgLayout.setOnClickListener {
            shouldShowAgain = true
            camShareApp()
        }

        binding.privacyImgLayout.setOnClickListener {
            shouldShowAgain = true
            camPrivacy()
        }

        // Rating Logic
        binding.rateUsLayout.setOnClickListener {
            // This local binding shadows the activity's binding field inside this listener, so the
            // views below all belong to the dialog.
            val binding: ActivityLauncherBinding =
                ActivityLauncherBinding.inflate(layoutInflater)
            val dialog = Dialog(this)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // The dialog cannot be cancelled, so it closes only through the submit handler below,
            // and only after a nonzero rating is chosen.
            dialog.setCancelable(false)
            dialog.setContentView(binding.root)
            val window = dialog.window
            window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // A transparent window background lets only the layout's own drawing show, with no
            // default dialog frame.
            window.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
            window.setGravity(Gravity.CENTER)

            dialog.show()
            (binding.welcomeDescId as RatingBar).setIsIndicator(false)
            (binding.welcomeDescId as RatingBar).rating = sharedPreferences.getFloat("ratingKey", 0.0f)
            binding.swipeAnimation.setOnClickListener {
                val ratingResult = (binding.welcomeDescId as RatingBar).rating
                // A rating of zero means nothing was chosen, so a toast is shown and the dialog
                // stays open.
                if (ratingResult == 0.0f) {
                    Toast.makeText(this, "Please give a Rating", Toast.LENGTH_SHORT).show()
                } else {
                    // Only scores above 3 count as positive. For example, 4.0 leads to rateUsFunc,
                    // while 3.0 or lower opens FeedbackActivity tagged "FromHome".
                    if (ratingResult > 3) {
                        rateUsFunc()
                        dialog.dismiss()
                    } else {
                        val intent = Intent(this, FeedbackActivity::class.java)
                            .putExtra("intentFrom", "FromHome")
                        startActivity(intent)
                        dialog.dismiss()
                    }
                }

            }
        }

        binding.languagesLayout.setOnClickListener {
            val intent = Intent(this, LanguageActivity::class.java).putExtra("intentFrom","FromDrawer")
            // The flag is reset before LanguageActivity starts, so that screen sees it as false.
            AppFlags.isLanguageAdDisplayed = false
            startActivity(intent)
        }


        binding.otpWidget.setOnClickListener {
            val intent = Intent(this, WidgetsActivity::class.java).putExtra("intentFrom","FromDrawer")
            startActivity(intent)
        }

    }

    override fun onResume() {
        super.onResume()
        disableScreenShot(isSSEnabled)
    }

    private fun loadBannerWhenNetworkAvailable() {
        val remoteAd = launcherViewModel?.repo?.drawerBanner

        // Check network availability
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        val activeNetwork = network?.let { connectivityManager.getNetworkCapabilities(it) }

        // Only Wi-Fi, cellular, Ethernet or Bluetooth transports count. An active network with
        // some other transport is treated as no network.
        val isNetworkAvailable = network != null && activeNetwork != null && (
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                        activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                )

        // If the view model, its repo or drawerBanner is null, the safe call yields null, the
        // check fails, and the banner is hidden.
        if (isNetworkAvailable && remoteAd?.show == true && !AppPurchase.getInstance().isPurchased) {
                SmartAds.getInstance()
                    .loadBanner(
                        this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", object : AdCallback() {}
                    )
        } else {
            binding.homeBanner.visibility = View.GONE
        }

    }

    /**
     * The value is persisted with apply, so the write finishes asynchronously but is visible to
     * later getFloat reads of "ratingKey".
     */
    fun setRating(rating: Float) {
        sharedPreferences.edit().putFloat("ratingKey", rating)
            .apply()
        nonZeroRating = true
    }
}
