/*
 * Holds the ad settings for each screen and placement of the app as public, replaceable fields
 * that other code reads directly. The constructor gives every field its own default details
 * object, so readers find a value before any remote settings arrive. handleSuccess later
 * overwrites the fields with the objects that a RemoteConfigAdSettings returns, and each field
 * then holds exactly what its getter returned, with no null check. The only state is these field
 * references, and only remoteConfigUtils is fixed after construction.
 */
package com.dorvotia.findphone.clapfinder.utilities;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.minelix.security.twofactorauth.Utils.AppOpenAdDetails;
import com.minelix.security.twofactorauth.Utils.LanguageAdRemoteAdDetails;
import com.minelix.security.twofactorauth.Utils.PreloadIntersAdDetails;
import com.minelix.security.twofactorauth.Utils.RemoteAdDetails;
import com.minelix.security.twofactorauth.Utils.RemoteConfigAdSettings;
import com.minelix.security.twofactorauth.Utils.RemoteGuidAdDetails;
import com.minelix.security.twofactorauth.Utils.SplashFullScreenAd;
import com.minelix.security.twofactorauth.Utils.WelcomeRemoteAdDetails;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kotlin.Pair;

public final class DataRepository {

    public final RemoteConfigUtils remoteConfigUtils;
    /**
     * Each placement field is reassigned wholesale by handleSuccess, so a reference that a caller
     * copied earlier keeps pointing at the old details object rather than following the update.
     */
    public  RemoteAdDetails backupNative;
    public  RemoteAdDetails passDataNative;
    public  RemoteAdDetails loginTypeNative;
    public  RemoteAdDetails loginRefernceNative;
    public  RemoteAdDetails generateNative;
    public  RemoteAdDetails credit_Native;
   public  WelcomeRemoteAdDetails welcomeNative;
    public  WelcomeRemoteAdDetails welcomeInters;
    public  PreloadIntersAdDetails preloadInterstitial;
    public  LanguageAdRemoteAdDetails langugeNative;
    public  LanguageAdRemoteAdDetails langugeSecondNative;
    public  LanguageAdRemoteAdDetails homeNative;
    public  RemoteGuidAdDetails guidScreenNative;
    public RemoteGuidAdDetails guidScreenFullNative;
    public RemoteGuidAdDetails guidScreenNative3;
    public  RemoteAdDetails identifySCreen;
    public  RemoteAdDetails homeBanner;
    public RemoteAdDetails drawerBanner;
    public RemoteAdDetails settingBanner;


    /**
     * Stores remoteConfigUtils and gives each ad field a separate new instance, so two placements
     * of the same type never share one details object before handleSuccess runs.
     */
    public DataRepository(FirebaseAnalytics firebaseAnalytics,
                          Pair<? extends FirebaseRemoteConfig, ? extends RemoteConfigAdSettings> remoteConfigPair,
                          Application application, RemoteConfigUtils remoteConfigUtils) {
        this.remoteConfigUtils = remoteConfigUtils;


        this.welcomeNative = new WelcomeRemoteAdDetails();
        this.welcomeInters = new WelcomeRemoteAdDetails();
        new SplashFullScreenAd();
        this.preloadInterstitial =  new PreloadIntersAdDetails();
        this.langugeNative = new LanguageAdRemoteAdDetails();
        this.langugeSecondNative = new LanguageAdRemoteAdDetails();
        this.homeNative = new LanguageAdRemoteAdDetails();
        this.homeBanner = new RemoteAdDetails();
        this.drawerBanner = new RemoteAdDetails();
        this.settingBanner = new RemoteAdDetails();
        this.guidScreenNative = new RemoteGuidAdDetails();
        this.guidScreenFullNative = new RemoteGuidAdDetails();
        this.guidScreenNative3 = new RemoteGuidAdDetails();
        new AppOpenAdDetails();


        FirebaseRemoteConfig firebaseRemoteConfig = (FirebaseRemoteConfig) remoteConfigPair.getFirst();
        this.backupNative = new RemoteAdDetails();
        this.passDataNative = new RemoteAdDetails();
        this.loginTypeNative = new RemoteAdDetails();
        this.loginRefernceNative = new RemoteAdDetails();
        this.generateNative = new RemoteAdDetails();
        this.credit_Native = new RemoteAdDetails();
        this.identifySCreen = new RemoteAdDetails();


        new MutableLiveData<>();
        new MutableLiveData<>();



    }

    /**
     * Copies every placement's details out of the given settings, one field per getter, replacing
     * the defaults set in the constructor; calling it again replaces them once more with the newer
     * values.
     */
    public final void handleSuccess(RemoteConfigAdSettings adSettings) {
        this.welcomeNative = adSettings.getWelcomeNative();
        this.welcomeInters = adSettings.getWelcomeInters();
        adSettings.getSplashFullScreenAd();
        this.preloadInterstitial = adSettings.getPreloadInterstitial();
        this.langugeNative = adSettings.getLanguageNative();
        this.langugeSecondNative = adSettings.getLangugeSecondNative();
        this.homeNative = adSettings.getHomeNative();
        // passDataNative takes its value from the note screen getter, so a change to that remote
        // entry affects this field.
        this.passDataNative = adSettings.getNoteScreenNative();
        this.backupNative = adSettings.getBackupNative();
        this.guidScreenNative = adSettings.getGuidScreenNative();
        this.guidScreenFullNative = adSettings.getGuidScreenFullNative();
        this.guidScreenNative3 = adSettings.getGuidScreenNative3();
        this.homeBanner = adSettings.getHomeBanner();
        this.drawerBanner = adSettings.getDrawerBanner();
        this.settingBanner = adSettings.getSettingBanner();
        this.loginRefernceNative = adSettings.getLoginRefernceNative();
        this.loginTypeNative = adSettings.getLoginTypeNative();
        // generateNative is filled from the getter for the password-generation placement.
        this.generateNative = adSettings.getGeneratePassword();
        this.credit_Native = adSettings.getCredit_Native();
        adSettings.getAppResumeAd();
        this.identifySCreen = adSettings.getIdentifySCreen();
    }



}
