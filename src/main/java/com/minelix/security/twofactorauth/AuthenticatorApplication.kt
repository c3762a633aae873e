/*
 * Sets up the app process: on start it wires Firebase, Koin, Timber, the app-open ad managers, the
 * SmartAds layer and subscription billing, all in one fixed order inside onCreate. Before that,
 * attachBaseContext applies the language code saved in SharedPreferences, so the stored language
 * is in place before any activity exists. The companion object keeps a static handle to the
 * running instance and a shared MultiRoleBinding, both set in onCreate, so other classes can reach
 * the ad slots, the database and the splash-close LiveData.
 */
package com.minelix.security.twofactorauth

import android.content.Context
import android.content.SharedPreferences
import android.support.multidex.MultiDex
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import com.minelix.security.twofactorauth.Utils.AppModule
import com.minelix.security.twofactorauth.Utils.AuthApplicationRoot
import com.minelix.security.twofactorauth.Utils.MultiRoleBinding
import com.minelix.security.twofactorauth.activities.LauncherActivity
import com.minelix.security.twofactorauth.room.EntryDatabase
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.initialize
import com.sybetix.locationtracker.gps.tracker.phonetracker.FirebaseMessaging.TimberFirebase1
import com.safedk.android.internal.DexBridge
import com.safedk.android.utils.Logger
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import com.minelix.security.twofactorauth.Utils.LocaleHelper.setLocale
import org.melnenor.ads.SmartAds
import org.melnenor.ads.ads.AppOpenManager
import org.melnenor.ads.ads.SmartAdsConfig
import org.melnenor.ads.ads.SmartObjAdmob
import org.melnenor.ads.ads.SplashAppopenManager
import org.melnenor.ads.ads.models.AdmobNative
import org.melnenor.ads.billings.AppPurchase
import org.melnenor.ads.billings.PurchaseItem
import timber.log.Timber

class AuthenticatorApplication : AuthApplicationRoot() {
    @JvmField var bordingNative2: AdmobNative? = null
    @JvmField var bordingNative: AdmobNative? = null
    @JvmField var bordingFullNative1: AdmobNative? = null
    @JvmField var welcomeMaxNative: Any? = null
    @JvmField var languageMaxNative: Any? = null
    @JvmField var languageSecondNative: Any? = null
    @JvmField var loginTypeNative: Any? = null
    @JvmField var backupNative: Any? = null
    @JvmField var homeNative2: Any? = null
    /**
     * The database is built on first access rather than in onCreate, so startup does not open it
     * unless something asks.
     */
    val database by lazy {
        EntryDatabase.getInstance(this)
    }
    /**
     * Has no initial value, so observers see null until something posts true or false.
     */
    val isAdCloseSplash = MutableLiveData<Boolean>()

    override fun onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/minelix/security/twofactorauth/AuthenticatorApplication;->onCreate()V")
        DexBridge.appClassOnCreateBefore(this)
        super.onCreate()
        // Must run before anything reads adsClass; reading it earlier throws
        // UninitializedPropertyAccessException because the property is lateinit.
        adsClass = this
        Firebase.initialize(applicationContext)
        FirebaseApp.initializeApp(this);
        // Koin must be started here, before any activity or service resolves dependencies from
        // AppModule.appModule.
        startKoin {
            androidContext(this@AuthenticatorApplication)
            modules(listOf(AppModule.appModule))
        }
        Timber.plant(TimberFirebase1(applicationContext))
        storageCommons = MultiRoleBinding()
        // Registered now, before the first activity starts, so both the activity callbacks and the
        // process-wide lifecycle observer see the app's first foreground event.
        val splashAppopenManager = SplashAppopenManager.getInstance()
        splashAppopenManager.disableAdResumeByClickAction = false

        // Handle when resume the app, if current activity we want to disable show ad app open
        this.registerActivityLifecycleCallbacks(splashAppopenManager)

        // if using the SplashAppopenManager, we need to add the SplashAppopenManager as a
        // LifecycleObserver
        ProcessLifecycleOwner.get().lifecycle.addObserver(splashAppopenManager)


        // Dat ad id cho app open splash
        splashAppopenManager.splashResumeAdID = "YOUR_SPLASH_RESUME_AD_UNIT_ID"


        val appOpenManager = AppOpenManager.getInstance()

        appOpenManager.disableAdResumeByClickAction = false

        // Gives the manager a reference to this Application instance.
        appOpenManager.myApplication = this

        // Handle when resume the app, if current activity we want to disable show ad app open
        this.registerActivityLifecycleCallbacks(appOpenManager)

        // if using the AppOpenManager, we need to add the AppOpenManager as a
        // LifecycleObserver
        ProcessLifecycleOwner.get().lifecycle.addObserver(appOpenManager)

        appOpenManager.appResumeAdId = "YOUR_APP_RESUME_AD_UNIT_ID"

        // Reset the open ad counter and allow at most two open ads per session
        appOpenManager.setAppOpenRequestSentCount(0)
        appOpenManager.setAppOpenRequestPerSession(2)
        // App-resume ads are skipped while LauncherActivity is the current activity.
        appOpenManager.disableAppResumeWithActivity(LauncherActivity::class.java);

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

        // The BuildConfig flag picks "develop" for dev builds and "production" otherwise;
        // SmartAdsConfig receives that name.
        val env = if (BuildConfig.env_dev) "develop" else "production"
        smartAdsConfig = SmartAdsConfig(this, env)
        smartAdsConfig?.setIdAdResume("YOUR_APP_RESUME_AD_UNIT_ID")
        smartAdsConfig?.setIsEnableAdResume(true)

        // SmartAds is initialized only after the config has its resume ad id and resume flag set,
        // so it starts with those values.
        SmartAds.getInstance().init(this, smartAdsConfig)

        SmartObjAdmob.getInstance().disableAdResumeWhenClickAds = true
        SmartObjAdmob.getInstance().openActivityAfterShowInterAds = false
        SmartObjAdmob.getInstance().numShowAds = 3

        // The same three subscription product ids are handed both to setPurchaseItemList and to
        // initBilling.
        val listINAIPID: MutableList<PurchaseItem> = ArrayList()
        listINAIPID.add(PurchaseItem("weekly_subs"))
        listINAIPID.add(PurchaseItem("monthly_subs"))
        listINAIPID.add(PurchaseItem("yearly_subs"))

        AppPurchase.getInstance().setPurchaseItemList(listINAIPID)

        AppPurchase.getInstance().initBilling(this, listINAIPID)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    /**
     * Runs before onCreate. A missing key or a null value falls back to "en". Only the eight
     * listed codes reach setLocale, so any other stored code, for example "ja", skips it and base
     * keeps its current locale. MultiDex.install comes after super.attachBaseContext because it
     * needs the attached context.
     */
    override fun attachBaseContext(base: Context) {
        val pre: SharedPreferences = base.getSharedPreferences("Authenticator", MODE_PRIVATE)
        val languageCode: String = pre.getString("languageCode", "en") ?: "en"
        when (languageCode) {
            "en" -> {
                setLocale(base, "en")
            }
            "hi" -> {
                setLocale(base, "hi")
            }
            "de" -> {
                setLocale(base, "de")
            }
            "fr" -> {
                setLocale(base, "fr")
            }

            "es" -> {
                setLocale(base, "es")
            }

            "ar" -> {
                setLocale(base, "ar")
            }
            "in" -> {
                setLocale(base, "in")
            }
            "pt" -> {
                setLocale(base, "pt")
            }
        }
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    companion object {
        /**
         * Set in onCreate; getAdApplication and adApplication both return it, and both throw if
         * they are called before onCreate has run.
         */
        lateinit var adsClass : AuthenticatorApplication
        @JvmStatic
        fun getAdApplication(): AuthenticatorApplication = adsClass
        val adApplication: AuthenticatorApplication
            @JvmName("adApplication") get() = getAdApplication()
        /**
         * Null until onCreate replaces it with a new MultiRoleBinding, so callers that run before
         * onCreate must handle null.
         */
        @JvmField
        var storageCommons: MultiRoleBinding? = null
    }
}
