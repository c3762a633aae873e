package com.minelix.security.twofactorauth.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.minelix.security.twofactorauth.AdClass.PreloadAdsHolder
import com.minelix.security.twofactorauth.AdClass.PreloadAdsUtils
import com.minelix.security.twofactorauth.AdClass.OwnerAdListener
import com.minelix.security.twofactorauth.AuthenticatorApplication
import com.minelix.security.twofactorauth.R
import org.melnenor.ads.SmartAds
import org.melnenor.ads.ads.models.ApInterstitialAd
import org.melnenor.ads.billings.AppPurchase

/** Welcome screen between onboarding and home: welcome native, then the welcome interstitial, then MainActivity. */
class WelcomeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
        val adFrame = findViewById<FrameLayout>(R.id.wlcm_native)
        val welcomeNative = launcherViewModel.repo.welcomeNative
        // The welcome native preloaded at the splash (AppLovin: welcomeMaxNative; AdMob: the preloader's slot).
        val ad = AuthenticatorApplication.adApplication.welcomeMaxNative ?: PreloadAdsUtils.welcomeNative
        if (ad != null && (welcomeNative.show || welcomeNative.isPreloading) && !AppPurchase.getInstance().isPurchased) {
            PreloadAdsHolder.getInstance().displayAnyNative(ad, findViewById(R.id.fl_adplaceholder), adFrame, this, findViewById(R.id.incldues))
        } else {
            adFrame.visibility = View.GONE
        }
        findViewById<View>(R.id.btn_continue).setOnClickListener { gotoMain() }
    }

    // The welcome interstitial is the one WelcomeAdListener id 0 keeps in storageCommons.parameters;
    // its callback (OwnerAdListener id 7) opens MainActivity when it closes.
    fun gotoMain() {
        val ad = AuthenticatorApplication.storageCommons?.parameters as ApInterstitialAd?
        if (ad != null && launcherViewModel.repo.welcomeInters.show && !AppPurchase.getInstance().isPurchased) {
            SmartAds.getInstance().forceShowInterstitial(this, ad, OwnerAdListener(this, 7), true)
        } else {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }
}
