/*
 * Drives application startup, the splash screen, billing, remote-config parsing and the ad paths
 * under Robolectric, and brings up ProcessLifecycleOwner by hand before each test. Activities
 * launched through start are recorded in started, so reset can tear them down, drain the looper
 * and restore the shared singletons: the billing paid flag and listener, the interstitial click
 * counter, Timber trees and Koin. Remote-config parsing and ad loads finish on other threads, so
 * every wait goes through idleUntil. It advances the main looper in 100 ms steps until a condition
 * holds or the real-time timeout passes.
 */
package com.minelix.security.twofactorauth.startup

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.preference.PreferenceManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.dorvotia.findphone.clapfinder.utilities.ConfigCompleteListener
import com.dorvotia.findphone.clapfinder.utilities.DataRepository
import com.dorvotia.findphone.clapfinder.utilities.RemoteConfigUtils
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.minelix.security.twofactorauth.AdClass.PreloadAdsUtils
import com.minelix.security.twofactorauth.AuthenticatorApplication
import com.minelix.security.twofactorauth.Utils.RemoteConfigAdSettings
import com.minelix.security.twofactorauth.activities.BaseActivity
import com.minelix.security.twofactorauth.activities.GuideActivity
import com.minelix.security.twofactorauth.activities.LanguageActivity
import com.minelix.security.twofactorauth.activities.LauncherActivity
import com.sybetix.locationtracker.gps.tracker.phonetracker.FirebaseMessaging.TimberFirebase1
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.melnenor.ads.ads.AdsLoadingDialoge
import org.melnenor.ads.ads.SmartObjAdmob
import org.melnenor.ads.ads.SplashAppopenManager
import org.melnenor.ads.ads.models.ApInterstitialAd
import org.melnenor.ads.billings.AppPurchase
import org.melnenor.ads.callbacks.AdCallback
import org.melnenor.ads.callbacks.OnPurchaseListener
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import timber.log.Timber
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StartupTest {
    /**
     * The cast fails at once with ClassCastException if the running Application is not
     * AuthenticatorApplication, so every test that touches app checks that as well.
     */
    private val app get() = RuntimeEnvironment.getApplication() as AuthenticatorApplication
    /**
     * This is the process-wide AppPurchase singleton. Its isPurchased flag and purchaseListener
     * outlive a single test, which is why reset puts both back.
     */
    private val billing get() = AppPurchase.getInstance()

    /**
     * Holds every controller built through start, so reset can pause, stop and destroy each one
     * and no activity from this test stays alive into the next.
     */
    private val started = mutableListOf<ActivityController<*>>()

    /**
     * The controller is added to started before setup() runs, so it is still torn down if setup
     * throws. setup() drives create through resume, so the returned activity is resumed.
     */
    private fun <T : Activity> start(cls: Class<T>): T = Robolectric.buildActivity(cls).also { started += it }.setup().get()

    // Robolectric runs no manifest provider by itself: start ProcessLifecycleOwner as Android does
    // (AppInitializer keeps the first test's Application, so it is dropped first).
    @Before
    fun startProcessLifecycle() {
        // getDeclaredField needs the exact private name sInstance. If that name is absent,
        // NoSuchFieldException is thrown here, before any test body runs.
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // The authority must equal the one the manifest gives InitializationProvider, which is the
        // application id followed by .androidx-startup, or the provider will not be set up.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.minelix.security.twofactorauth.androidx-startup")
    }

    /** Runs the main looper until [done]; remote-config parsing runs on Dispatchers.IO threads. */
    private fun idleUntil(timeoutMs: Long = 20000, done: () -> Boolean): Boolean {
        // The end time is real wall-clock time, while each round advances simulated looper time by
        // 100 ms. Simulated time can therefore run far ahead, and long splash or ad delays still
        // fire within the timeout.
        val end = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            // The short real sleep lets the IO and ad-loading threads, whose results the condition
            // polls for, make progress between looper steps.
            Thread.sleep(2)
        }
        // The condition is checked once more after the loop, so a caller sees true if it turned
        // true during the last step and false on timeout. Passing { false } makes this a plain
        // wait of timeoutMs, as reset does.
        return done()
    }

    private fun billingReady() {
        // Waits for the billing connection to report finished, then drains the callbacks it
        // posted, so isAvailable and isPurchased are settled before a test reads them or calls
        // buy.
        idleUntil { billing.isInitBillingFinish }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun nextScreen(): String? {
        // peekNextStartedActivity leaves the intent queued while it is polled for.
        // nextStartedActivity then removes it, so a second call would return the following launch,
        // or null if none came before the timeout.
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity?.component?.className
    }

    // Only this test code turns the billing stand-in's user paid, through the purchase callback.
    private fun buy(sku: String) = billing.onPurchasesUpdated(
        BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
        listOf(Purchase("""{"orderId":"GPA.1","productId":"$sku","purchaseState":1}""", ""))
    )

    @After
    fun reset() {
        // Activities are torn down in lifecycle order so that their observers and posted callbacks
        // end before the singletons below are reset.
        started.forEach { it.pause().stop().destroy() }
        // Gives callbacks posted during teardown one second of looper time to run out.
        idleUntil(1000) { false }
        // These fields live on objects that outlive each test's Application, so every field a test
        // may change is put back here.
        billing.isPurchased = false
        billing.purchaseListener = null
        SmartObjAdmob.getInstance().currentClicked = 0
        Timber.uprootAll()
        // Stopping Koin lets the next test's Application start Koin again, because GlobalContext
        // is global to the process.
        stopKoin()
    }

    @Test
    fun processStart_runsToTheEnd() {
        // No activity is launched here. Every check covers only what the Application and its
        // initializers have set up by the time billing reports ready.
        billingReady()
        // === checks that the static accessor returns this very Application instance and not some
        // other object.
        assertTrue(AuthenticatorApplication.getAdApplication() === app)
        assertNotNull(AuthenticatorApplication.storageCommons)
        assertNotNull(GlobalContext.get().get<DataRepository>())
        assertTrue(Timber.forest().any { it is TimberFirebase1 })
        assertNotNull(app.smartAdsConfig)
        assertTrue(billing.isAvailable)
        assertFalse(billing.isPurchased)
    }

    @Test
    fun splash_firstRun_showsAppOpenAdAndPreloads_thenLanguageScreen() {
        // On a first run, with no language chosen, the launcher must route to LanguageActivity,
        // finish itself, show the ad loading dialog, consume splashAd (null afterwards) and set
        // isAdCloseSplash to true.
        val splash = start(LauncherActivity::class.java)
        assertEquals(LanguageActivity::class.java.name, nextScreen())
        assertTrue(splash.isFinishing)
        assertTrue(ShadowDialog.getLatestDialog() is AdsLoadingDialoge)
        assertNull(SplashAppopenManager.getInstance().splashAd)
        assertEquals(true, app.isAdCloseSplash.value)
        // The consent flag is expected in the default SharedPreferences after the splash path.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("ozone_auth_user_consent", false))
        // The boarding, home and language natives load in the background after the splash, so they
        // are polled for rather than read at once.
        assertTrue(idleUntil { app.bordingNative != null && app.homeNative2 != null && app.languageMaxNative != null })
        // storageCommons.scope is expected to hold a preloaded ApInterstitialAd. The cast throws
        // if something else is stored there, which also fails the test.
        assertNotNull((AuthenticatorApplication.storageCommons!!.scope as ApInterstitialAd).interstitialAd)
    }

    @Test
    fun splash_languageAlreadyChosen_goesToGuide() {
        // LangPref set to false in LanguagePreferences is the state this test uses for a chosen
        // language. With it, the launcher must go to GuideActivity instead of LanguageActivity.
        app.getSharedPreferences("LanguagePreferences", 0).edit().putBoolean("LangPref", false).commit()
        start(LauncherActivity::class.java)
        assertEquals(GuideActivity::class.java.name, nextScreen())
    }

    @Test
    fun purchased_splashSkipsAllAds() {
        // The user is made paid only after billing is ready. The splash must then still route to
        // LanguageActivity, while two seconds of looper time pass with no ad loading dialog and no
        // preloaded natives.
        billingReady()
        buy("weekly_subs")
        assertTrue(billing.isPurchased)
        start(LauncherActivity::class.java)
        assertEquals(LanguageActivity::class.java.name, nextScreen())
        idleUntil(2000) { false }
        assertFalse(ShadowDialog.getLatestDialog() is AdsLoadingDialoge)
        assertNull(app.bordingNative)
        assertNull(app.homeNative2)
    }

    @Test
    fun billing_standInStaysUnpaid_purchaseOfListedItemUnlocks() {
        // The listener records events in order. Across the subscribe call and the two buys it must
        // see exactly one error and then one purchase.
        billingReady()
        val events = mutableListOf<String>()
        billing.setPurchaseListener(object : OnPurchaseListener {
            override fun onProductPurchased(orderId: String, originalJson: String) { events += "bought $orderId" }
            override fun displayErrorMessage(message: String) { events += "error" }
        })
        val activity = start(Activity::class.java)
        billing.subscribe(activity, "weekly_subs")
        // With nothing bought, the price lookup for weekly_subs is expected to be an empty string.
        assertEquals("", billing.getPriceSub("weekly_subs"))
        buy("lifetime")
        // A purchase of "lifetime" leaves the user unpaid, while "yearly_subs" unlocks. So only
        // some product ids count as paid.
        assertFalse(billing.isPurchased)
        buy("yearly_subs")
        assertTrue(billing.isPurchased)
        assertEquals(listOf("error", "bought GPA.1"), events)
    }

    private fun parse(remoteValue: String): RemoteConfigAdSettings? {
        val rc = FirebaseRemoteConfig.getInstance()
        @Suppress("UNCHECKED_CAST")
        val values = rc.javaClass.getDeclaredField("values").apply { isAccessible = true }.get(rc) as MutableMap<String, String>
        values["Authenticator_Ad_remote_released"] = remoteValue
        val utils = RemoteConfigUtils()
        // Firing onComplete with a successful task makes RemoteConfigUtils parse the stored value
        // as if a fetch had just completed. The result is posted to configLiveData.
        ConfigCompleteListener<Boolean>(utils, 1).onComplete(Tasks.forResult(true))
        // Parsing runs off the main thread, so the LiveData is polled. If nothing is posted within
        // 20 s, parse returns null and the callers' assertions fail.
        idleUntil { utils.configLiveData.value != null }
        return utils.configLiveData.value
    }

    @Test
    fun remoteConfig_emptyOrMalformedValue_fallsBackToDefaults() {
        // An empty value and truncated JSON must both yield a default RemoteConfigAdSettings, so a
        // parse failure never reaches the app as null.
        assertEquals(RemoteConfigAdSettings(), parse(""))
        assertEquals(RemoteConfigAdSettings(), parse("{\"splashFullScreenAd\": [oops"))
        // A partial object overrides only the fields it names: show becomes false and splashDelay
        // becomes 100, while homeNative keeps its default value.
        val parsed = parse("""{"splashFullScreenAd":{"show":false,"splashDelay":100}}""")!!
        assertFalse(parsed.splashFullScreenAd.show)
        assertEquals(100L, parsed.splashFullScreenAd.splashDelay)
        assertEquals(RemoteConfigAdSettings().homeNative, parsed.homeNative)
    }

    private fun loadInterstitial(context: Context, unit: String): InterstitialAd {
        var ad: InterstitialAd? = null
        InterstitialAd.load(context, unit, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) { ad = interstitialAd }
        })
        idleUntil { ad != null }
        return ad!!
    }

    @Test
    fun interstitial_showsOnEveryThirdCall_andNeverPastTheUnitCap() {
        val activity = start(Activity::class.java)
        val ad = loadInterstitial(activity, "unit-a")
        // With numShowAds = 3, only every third call shows an ad. Calls one and two each give
        // "next", and call three gives "show", "next", "closed".
        val admob = SmartObjAdmob.getInstance().apply { numShowAds = 3 }
        val events = mutableListOf<String>()
        val callback = object : AdCallback() {
            override fun onNextAction() { events += "next" }
            override fun onInterstitialShow() { events += "show" }
            override fun onAdClosed() { events += "closed" }
        }
        repeat(2) { admob.showInterstitialAdByTimes(activity, ad, callback) }
        assertEquals(listOf("next", "next"), events)
        admob.showInterstitialAdByTimes(activity, ad, callback)
        // "closed" arrives later than the other events, so it is awaited before the whole sequence
        // is compared.
        idleUntil { "closed" in events }
        assertEquals(listOf("next", "next", "show", "next", "closed"), events)

        // A count of 100 under the unit id in setting_admod.pref puts unit-a at its cap. After
        // that, even the third call, which would otherwise show, only gives "next".
        app.getSharedPreferences("setting_admod.pref", 0).edit().putInt("unit-a", 100).commit()
        events.clear()
        repeat(3) { admob.showInterstitialAdByTimes(activity, ad, callback) }
        // 1.5 s of looper time passes to confirm that no late "show" or "closed" event arrives.
        idleUntil(1500) { false }
        assertEquals(listOf("next", "next", "next"), events)
    }

    @Test
    fun interstitial_outOfFrontStillMovesOn_andTheDailyCapClearsAfterADay() {
        // The ad is loaded against the Application and no activity is started, so the process
        // lifecycle stays below RESUMED, as the next assertion checks.
        val ad = loadInterstitial(app, "unit-b")
        val admob = SmartObjAdmob.getInstance().apply { numShowAds = 1 }
        val events = mutableListOf<String>()
        val callback = object : AdCallback() {
            override fun onNextAction() { events += "next" }
        }
        assertFalse(ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
        // With numShowAds = 1 this call is due to show, yet with the app out of front it must go
        // straight to "next".
        admob.showInterstitialAdByTimes(app, ad, callback)
        assertEquals(listOf("next"), events)

        // The first call starts the 24-hour window; a day on, the capped unit's count is cleared.
        val counts = app.getSharedPreferences("setting_admod.pref", 0)
        // The first call records when the daily window began, so the stored time is positive.
        val windowStart = counts.getLong("KEY_FIRST_TIME", 0)
        assertTrue(windowStart > 0)
        // Moving the window start back by 86 400 000 ms (24 × 60 × 60 × 1000) makes the window
        // exactly a day old. The next call must then reset unit-b's count from 100 to 0.
        counts.edit().putInt("unit-b", 100).putLong("KEY_FIRST_TIME", windowStart - 86_400_000L).commit()
        admob.showInterstitialAdByTimes(app, ad, callback)
        assertEquals(0, counts.getInt("unit-b", 0))
    }

    @Test
    fun splashShowTask_keepsTheFrontActivity_andDropsItsDialogWhenTheAdIsGone() {
        val manager = SplashAppopenManager.getInstance()
        // older is not added to started and is destroyed after front resumes. This checks that the
        // manager keeps the front activity, rather than clearing it when another activity dies.
        val older = Robolectric.buildActivity(Activity::class.java).setup()
        val front = start(Activity::class.java)
        older.pause().stop().destroy()
        assertTrue(manager.currentActivity === front)

        // A real AppOpenAd load. Its callback stores the ad as splashAd before the show is
        // attempted.
        AppOpenAd.load(front, "splash", AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) { manager.splashAd = ad }
        })
        idleUntil { manager.splashAd != null }
        var next = false
        // showAppOpenSplash shows the loading dialog first. Clearing splashAd straight afterwards
        // means the pending show finds no ad, and it must still call onNextAction and dismiss its
        // dialog.
        manager.showAppOpenSplash(front, object : AdCallback() { override fun onNextAction() { next = true } })
        assertTrue(manager.adsLoadingDialog!!.isShowing)
        manager.splashAd = null
        assertTrue(idleUntil { next })
        assertFalse(manager.adsLoadingDialog!!.isShowing)
    }

    @Test
    fun placementInterstitial_showsPreloadedAd_thenScreenCarriesOn() {
        val screen = start(BaseActivity::class.java)
        // Starts the alternate interstitial preload with this screen as the host.
        PreloadAdsUtils.getInstance().loadIntersAlternate(screen, 0)
        // The nullable cast lets the poll return false while scope is still null. A value of
        // another type would throw instead.
        assertTrue(idleUntil { (AuthenticatorApplication.storageCommons!!.scope as ApInterstitialAd?)?.interstitialAd != null })
        var finished: Boolean? = null
        // forceShowInterstitial reports through its callback. The test expects false once the
        // preloaded ad has shown, with the ad loading dialog as the latest dialog.
        screen.forceShowInterstitial { finished = it }
        assertTrue(idleUntil { finished != null })
        assertEquals(false, finished)
        assertTrue(ShadowDialog.getLatestDialog() is AdsLoadingDialoge)
    }
}
