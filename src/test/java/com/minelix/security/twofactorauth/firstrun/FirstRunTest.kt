/*
 * These tests drive the first-run flow under Robolectric: the language picker, the guide pager,
 * the routing out of the guide, the onboarding and shortcut paywalls, and the welcome screen. Each
 * test checks views, stored preferences and the next started intent. Helpers start each screen
 * through setup(), drain or advance the main looper, set the active network's transport, and push
 * ad settings into the repository held by Koin's global context. Tests that expect ads set a
 * network and call adSettingsArrived before starting the screen, then advance virtual time so the
 * loads can finish. reset() clears the process-wide flags after every test so they cannot carry
 * into the next one.
 */
package com.minelix.security.twofactorauth.firstrun

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import com.dorvotia.findphone.clapfinder.utilities.DataRepository
import com.minelix.security.twofactorauth.Fragments.GuideFragment1
import com.minelix.security.twofactorauth.Fragments.GuideFragment3
import com.minelix.security.twofactorauth.AdClass.PreloadAdsUtils
import com.minelix.security.twofactorauth.AuthenticatorApplication
import com.minelix.security.twofactorauth.R
import com.minelix.security.twofactorauth.Utils.AppFlags
import com.minelix.security.twofactorauth.Utils.RemoteConfigAdSettings
import com.minelix.security.twofactorauth.activities.GuideActivity
import com.minelix.security.twofactorauth.activities.LanguageActivity
import com.minelix.security.twofactorauth.activities.LauncherActivity
import com.minelix.security.twofactorauth.activities.LoginActivity
import com.minelix.security.twofactorauth.activities.MainActivity
import com.minelix.security.twofactorauth.activities.ShortcutSubscriptionActivity
import com.minelix.security.twofactorauth.activities.SubscriptionActivity
import com.minelix.security.twofactorauth.activities.WelcomeActivity
import com.minelix.security.twofactorauth.adapters.ViewPagerAdapter
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.card.MaterialCardView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.melnenor.ads.ads.models.ApInterstitialAd
import org.melnenor.ads.billings.AppPurchase
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FirstRunTest {
    /**
     * A getter rather than a stored value, so every access reads the application Robolectric built
     * for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Runs only the tasks that are due now. Tests waiting on delayed work, such as ad loads or a
     * delayed close button, use idleFor to move the clock forward instead.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun str(id: Int) = app.getString(id)
    /**
     * setup() takes the activity through create, start, postCreate and resume and makes it
     * visible. With no intent given, a plain explicit intent for cls is built.
     */
    private fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent ?: Intent(app, cls)).setup().get()
    /**
     * nextStartedActivity removes the oldest recorded start and returns it. A second call returns
     * the next one, or null when no start is left.
     */
    private fun next(a: Activity): Intent? = shadowOf(a).nextStartedActivity
    /**
     * Compares class names. A null intent fails because its className is null, which can never
     * equal cls.name.
     */
    private fun assertOpens(cls: Class<*>, intent: Intent?) = assertEquals(cls.name, intent?.component?.className)

    /**
     * Passing null leaves the capabilities with no transport, which the tests treat as offline.
     * WIFI or CELLULAR count as online.
     */
    private fun network(transport: Int?) {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        if (transport != null) shadowOf(caps).addTransportType(transport)
        // Attaches the capabilities to the current active network, so code that asks for the
        // active network's capabilities sees this transport.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    // The remote ad settings the splash hands on (the app's defaults: every ad on).
    private fun adSettingsArrived() = GlobalContext.get().get<DataRepository>().handleSuccess(RemoteConfigAdSettings())

    // Billing stand-in answers unpaid; only test code turns the user paid.
    private fun paid() {
        // Pending main-looper work runs first, so the purchase flag is set after any startup work
        // already queued.
        idle()
        AppPurchase.getInstance().isPurchased = true
    }

    @After
    fun reset() {
        // The purchase flag, the language-ad flag and the welcome native are static or singleton
        // state. They outlive a single test in the same process, so each is put back to its
        // starting value.
        AppPurchase.getInstance().isPurchased = false
        AppFlags.isLanguageAdDisplayed = false
        PreloadAdsUtils.welcomeNative = null
        // Clears the global context that GlobalContext.get() reads in adSettingsArrived.
        stopKoin()
        // Undoes the 0f scale that some tests set to freeze animations.
        ValueAnimator.setDurationScale(1f)
    }

    /**
     * The list is scrolled first because findViewHolderForAdapterPosition returns null for rows
     * not laid out, and the !! would then throw.
     */
    private fun pickLanguage(lang: LanguageActivity, pos: Int) {
        lang.binding.languagesRV.scrollToPosition(pos)
        idle()
        lang.binding.languagesRV.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
        idle()
    }

    // Job 1: five languages; a tap marks the row and shows Done; Done stores the choice and opens the guide.
    @Test
    fun choosingALanguageStoresItAndOpensTheGuide() {
        val lang = start(LanguageActivity::class.java)
        val rv = lang.binding.languagesRV
        // Five rows with nothing selected yet, so Done starts hidden.
        assertEquals(5, rv.adapter!!.itemCount)
        assertEquals(View.GONE, lang.binding.doneBtn.visibility)
        // Row 1 is the one whose code "fr" is checked in the stored preferences below.
        pickLanguage(lang, 1)
        assertEquals(View.VISIBLE, lang.binding.doneBtn.visibility)
        // The card stroke marks the selection: black for the chosen row, white for the others.
        val stroke = { p: Int -> (rv.findViewHolderForAdapterPosition(p)!!.itemView as MaterialCardView).strokeColor }
        assertEquals(app.getColor(R.color.black), stroke(1))
        assertEquals(app.getColor(R.color.white), stroke(0))
        lang.binding.doneBtn.performClick()
        assertEquals("fr", app.getSharedPreferences("Authenticator", 0).getString("languageCode", null))
        // LangPref turned false is what the splash later reads to skip the picker, as
        // splashSkipsThePickerOnceALanguageWasChosen shows.
        assertFalse(app.getSharedPreferences("LanguagePreferences", 0).getBoolean("LangPref", true))
        assertOpens(GuideActivity::class.java, next(lang))
        assertTrue(lang.isFinishing)
    }

    // Job 1: online, the first native fills the ad slot; the first tap loads the second one into it.
    @Test
    fun languageScreenShowsItsTwoNatives() {
        network(NetworkCapabilities.TRANSPORT_WIFI)
        adSettingsArrived()
        val lang = start(LanguageActivity::class.java)
        // Two seconds of virtual time let the delayed ad-load callbacks run before the slot is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(View.VISIBLE, lang.binding.nativeAdCon.visibility)
        // The first native's view is kept so the later check can tell whether a different view
        // replaced it.
        val first = lang.binding.frLan.getChildAt(0)
        assertTrue(first != null && AppFlags.isLanguageAdDisplayed)
        pickLanguage(lang, 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(lang.isAdLoaded)
        // Identity, not equality: the slot must now hold a new view, so the tap's load replaced
        // the first native.
        assertTrue(lang.binding.frLan.getChildAt(0).let { it != null && it !== first })
    }

    @Test
    fun doneWithoutAChoiceOnlyToasts() {
        // Done with no row chosen must not navigate, finish or store a language code.
        val lang = start(LanguageActivity::class.java)
        lang.binding.doneBtn.performClick()
        assertEquals(str(R.string.please_select_language), ShadowToast.getTextOfLatestToast())
        assertNull(next(lang))
        assertFalse(lang.isFinishing)
        assertNull(app.getSharedPreferences("Authenticator", 0).getString("languageCode", null))
    }

    @Test
    fun fromTheDrawerDoneReturnsToTheCaller() {
        // The "FromDrawer" extra makes Done finish without starting anything, so control returns
        // to whatever opened the picker. Row 3 stores "de".
        val lang = start(LanguageActivity::class.java, Intent(app, LanguageActivity::class.java).putExtra("intentFrom", "FromDrawer"))
        pickLanguage(lang, 3)
        lang.binding.doneBtn.performClick()
        assertTrue(lang.isFinishing)
        assertNull(next(lang))
        assertEquals("de", app.getSharedPreferences("Authenticator", 0).getString("languageCode", null))
    }

    // The stored language is applied to every screen built afterwards.
    @Test
    fun storedLanguageIsAppliedToTheNextScreen() {
        // commit() writes synchronously, so the code is already stored when the activity reads it
        // during setup.
        app.getSharedPreferences("Authenticator", 0).edit().putString("languageCode", "es").commit()
        val guide = start(GuideActivity::class.java)
        // The activity's own resources carry the stored locale as their first locale.
        assertEquals("es", guide.resources.configuration.locales[0].language)
        idle()
        // Walks the view tree depth-first and collects the text of every TextView, so the check
        // does not depend on the guide's layout ids.
        fun texts(v: View): List<CharSequence> = if (v is android.widget.TextView) listOf(v.text)
            else if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList()
        // Both strings are the "es" translations of the guide's heading and Next button.
        assertTrue(texts(guide.window.decorView).map { it.toString() }.containsAll(listOf("Protege tus cuentas", "Siguiente")))
    }

    // After a choice the splash goes straight to the guide.
    @Test
    fun splashSkipsThePickerOnceALanguageWasChosen() {
        // Only create() runs, and LoadTheNextActivity is then called directly, so the routing
        // decision is tested on its own.
        val first = Robolectric.buildActivity(LauncherActivity::class.java).create().get()
        first.LoadTheNextActivity()
        assertOpens(LanguageActivity::class.java, next(first))
        // This is the same flag Done writes, so the second splash skips the picker and opens the
        // guide.
        app.getSharedPreferences("LanguagePreferences", 0).edit().putBoolean("LangPref", false).commit()
        val again = Robolectric.buildActivity(LauncherActivity::class.java).create().get()
        again.LoadTheNextActivity()
        assertOpens(GuideActivity::class.java, next(again))
    }

    // Job 2: pages with Next; the full-screen native page only when online.
    @Test
    fun guidePagesMoveOnWithNext() {
        // Offline, the pager has three pages and no ad page.
        network(null)
        val guide = start(GuideActivity::class.java)
        val pager = guide.binding.screenViewpager
        assertEquals(3, (pager.adapter as ViewPagerAdapter).itemCount)
        assertEquals(3, guide.binding.tabIndicator.tabCount)
        // Next moves one page. On a normal page the shared button row stays visible.
        guide.binding.btnNext.performClick()
        idle()
        assertEquals(1, pager.currentItem)
        assertEquals(View.VISIBLE, guide.binding.buttons.visibility)
        // From page 1, one nextPage reaches page 2, the last of three. The second leaves the guide
        // for the paywall.
        guide.nextPage()
        guide.nextPage()
        idle()
        assertOpens(SubscriptionActivity::class.java, next(guide))
    }

    @Test
    fun onlineGuideInsertsTheFullScreenAdPage() {
        network(NetworkCapabilities.TRANSPORT_WIFI)
        adSettingsArrived()
        val guide = start(GuideActivity::class.java)
        val adapter = guide.binding.screenViewpager.adapter as ViewPagerAdapter
        // Online with ad settings, a fourth page is added, and index 2 holds GuideFragment3, the
        // full-screen native page.
        assertEquals(4, adapter.itemCount)
        assertTrue(adapter.createFragment(2) is GuideFragment3)
        // With the ad page present, moving to page 1 hides the shared button row.
        guide.binding.screenViewpager.currentItem = 1
        idle()
        assertEquals(View.GONE, guide.binding.buttons.visibility)
    }

    // Online, a guide page shows its native (kept for the next visit) and its own Next moves on.
    @Test
    fun guidePageShowsItsNativeAndItsNextMovesOn() {
        network(NetworkCapabilities.TRANSPORT_WIFI)
        adSettingsArrived()
        val guide = start(GuideActivity::class.java)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // single() fails unless exactly one GuideFragment1 is attached. _binding is non-null only
        // while the fragment's view exists.
        val page = guide.supportFragmentManager.fragments.filterIsInstance<GuideFragment1>().single()._binding!!
        assertTrue(page.adFramView.getChildAt(0) is NativeAdView)
        // The native is kept on the application's ad holder after it is shown.
        assertTrue(AuthenticatorApplication.adApplication.bordingNative != null)
        page.btnNextTV.performClick()
        idle()
        assertEquals(1, guide.binding.screenViewpager.currentItem)
    }

    // Leaving the guide before the natives of its first and last pages arrive: both are kept for the next visit.
    @Test
    fun guideLeftBeforeItsNativesArriveKeepsThem() {
        network(NetworkCapabilities.TRANSPORT_WIFI)
        adSettingsArrived()
        ValueAnimator.setDurationScale(0f) // the pages' shimmers would run the clock on to the ads' arrival
        val controller = Robolectric.buildActivity(GuideActivity::class.java).setup()
        // Jumps straight to the last page without smooth scrolling, so the last page's native load
        // starts as well.
        controller.get().binding.screenViewpager.setCurrentItem(3, false)
        idle()
        // The activity is destroyed before the two seconds pass, so both loads finish with no
        // screen to show them.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(AuthenticatorApplication.adApplication.bordingNative != null)
        assertTrue(AuthenticatorApplication.adApplication.bordingNative2 != null)
    }

    @Test
    fun purchasedGuideHasNoAdPage() {
        network(NetworkCapabilities.TRANSPORT_WIFI)
        adSettingsArrived()
        // The user is marked paid before the guide starts, so the adapter is built while the
        // purchase flag is already set.
        paid()
        val guide = start(GuideActivity::class.java)
        // A paid user gets three pages even when online with ad settings present.
        assertEquals(3, guide.binding.screenViewpager.adapter!!.itemCount)
    }

    @Test
    fun getStartedOfflineOnlyToasts() {
        network(null)
        val guide = start(GuideActivity::class.java)
        guide.binding.btnGetStarted.performClick()
        // Offline, Get Started shows the connection toast and neither navigates nor finishes.
        assertEquals(str(R.string.ck_cnnt), ShadowToast.getTextOfLatestToast())
        assertNull(next(guide))
        assertFalse(guide.isFinishing)
    }

    @Test
    fun getStartedOnlineLeavesTheGuide() {
        // A cellular transport counts as online just like Wi-Fi.
        network(NetworkCapabilities.TRANSPORT_CELLULAR)
        val guide = start(GuideActivity::class.java)
        guide.binding.btnGetStarted.performClick()
        idle()
        assertOpens(SubscriptionActivity::class.java, next(guide))
    }

    @Test
    fun backTwiceExitsTheGuide() {
        val guide = start(GuideActivity::class.java)
        // The first Back only shows a toast. The second, sent with no clock movement in between,
        // finishes the guide.
        guide.onBackPressedDispatcher.onBackPressed()
        assertEquals(str(R.string.press_back_again_to_exit), ShadowToast.getTextOfLatestToast())
        assertFalse(guide.isFinishing)
        guide.onBackPressedDispatcher.onBackPressed()
        assertTrue(guide.isFinishing)
    }

    // Job 3: leaving the guide routes by purchase and stored password.
    @Test
    fun unpaidUserLeavesTheGuideToThePaywall() {
        val guide = start(GuideActivity::class.java)
        // Called directly so the routing is tested without paging. An unpaid user goes to
        // SubscriptionActivity with isFromSplash true, and the guide finishes.
        guide.gotoWelcomeScreen()
        val paywall = next(guide)
        assertOpens(SubscriptionActivity::class.java, paywall)
        assertTrue(paywall!!.getBooleanExtra("isFromSplash", false))
        assertTrue(guide.isFinishing)
    }

    @Test
    fun paidUserWithPasswordGoesToLoginWithoutToWelcome() {
        // Paid with no stored password, the route is WelcomeActivity.
        paid()
        val guide = start(GuideActivity::class.java)
        guide.gotoWelcomeScreen()
        assertOpens(WelcomeActivity::class.java, next(guide))
        // Once a password is stored, a fresh guide routes to LoginActivity with FROM_LOGIN true.
        app.getSharedPreferences("savedPasskey", 0).edit().putString("savedPasskey", "1234").commit()
        val again = start(GuideActivity::class.java)
        again.gotoWelcomeScreen()
        val login = next(again)
        assertOpens(LoginActivity::class.java, login)
        assertTrue(login!!.getBooleanExtra("FROM_LOGIN", false))
    }

    // Jobs 3-5: closing the onboarding paywall leads through the welcome screen to home; the app stays free.
    @Test
    fun closingTheOnboardingPaywallLeadsToWelcomeThenHome() {
        // isFromSplash true marks the onboarding paywall, whose close leads on to WelcomeActivity.
        // Without it, as in paywallOpenedElsewhereJustCloses, Back only finishes.
        val intent = Intent(app, SubscriptionActivity::class.java).putExtra("isFromSplash", true)
        ValueAnimator.setDurationScale(0f) // the endless scroll/shake animations would run the clock on
        val paywall = start(SubscriptionActivity::class.java, intent)
        val close = paywall.binding.btnClose
        idle()
        // The close button starts hidden and becomes visible within four seconds of virtual time.
        assertEquals(View.GONE, close.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(View.VISIBLE, close.visibility)
        close.performClick()
        val welcomeIntent = next(paywall)
        assertOpens(WelcomeActivity::class.java, welcomeIntent)
        assertTrue(paywall.isFinishing)
        // Closing the paywall grants nothing.
        assertFalse(AppPurchase.getInstance().isPurchased)
        // The welcome screen is built from the exact intent the paywall started.
        val welcome = start(WelcomeActivity::class.java, welcomeIntent)
        welcome.findViewById<View>(R.id.btn_continue).performClick()
        idle()
        assertOpens(MainActivity::class.java, next(welcome))
        assertTrue(welcome.isFinishing)
    }

    // Job 4: the welcome native preloaded at the splash is shown; without one its frame is hidden.
    @Test
    fun welcomeShowsThePreloadedNative() {
        adSettingsArrived()
        // With no welcome native preloaded, the frame is hidden.
        assertEquals(View.GONE, start(WelcomeActivity::class.java).findViewById<View>(R.id.wlcm_native).visibility)
        // Preloads the native that a welcome screen built afterwards picks up.
        PreloadAdsUtils.getInstance().loadWelcomeNative(app, 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val welcome = start(WelcomeActivity::class.java)
        assertEquals(View.VISIBLE, welcome.findViewById<View>(R.id.wlcm_native).visibility)
        assertTrue(welcome.findViewById<android.view.ViewGroup>(R.id.fl_adplaceholder).childCount > 0)
    }

    // Job 4: the welcome interstitial preloaded at the splash shows; its close opens home.
    @Test
    fun welcomeShowsItsInterstitialThenOpensHome() {
        // Robolectric runs no manifest provider: start ProcessLifecycleOwner (the ad module shows only in front).
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // sInstance is reset first, so AppInitializer builds a fresh instance for this test's
        // application instead of reusing one left by an earlier test.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.minelix.security.twofactorauth.androidx-startup")
        adSettingsArrived()
        val welcome = start(WelcomeActivity::class.java)
        PreloadAdsUtils.getInstance().loadInter(welcome, 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // After one second the loaded interstitial is held in storageCommons.parameters.
        assertTrue(AuthenticatorApplication.storageCommons!!.parameters is ApInterstitialAd)
        welcome.findViewById<View>(R.id.btn_continue).performClick()
        // The tap shows the interstitial first, so nothing has started yet.
        assertNull(next(welcome))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Once the ad is closed, home opens, the welcome screen finishes and the held ad is
        // cleared.
        assertOpens(MainActivity::class.java, next(welcome))
        assertTrue(welcome.isFinishing)
        assertNull(AuthenticatorApplication.storageCommons!!.parameters)
    }

    @Test
    fun paywallOpenedElsewhereJustCloses() {
        // Started with no isFromSplash extra, so Back only finishes.
        val paywall = start(SubscriptionActivity::class.java)
        paywall.onBackPressedDispatcher.onBackPressed()
        assertTrue(paywall.isFinishing)
        assertNull(next(paywall))
    }

    // Job 5: each plan starts the subscription with its id; the stand-in answers unpaid.
    @Test
    fun choosingAPlanSubscribesToItsIdAndStaysUnpaid() {
        val paywall = start(SubscriptionActivity::class.java)
        // Weekly is the default plan, and its card is drawn enlarged to 1.15.
        assertEquals("weekly_subs", paywall.selectedSku)
        assertEquals(1.15f, paywall.binding.weeklyCard.scaleX, 0.01f)
        for ((card, sku) in listOf(paywall.binding.monthlyCard to "monthly_subs", paywall.binding.yearlyCard to "yearly_subs")) {
            // The log is cleared each round, so the check sees only the lines written for this
            // tap.
            ShadowLog.clear()
            card.performClick()
            assertEquals(sku, paywall.selectedSku)
            // The subscription attempt logs under PurchaseListener with the plan's id in the
            // message.
            assertTrue(ShadowLog.getLogsForTag("PurchaseListener").any { sku in it.msg })
        }
        idle()
        // Tapping plans never turns the user paid, and the paywall stays open.
        assertFalse(AppPurchase.getInstance().isPurchased)
        assertFalse(paywall.isFinishing)
    }

    @Test
    fun privacyAndTermsOpenTheirLinks() {
        val paywall = start(SubscriptionActivity::class.java)
        paywall.binding.privacyPolicy.performClick()
        val privacy = next(paywall)!!
        // Both rows start ACTION_VIEW intents, each with its fixed address.
        assertEquals(Intent.ACTION_VIEW, privacy.action)
        assertEquals("https://apps-legal.example/privacy-policy", privacy.dataString)
        paywall.binding.termsOfUse.performClick()
        assertEquals("https://apps-legal.example/terms-of-use", next(paywall)!!.dataString)
    }

    // Shortcut paywall: a switch starts the weekly subscription (unavailable from the stand-in: toast); close and Back go home.
    @Test
    fun shortcutPaywallSubscribesAndLeadsHome() {
        ValueAnimator.setDurationScale(0f)
        val paywall = start(ShortcutSubscriptionActivity::class.java)
        // Setting isChecked runs the switch's listener just as a tap would, and that starts the
        // weekly subscription.
        paywall.binding.unableScanQrSwitchId.isChecked = true
        assertEquals("Billing error: weekly_subs is not available", ShadowToast.getTextOfLatestToast())
        assertFalse(AppPurchase.getInstance().isPurchased)
        paywall.binding.ivClose.performClick()
        // Close starts an intent tagged with isFromSubscription.
        assertEquals("isfromsub", next(paywall)!!.getStringExtra("isFromSubscription"))
        val again = start(ShortcutSubscriptionActivity::class.java)
        // Back on a fresh instance opens MainActivity with getShowAds false.
        again.onBackPressedDispatcher.onBackPressed()
        val home = next(again)
        assertOpens(MainActivity::class.java, home)
        assertFalse(home!!.getBooleanExtra("getShowAds", true))
    }
}
