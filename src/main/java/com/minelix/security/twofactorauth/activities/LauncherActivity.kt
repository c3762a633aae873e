/*
 * Runs the splash screen: it plays an entry animation, waits for both the ad-consent flow and the
 * remote ad configuration, then applies that configuration and moves on to the language or guide
 * screen. onCreate starts the remote-config fetch and a coroutine that suspends on both
 * callback-style waits. Once both finish, handleSuccess either shows an app-open splash ad through
 * LoadAdsSplashCallback or schedules navigation, and it queues ad preloads for later screens.
 * Every ad branch is skipped for a user whose purchase is recorded. LoadTheNextActivity is the
 * exit point shared with the ad callback, and it does nothing on a destroyed or finishing
 * activity.
 */
package com.minelix.security.twofactorauth.activities

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.util.Log
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.minelix.security.twofactorauth.AdClass.PreloadAdsUtils
import com.minelix.security.twofactorauth.AuthenticatorApplication
import com.minelix.security.twofactorauth.R
import com.minelix.security.twofactorauth.Utils.RemoteConfigAdSettings
import com.minelix.security.twofactorauth.databinding.ActivityLauncherBinding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import org.melnenor.ads.AdsConsentManager
import org.melnenor.ads.SmartAds
import org.melnenor.ads.ads.AppOpenManager
import org.melnenor.ads.ads.SplashAppopenManager
import org.melnenor.ads.billings.AppPurchase

class LauncherActivity : BaseActivity() {
    lateinit var binding: ActivityLauncherBinding

    /**
     * Created during construction, so it posts to the main thread's looper; it is used only for
     * the fixed 3000 ms fallback navigation.
     */
    private val handler = Handler()
    /**
     * Passed to loadAndShowAppOpenSplash as its timeout argument, in milliseconds, alongside
     * TIME_DELAY_SPLASH.
     */
    val TIMEOUT_SPLASH: Long = 8000
    /**
     * Defaults to 3000 ms; handleSuccess replaces it with splashDelay from the remote config
     * before it reaches the splash ad manager.
     */
    private var TIME_DELAY_SPLASH: Long = 3000
    /**
     * True when consent was already stored under PREFERENCE_KEY; set in onCreate, and when true
     * the consent flow is never started.
     */
    private var enableUmp: Boolean = false
    val PREFERENCE_KEY = "ozone_auth_user_consent"
    val TAG = "LauncherActivity_Tag"

    private val applicationScope = CoroutineScope(Dispatchers.Main)

    /**
     * Applies the remote config in two parts: it chooses the splash path, then, independently of
     * that path, configures resume ads and starts preloads. Each ad step is gated on isPurchased
     * being false. Kotlin's infix and/or evaluate both sides, so every gate reads isPurchased even
     * when the first flag is already false.
     */
    private fun handleSuccess(apiSettings: RemoteConfigAdSettings) {
        Log.d(TAG, "RemoteConfig ===>> Response $apiSettings")
        TIME_DELAY_SPLASH = apiSettings.splashFullScreenAd.splashDelay


        // When the splash ad is turned off, navigation waits a fixed 3000 ms rather than
        // TIME_DELAY_SPLASH.
        if (apiSettings.splashFullScreenAd.show) {


            // A purchasing user skips the splash ad: isAdCloseSplash becomes true at once and
            // navigation is immediate.
            if (AppPurchase.getInstance().isPurchased) {

                AuthenticatorApplication.adApplication.isAdCloseSplash.postValue(true)
                LoadTheNextActivity()
            } else {

                // Posting false marks the splash ad as pending. The callback with id 0 drives the
                // load phase, and it hands over to a new instance with id 1 for the show phase.
                AuthenticatorApplication.adApplication.isAdCloseSplash.postValue(false)
                val loadAdsCallback = LoadAdsSplashCallback(this@LauncherActivity,0)
                SplashAppopenManager.getInstance()
                    .loadAndShowAppOpenSplash(
                        this@LauncherActivity,
                        TIME_DELAY_SPLASH,
                        TIMEOUT_SPLASH,
                        loadAdsCallback
                    )
            }

        } else
            handler.postDelayed({ LoadTheNextActivity() }, 3000)


        // Resume ads need both the remote flag and no purchase; otherwise they are switched off.
        // appResumeCounts sets how many are requested per session.
        if (apiSettings.appResumeAd.show and AppPurchase.getInstance().isPurchased.not()) {
            AppOpenManager.getInstance().isAppResumeEnabled = true
            AppOpenManager.getInstance().setApResumeRequestPerSession(apiSettings.appResumeAd.appResumeCounts)
        } else {
            AppOpenManager.getInstance().isAppResumeEnabled = false
        }

        // A native slot is preloaded when it is marked either for preloading or for showing, and
        // the slot's own priority is passed along.
        if ((apiSettings.homeNative.isPreloading or apiSettings.homeNative.show)
            and AppPurchase.getInstance().isPurchased.not()
        ) {
            PreloadAdsUtils.getInstance().loadHomeNative(
                applicationContext,
                apiSettings.homeNative.priority
            )
        }
        if ((apiSettings.welcomeNative.isPreloading or apiSettings.welcomeNative.show)
            and AppPurchase.getInstance().isPurchased.not()
        ) {
            PreloadAdsUtils.getInstance().loadWelcomeNative(
                applicationContext,
                apiSettings.welcomeNative.priority
            )
        }


        // Besides preloading, this sets how many clicks pass between interstitials, using
        // showInterAfterClicks.
        if ((apiSettings.preloadInterstitial.isPreloading) and AppPurchase.getInstance().isPurchased.not()) {
            PreloadAdsUtils.getInstance()
                .loadIntersAlternate(
                    this@LauncherActivity,
                    apiSettings.preloadInterstitial.priority
                )
            SmartAds.getInstance()
                .setShowInterVisibility(apiSettings.preloadInterstitial.showInterAfterClicks)
        }

        if ((apiSettings.welcomeInters.isPreloading or apiSettings.welcomeInters.show)
            and AppPurchase.getInstance().isPurchased.not()
        ) {
            PreloadAdsUtils.getInstance().loadInter(
                this@LauncherActivity,
                0
            )
        }


        // This reads the same LangPref key with default true that LoadTheNextActivity checks. As a
        // result, the two language natives are preloaded only when the language screen is the one
        // that will open next.
        val sharedPreferencesh: SharedPreferences =
            getSharedPreferences("LanguagePreferences", Context.MODE_PRIVATE)
        if ((apiSettings.languageNative.isPreloading or apiSettings.languageNative.show)
            and AppPurchase.getInstance().isPurchased.not()
            and sharedPreferencesh.getBoolean("LangPref", true)
        ) {
            PreloadAdsUtils.getInstance()
                .loadLanguageNative1(
                    this@LauncherActivity,
                    apiSettings.languageNative.priority
                )
        }
        if ((apiSettings.langugeSecondNative.isPreloading or apiSettings.langugeSecondNative.show)
            and AppPurchase.getInstance().isPurchased.not()
            and sharedPreferencesh.getBoolean("LangPref", true)
        ) {
            PreloadAdsUtils.getInstance()
                .loadLanguageNative2(
                    this@LauncherActivity,
                    apiSettings.langugeSecondNative.priority
                )
        }
        // The three guide-screen native loads take no priority argument.
        if ((apiSettings.guidScreenNative.show or apiSettings.guidScreenNative.isPreloading)
            and AppPurchase.getInstance().isPurchased.not()
        ) {
            PreloadAdsUtils.getInstance().loadIntroNative(
                applicationContext
            )
        }
        if ((apiSettings.guidScreenFullNative.show
                    or apiSettings.guidScreenFullNative.isPreloading)
            and AppPurchase.getInstance().isPurchased.not()
        ) {
            PreloadAdsUtils.getInstance().loadIntroFullNative(
                applicationContext
            )
        }
        if ((apiSettings.guidScreenNative3.show or apiSettings.guidScreenNative3.isPreloading)
            and AppPurchase.getInstance().isPurchased.not()
        ) {
            PreloadAdsUtils.getInstance().loadIntroUpdateNative(
                applicationContext
            )
        }

    }

    /**
     * Does nothing once the activity is destroyed or finishing. After the first call has finished
     * the activity, a late ad callback or the delayed post cannot start a second screen.
     */
    fun LoadTheNextActivity() {
        if (!isDestroyed && !isFinishing) {
            val sharedPreferencesh: SharedPreferences =
                getSharedPreferences("LanguagePreferences", Context.MODE_PRIVATE)
            // LangPref defaults to true, so on a first launch, before any value is stored, the
            // language screen opens; a stored false goes straight to the guide.
            if (sharedPreferencesh.getBoolean("LangPref", true)) {
                val intent = Intent(this@LauncherActivity, LanguageActivity::class.java)
                // NEW_TASK together with CLEAR_TASK removes the splash from the back stack, so
                // Back on the next screen cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
                finish()
            } else {
                val intent = Intent(this@LauncherActivity, GuideActivity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
                finish()
            }
        }
    }

    // Suspends until the consent flow reports back; skipped when consent was already given
    private suspend fun initializeConsentSuspending() {
        if (enableUmp) return
        // Both the success and the error callback resume with Unit, so a consent failure lets the
        // splash continue instead of hanging.
        suspendCancellableCoroutine<Unit> { continuation ->
            AdsConsentManager.getInstance(this@LauncherActivity).gatherConsent(
                this@LauncherActivity,
                { continuation.resume(Unit) },
                { continuation.resume(Unit) }
            )
        }
    }

    // Suspends until the view model publishes the remote config
    private suspend fun awaitRemoteConfig(): RemoteConfigAdSettings =
        suspendCancellableCoroutine { continuation ->
            lateinit var observer: Observer<RemoteConfigAdSettings>
            // The observer must refer to itself to unregister, which is why the lateinit variable
            // is declared before the object is assigned.
            observer = object : Observer<RemoteConfigAdSettings> {
                override fun onChanged(config: RemoteConfigAdSettings) {
                    // It removes itself on the first value, so only one config is consumed and the
                    // registration does not outlive the wait.
                    launcherViewModel.remoteConfig.removeObserver(observer)
                    // The catch absorbs a resume on an already-completed continuation instead of
                    // letting it crash.
                    try {
                        continuation.resume(config)
                    } catch (e: IllegalStateException) {
                        // continuation was already completed
                    }
                }
            }
            // observeForever is not bound to a lifecycle, so the removals in onChanged and on
            // cancellation are what end the registration. LiveData hands an already-set value to a
            // new observer straight away, which covers a fetch that finished before this line.
            launcherViewModel.remoteConfig.observeForever(observer)
            // If the waiting coroutine is cancelled, the observer is detached without resuming.
            continuation.invokeOnCancellation {
                launcherViewModel.remoteConfig.removeObserver(observer)
            }
        }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ActivityLauncherBinding.inflate is the merged rate-us dialog; the splash binds its own layout.
        binding = ActivityLauncherBinding.bind(layoutInflater.inflate(R.layout.activity_launcher, null, false))
        setContentView(binding.root)

        binding.upperAnimImg.visibility = View.VISIBLE
        binding.lowerAnimImg.visibility = View.VISIBLE

        // enableUmp is set here, before either coroutine below reads it.
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this@LauncherActivity)
        enableUmp = sharedPreferences.getBoolean(PREFERENCE_KEY, false)
        lifecycleScope.launch {
            // The short delay gives the first layout pass time to measure the images. Before
            // layout, width and height are 0, so the offsets would be 0 and nothing would slide.
            delay(20)
            if (!isDestroyed) {

                // The upper image starts one width to the left and one height down, then slides to
                // its laid-out position over 1000 ms. The lower image does the mirror move, from
                // the right and above.
                binding.upperAnimImg.translationX = -binding.upperAnimImg.width.toFloat()
                binding.upperAnimImg.translationY = binding.upperAnimImg.height.toFloat()

                binding.upperAnimImg.animate()
                    .translationX(0f)
                    .translationY(0f)
                    .setDuration(1000).start()

                binding.lowerAnimImg.translationX = binding.lowerAnimImg.width.toFloat()
                binding.lowerAnimImg.translationY = -binding.lowerAnimImg.height.toFloat()

                binding.lowerAnimImg.animate()
                    .translationX(0f)
                    .translationY(0f)
                    .setDuration(1000).start()
            }
        }


        AppPurchase.getInstance().setBillingListener { }

        val permissionGranted = enableUmp
        Log.d(TAG, "Consent Permission Status Granted = $permissionGranted")

        // Started before the awaiting coroutine, so the fetch overlaps the animation and the
        // consent dialog.
        launcherViewModel.startRemoteConfig()

        lifecycleScope.launch {

            try {
                // Await UMP (if needed)
                val umpDeferred = if (!enableUmp) async {
                    initializeConsentSuspending()
                } else null

                // Await Remote Config
                val remoteConfigDeferred = async { awaitRemoteConfig() }
                // The consent and config waits run concurrently as children of this coroutine. The
                // config is awaited first, but both must complete before handleSuccess runs.
                val remoteConfig = remoteConfigDeferred.await()

                // Await UMP completion
                if (!enableUmp) umpDeferred?.await()

                // Handle success
                handleSuccess(remoteConfig)

            } catch (e: Exception) {

                 // Any exception from either wait skips all ad setup and goes straight on. The
                 // guard inside LoadTheNextActivity stops navigation if the activity is already
                 // destroyed or finishing.
                 LoadTheNextActivity()

            }
        }


        // An enabled callback with an empty body swallows Back for the whole splash, so the user
        // cannot leave during the waits.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {}
        }
        onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onResume() {
        super.onResume()
        // isSSEnabled and disableScreenShot come from BaseActivity; the setting is reapplied on
        // every resume.
        disableScreenShot(isSSEnabled)
    }

    /** The splash waiting for consent and the continuation that resumes it. */
    class InitializeConsentContinuation(val activity: LauncherActivity, val continuation: Continuation<Unit>)
}
