/*
 * Runs an onboarding guide as ViewPager2 pages with a tab indicator, then sends the user onward.
 * onCreate builds the page list and adds an ad page only when the device has a Wi-Fi, cellular,
 * Ethernet or Bluetooth transport, no purchase is recorded, and the guide native ad entry is
 * showing or preloading. The Next button advances one page and calls gotoWelcomeScreen on the last
 * page. Get Started first checks the network, then goes to gotoWelcomeScreen either directly or
 * after an interstitial. Each page change calls updateButtonVisibility, which checks the
 * connection again.
 */
package com.minelix.security.twofactorauth.activities

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.minelix.security.twofactorauth.R
import com.minelix.security.twofactorauth.Fragments.GuideFragment1
import com.minelix.security.twofactorauth.Fragments.GuideFragment3
import com.minelix.security.twofactorauth.Fragments.GuideFragment4
import com.minelix.security.twofactorauth.Fragments.Guidefragment2
import com.minelix.security.twofactorauth.adapters.ViewPagerAdapter
import com.minelix.security.twofactorauth.databinding.ActivityGuideBinding
import com.google.android.material.tabs.TabLayoutMediator
import org.melnenor.ads.billings.AppPurchase
import kotlin.random.Random

class GuideActivity : BaseActivity() {
    /**
     * Assigned in onCreate before any listener or updateButtonVisibility reads it; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding : ActivityGuideBinding

    /**
     * Purchased users go to LoginActivity with FROM_LOGIN when getPassword returns non-null,
     * otherwise to WelcomeActivity, both as a cleared new task; unpurchased users go to
     * SubscriptionActivity with isFromSplash set.
     */
    fun gotoWelcomeScreen() {
        if (AppPurchase.getInstance().isPurchased) {
            if (getPassword(this) != null) {
                val welcomeIntent = Intent(this, LoginActivity::class.java).putExtra("FROM_LOGIN", true)
                welcomeIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(welcomeIntent)
                finish()
            } else {
                val success = Intent(this, WelcomeActivity::class.java)
                success.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(success)
                finish()

            }
        } else {
            val intent = Intent(applicationContext, SubscriptionActivity::class.java)
            intent.putExtra("isFromSplash", true)
            startActivity(intent)
        }
        // Runs after every branch, so the guide also closes after the subscription screen starts.
        finish()



    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val connectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        val networkCapabilities = activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }
            // False when there is no active network or no capabilities, because each null check
            // compares against true.
            val isConnected = networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)==true ||
                    networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)==true ||
                    networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)==true ||
                    networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)==true
        val adList = mutableListOf<Fragment>(
            GuideFragment1(),
            Guidefragment2(),
            GuideFragment4()
        )
        if (isConnected) {
            if (!AppPurchase.getInstance().isPurchased) {


                // Index 2 places GuideFragment3 between Guidefragment2 and GuideFragment4, so
                // there are four pages instead of three, and the ad page is never the last page.
                if (launcherViewModel.repo.guidScreenFullNative.show || launcherViewModel.repo.guidScreenFullNative.isPreloading) {
                    adList.add(
                        2,
                        GuideFragment3()
                    )
                }
            }
        }
        val adapter = ViewPagerAdapter(this, adList)
        binding.screenViewpager.adapter = adapter

// Initial button visibility setup based on first page
        updateButtonVisibility(0)

// Handle "Next" button click
        binding.btnNext.setOnClickListener {
            // With four pages on index 3, 3 + 1 < 4 is false, so the tap leaves the guide instead
            // of paging.
            if (binding.screenViewpager.currentItem + 1 < adapter.itemCount) {
                // Move to the next page in ViewPager2
                binding.screenViewpager.currentItem = binding.screenViewpager.currentItem + 1
            } else {
                // Navigate to Welcome screen
                gotoWelcomeScreen()
            }
        }

// Setup TabLayout with ViewPager2
        TabLayoutMediator(binding.tabIndicator, binding.screenViewpager) { _, _ -> }.attach()

// Register listener for page changes to update button visibility
        val positionsToDisable = listOf(1)
        // The connection state is read again on every selection, so the bar follows connectivity
        // changes made while the guide is open.
        binding.screenViewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateButtonVisibility(position)
            }
        })

// Handle system back press
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                doubleTapBack()
            }
        }
        // Enabled from creation and tied to this activity's lifecycle, so back presses call
        // doubleTapBack instead of the default finish.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        binding.btnGetStarted.setOnClickListener {
            // When offline, the tap only shows a toast, and the user stays on the guide.
            if (!isNetworkAvailable(this@GuideActivity)) {
                Toast.makeText(this, getString(R.string.ck_cnnt), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Random.nextBoolean makes each tap take either path with about even odds; false waits
            // for launchBack to invoke the block.
            if (!randomRatingTemp(this)) {
                // Continue to the welcome screen once launchBack completes
                launchBack {
                    gotoWelcomeScreen()
                }
            } else {
                gotoWelcomeScreen()
            }
        }

    }

    // Next on a page (btnNextTV): the same as the Next button.
    fun nextPage() {
        // performClick runs the same listener, so on the last page this also calls
        // gotoWelcomeScreen.
        binding.btnNext.performClick()
    }

    fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A missing active network or null capabilities returns false before any transport is
        // tested.
        val caps = cm.activeNetwork?.let { cm.getNetworkCapabilities(it) } ?: return false
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
    }

    // Random pick: true leaves the guide at once, false leaves it through an interstitial.
    fun randomRatingTemp(context: Context): Boolean = Random.nextBoolean()

    // Runs block after the interstitial (or at once when there is none).
    fun launchBack(block: () -> Unit) {
        forceShowInterstitial { block() }
    }

    fun updateButtonVisibility(position: Int) {
        // Index 1 is Guidefragment2 in both page lists, because the ad page is inserted at 2 and
        // leaves index 1 unchanged.
        val pagesToHide = listOf(1)
        val connectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        val networkCapabilities = activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }
        val isConnected = networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)==true ||
                networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)==true ||
                networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)==true ||
                networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)==true
        // When offline, position is ignored and the bar is visible on every page, including index
        // 1.
        if (isConnected) {
            if (pagesToHide.contains(position)) {
                // Hide the button bar
                binding.buttons.visibility = View.GONE
            } else {
                // Show the button bar
                binding.buttons.visibility = View.VISIBLE
            }
        } else {
            // Show the button bar
            binding.buttons.visibility = View.VISIBLE

        }

    }
}
