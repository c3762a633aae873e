/*
 * Builds the settings screen. A fixed list of twelve entries is pushed through the launcher view
 * model, and the list that comes back is bound to SettingsAdapter with this activity as its
 * listener. A banner is requested only when a network transport is present, the remote banner
 * setting says show, and no purchase is recorded. Otherwise the banner view is hidden. Results for
 * request 100 route to one of two password screens. The screenshot switch stores its state and
 * passes it to disableScreenShot, which onResume calls again.
 */
package com.minelix.security.twofactorauth.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import com.minelix.security.twofactorauth.Interfaces.AdInListCallback
import com.minelix.security.twofactorauth.Interfaces.BottomsheetListner
import com.minelix.security.twofactorauth.Interfaces.SSSwitchListner
import com.minelix.security.twofactorauth.ModelClasses.SettingsModelClass
import com.minelix.security.twofactorauth.R
import com.minelix.security.twofactorauth.adapters.LoginAccAdapter.HolderNativeAd
import com.minelix.security.twofactorauth.adapters.SettingsAdapter
import com.minelix.security.twofactorauth.databinding.ActivitySettingsBinding
import org.melnenor.ads.SmartAds
import org.melnenor.ads.billings.AppPurchase

class SettingsActivity : BaseActivity(), SSSwitchListner,
    BottomsheetListner, AdInListCallback {
    lateinit var binding: ActivitySettingsBinding
    lateinit var adapter: SettingsAdapter

    /**
     * Only request code 100 with RESULT_OK is acted on, and any other result is ignored. A
     * non-null "savedPassword" extra opens CreatePasswordAfterwardsActivity. A missing extra or
     * null data opens CreateNewPasswordActivity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            val savedPassword = data?.getStringExtra("savedPassword")
            if (savedPassword!=null){
                val afterwardsIntent = Intent(this@SettingsActivity, CreatePasswordAfterwardsActivity::class.java)
                startActivity(afterwardsIntent)
            }else{
                val intent = Intent(this@SettingsActivity, CreateNewPasswordActivity::class.java)
                startActivity(intent)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
  // This is null when the view model or repo is absent, and the check below then treats it as do
  // not show.
  val remoteAdDetails = launcherViewModel?.repo?.settingBanner
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        val networkCapabilities = activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }
        // Connected means the active network reports a Wi-Fi, cellular, Ethernet or Bluetooth
        // transport. No active network or no capabilities gives false. Only the transport is
        // checked, not whether the internet is actually reachable.
        val isConnected = networkCapabilities?.let {
            it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) // Check for WiFi
                    || it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) // Check for mobile data
                    || it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) // Check for Ethernet
                    || it.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) // Check for Bluetooth
        } ?: false

        // For example, if the device is online, show is true and a purchase exists, the banner is
        // hidden. If the device is offline, the banner is hidden whatever the remote setting says.
        if (isConnected && remoteAdDetails?.show == true){
            val isPurchased = AppPurchase.getInstance().isPurchased
            if (!isPurchased){
                SmartAds.getInstance().loadBanner(this, "YOUR_BANNER_AD_UNIT_ID"){

                }
            }else{
                binding.settingBanner.visibility = View.GONE
            }
        }else{
            binding.settingBanner.visibility = View.GONE
        }
        // Binds the settings entries to the list once they are built
        val showSettingsList = { settingsList: ArrayList<SettingsModelClass> ->
            launcherViewModel?.liveadInList?.observe(this) {
                // A new adapter replaces the old one on every emission of liveadInList, so any row
                // state held by the previous adapter is lost. The three trailing arguments
                // register this activity as the adapter's listeners.
                adapter = SettingsAdapter(this@SettingsActivity, it, sharedPreferences, this, this, this)
                binding.settingsRV.adapter = adapter
            }
            launcherViewModel?.updateAdInList(settingsList)
        }
        // Entries are added in the order they are handed on. Each one pairs a drawable with a
        // localized label.
        val settingsList = ArrayList<SettingsModelClass>()
        settingsList.add(
            SettingsModelClass(
                R.drawable.pass_settings_img, getString(R.string.password)
            )
        )
        settingsList.add(
            SettingsModelClass(
                R.drawable.aap_widget1, getString(R.string.widgets)
            )
        )
        settingsList.add(
            SettingsModelClass(
                R.drawable.recentdelete_settings_img, getString(R.string.recently_deleted)
            )
        )
        settingsList.add(
            SettingsModelClass(
                R.drawable.importexport_settings_img, getString(R.string.import_export)
            )
        )
        settingsList.add(
            SettingsModelClass(
                R.drawable.ss_disable_settings_img, getString(R.string.screen_short_disable)
            )
        )
        settingsList.add(
            SettingsModelClass(
                R.drawable.languages_settings_img, getString(R.string.languages)
            )
        )
        settingsList.add(
            SettingsModelClass(
                R.drawable.how_to_import_settings_img,
                getString(R.string.how_to_import_google_authenticator)
            )
        )
        settingsList.add(
            SettingsModelClass(
                R.drawable.share_settings_img, getString(R.string.share)
            )
        )
        settingsList.add(
            SettingsModelClass(
                R.drawable.rate_us_settings_img, getString(R.string.rate_us)
            )
        )
        settingsList.add(
            SettingsModelClass(
                R.drawable.feedback_settings_img, getString(R.string.send_feedback)
            )
        )
        settingsList.add(
            SettingsModelClass(
                R.drawable.moreapps_settings_img, getString(R.string.more_apps)
            )
        )
        settingsList.add(
            SettingsModelClass(
                R.drawable.privacy_settings_img, getString(R.string.privacy_policy)
            )
        )
        // The observer is tied to this activity's lifecycle, so it stops receiving lists once the
        // activity is destroyed.
        showSettingsList(settingsList)
        binding.backId.setOnClickListener {
            // Going through the dispatcher runs any registered back callbacks, the same as a
            // system back gesture.
            onBackPressedDispatcher.onBackPressed()
        }


    }


    override fun onResume() {
        super.onResume()
        // The setting is applied again on each resume, using the value that onSwitchCheck last
        // stored in isSSEnabled.
        disableScreenShot(isSSEnabled)
    }

    override fun shouldShowLoginTypeAd(adHolder: HolderNativeAd) {
    }

    // Screenshot row: stores the choice and applies FLAG_SECURE at once
    override fun onSwitchCheck(isChecked: Boolean) {
        // apply() writes asynchronously. The field and the screenshot setting are updated at once,
        // without waiting for the write to finish.
        sharedPreferences.edit().putBoolean("switchstate", isChecked).apply()
        isSSEnabled = isChecked
        disableScreenShot(isChecked)
    }
}
