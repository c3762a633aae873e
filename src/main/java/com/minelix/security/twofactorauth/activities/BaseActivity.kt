/*
 * Base activity that the app's screens extend, sharing screenshot blocking, interstitial ad
 * display, double-tap-back exit, a passcode prompt on restart and locale setup. onCreate must run
 * first, because it sets the lateinit sharedPreferences that onResume reads. Both ad methods check
 * the preloadInterstitial config, then show the ad held in
 * AuthenticatorApplication.storageCommons.scope, or skip it for purchasers or when no ad is
 * loaded. The companion flag shouldShowAgain is shared by every activity. Back navigation sets it,
 * and onRestart clears it, so one passcode prompt is skipped.
 */
package com.minelix.security.twofactorauth.activities

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.minelix.security.twofactorauth.AdClass.InterstitialRelay
import com.minelix.security.twofactorauth.AuthenticatorApplication
import com.minelix.security.twofactorauth.R
import com.minelix.security.twofactorauth.Utils.AppFlags
import com.minelix.security.twofactorauth.Utils.LuncherViewModel
import com.minelix.security.twofactorauth.room.AccountEntryDao_Impl
import com.minelix.security.twofactorauth.AdClass.PreloadAdsHolder

import com.minelix.security.twofactorauth.Utils.LocaleHelper
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.melnenor.ads.AdsInterCallBack
import org.melnenor.ads.SmartAds
import org.melnenor.ads.ads.models.ApInterstitialAd
import org.melnenor.ads.billings.AppPurchase

open class BaseActivity : AppCompatActivity() {

    /**
     * Millis of the last doubleTapBack call. Starting at 0 makes the first press always take the
     * toast branch.
     */
    var backPressedTime: Long = 0
    /**
     * Only assigned in doubleTapBack's else branch. The first call always takes that branch, so
     * cancel() never meets an unset value.
     */
    lateinit var backToast: Toast
    val launcherViewModel: LuncherViewModel by viewModel()
    lateinit var accountEntryDao: AccountEntryDao_Impl
    lateinit var sharedPreferences: SharedPreferences
    /**
     * Refreshed from "switchstate" on every resume.
     */
    @JvmField
    var isSSEnabled: Boolean = false
    /**
     * Always true, so showFlag is true and neither onInterstitialShowed clears the stored ad.
     */
    val isReload = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        // Requires the application class to be AuthenticatorApplication, or this cast throws.
        accountEntryDao = (application as AuthenticatorApplication).database.vaultEntryDao()
        sharedPreferences = getSharedPreferences("SwitchState",MODE_PRIVATE)
    }

    override fun onResume() {
        super.onResume()
        isSSEnabled = sharedPreferences.getBoolean("switchstate", false)
    }

    /**
     * Applies FLAG_SECURE once the window exists, reading the same "switchstate" preference.
     */
    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val prefs = getSharedPreferences("SwitchState", MODE_PRIVATE)
        val isChecked = prefs.getBoolean("switchstate", false)
        disableScreenShot(isChecked)
    }

    /**
     * On API 26 and above this sets or clears FLAG_SECURE. Below that it only shows a toast and
     * leaves the window flags unchanged, even when asked to clear them.
     */
    fun disableScreenShot(boolean: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (boolean) {
                window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
                );
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        } else {
           Toast.makeText(this,"Your device does not support screenshot disable!",Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * onFinish always receives false, whether the ad was shown, skipped or missing.
     */
    fun forceShowInterstitial(onFinish: (Boolean) -> Unit) {

        fun showInters(callback: (Boolean) -> Unit) {
            // scope must hold null or an ApInterstitialAd, since this cast throws for any other
            // type.
            val ad = AuthenticatorApplication.storageCommons!!.scope as ApInterstitialAd?
            val showFlag = isReload
            val adClosedListener = object : AdsInterCallBack {

                override fun onInterstitialShowed() {
                    if (!isReload)
                        AuthenticatorApplication.storageCommons!!.scope = null

                }

                override fun onNextAction() {
                    callback(false)
                }
            }
            val inCallHelper = PreloadAdsHolder.Companion.getInstance()
            // Purchasers skip the ad and continue straight to the callback.
            if (AppPurchase.getInstance().isPurchased) {
                adClosedListener.onNextAction()
            } else if (ad != null && ad.interstitialAd != null) {
                Log.e("PreloadInterstitialUtils", "showInterSameTime: Ad normal")
                SmartAds.getInstance().forceShowInterstitial(this, ad, InterstitialRelay(adClosedListener, 0), showFlag)
            }
            else {
                // With no loaded ad, this requests a load and continues at once without waiting
                // for it.
                inCallHelper.loadIntersAlternate(this, 2)
                adClosedListener.onNextAction()
            }
        }

        // Runs on when either flag is true. For example, show=false with isPreloading=true still
        // goes on to showInters.
        if (!launcherViewModel.repo.preloadInterstitial.show && !launcherViewModel.repo.preloadInterstitial.isPreloading) {
            onFinish(false)
            return
        }
        showInters {
            onFinish(false)
        }
    }

    /**
     * Same flow as forceShowInterstitial, but it calls showInterstitialAdByTimes and builds the
     * relay with 1 instead of 0.
     */
    fun showInterstitialAdByTimes(nameAd:String,onFinish: (Boolean) -> Unit){

        fun showInters(callback: (Boolean) -> Unit) {
            val ad = AuthenticatorApplication.storageCommons!!.scope as ApInterstitialAd?
            val showFlag = isReload
            val adClosedListener = object : AdsInterCallBack {

                override fun onInterstitialShowed() {
                    if (!isReload)
                        AuthenticatorApplication.storageCommons!!.scope = null

                }

                override fun onNextAction() {
                    callback(false)
                }
            }
            val inCallHelper = PreloadAdsHolder.Companion.getInstance()
            if (AppPurchase.getInstance().isPurchased) {
                adClosedListener.onNextAction()
            } else if (ad != null && ad.interstitialAd != null) {
                Log.e("PreloadInterstitialUtils", "showInterSameTime: Ad normal")
                SmartAds.getInstance().showInterstitialAdByTimes(this,ad,InterstitialRelay(adClosedListener, 1), showFlag)
            }
            else {
                inCallHelper.loadIntersAlternate(this, 2)
                adClosedListener.onNextAction()
            }
        }

        if (!launcherViewModel.repo.preloadInterstitial.show && !launcherViewModel.repo.preloadInterstitial.isPreloading) {
            onFinish(false)
            return
        }
        showInters {
            onFinish(false)
        }
    }

    final override fun onBackPressed() {
        super.onBackPressed()
        // Lets the activity returned to skip its next passcode prompt in onRestart.
        shouldShowAgain = true
    }

    fun doubleTapBack() {
        // Two presses within 2000 ms finish the activity. For example, a press at 10000 then one
        // at 11500 gives 12000 > 11500, so it finishes.
        if (backPressedTime + 2000 > System.currentTimeMillis()) {
            backToast.cancel()
            shouldShowAgain = true
            if (!isFinishing && !isDestroyed)
                finish()
        } else {
            backToast = Toast.makeText(
                applicationContext,
                getString(R.string.press_back_again_to_exit),
                Toast.LENGTH_SHORT
            )
            backToast.show()
        }
        // Updated in both branches, so every press restarts the 2000 ms window.
        backPressedTime = System.currentTimeMillis()
    }

    // Asks for the passcode again when the app comes back to the foreground
    final override fun onRestart() {
        super.onRestart()
        // While FROM_MAIN is still empty, the first restart only sets the marker and shows no
        // prompt.
        if (AppFlags.FROM_MAIN == ""){
            AppFlags.FROM_MAIN = "FROM_MAIN"
            return
        }
        val password = getPassword(this)
        // Without a saved passcode there is nothing to ask for.
        if (password.isNullOrEmpty()){
            return
        }
        // The login, launcher, welcome, guide and subscription screens never trigger the prompt
        // themselves.
        if (!shouldShowAgain && this !is LoginActivity && this !is LauncherActivity && this !is WelcomeActivity && this !is GuideActivity && this !is SubscriptionActivity) {
            val intent = Intent(this, LoginActivity::class.java)
            intent.putExtra("FROM_LOGIN", false)
            startActivityForResult(intent, 0)
        }
        else {
            // Consumes the flag, so only one prompt is skipped per back navigation.
            shouldShowAgain = false
        }
    }

    fun getPassword(context: Context): String? {
        // Null when no passcode was ever stored.
        val sharedPref = context.getSharedPreferences("savedPasskey", Context.MODE_PRIVATE)
        return sharedPref.getString("savedPasskey", null)
    }

    final override fun attachBaseContext(newBase: Context) {
        val sharedPreferences = newBase.getSharedPreferences("Authenticator", MODE_PRIVATE)
        // Falls back to "en" both when the key is missing and when null is stored.
        val currentLangCode = sharedPreferences.getString("languageCode", "en") ?: "en"
        LocaleHelper.setLocale(newBase, currentLangCode)
        super.attachBaseContext(newBase)
    }

    companion object {
        /**
         * Lives in the companion, so one value is shared by all BaseActivity subclasses in the
         * process.
         */
        @JvmField
        var shouldShowAgain = false
    }
}
