/*
 * Static helpers used across the app: Koin support (flattening module trees, fetching the root
 * scope, building instance index keys), argument checks that throw on null, empty or
 * null-containing input, and Facebook SDK helpers. Most of the code reports ad activity to
 * Firebase Analytics. logPaidAdImpression sends the raw and converted value of each paid
 * impression and adds it to running totals kept in the data_store_pref preferences. It also fires
 * one-off total-revenue events once three and seven days have passed since the stored install
 * time. logCurrentTotalRevenueAd is the shared step that reads the stored total and sends it under
 * a given event name.
 */
package org.melnenor.ads.adsutils;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.FacebookSdkNotInitializedException;
import com.facebook.LoggingBehavior;
import com.minelix.security.twofactorauth.AdClass.PreloadAdsHolder;
import com.minelix.security.twofactorauth.AdClass.PreloadAdsCompanion;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import org.koin.core.context.GlobalContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

import kotlinx.coroutines.internal.Symbol;

import org.koin.core.Koin;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.registry.ScopeRegistry;
import org.koin.core.scope.Scope;
import org.koin.ext.KClassExtKt;
import org.melnenor.ads.adsutils.AppUtil;

public abstract class AdsLogEvents {
    public static final Symbol NONE = new Symbol("NONE");
    public static final Symbol PENDING = new Symbol("PENDING");
    public static boolean isEnabled;

    /**
     * Depth-first preorder: each module is added before the modules it includes, and because the
     * set is a LinkedHashSet a module reached a second time keeps its first position.
     */
    public static final void flatten(List list, LinkedHashSet set) {
        for (org.koin.core.module.Module module : (List<org.koin.core.module.Module>) list) {
            set.add(module);
            flatten(module.getIncludedModules(), set);
        }
    }

    /**
     * The receiver is only null-checked; every caller gets the same global root scope, or an
     * IllegalStateException if Koin has not been started.
     */
    public static final Scope getKoinScope(ComponentCallbacks callbacks) {
        Intrinsics.checkNotNullParameter(callbacks, "<this>");
        Koin koin = GlobalContext.INSTANCE.getOrNull();
        if (koin == null) {
            throw new IllegalStateException("KoinApplication has not been started".toString());
        }
        return ((ScopeRegistry) koin.getScopeRegistry()).getRootScope();
    }

    /**
     * Joins the class's full name, the qualifier value (empty when absent) and the scope
     * qualifier's string form with colons; a class com.x.Foo with qualifier "main" gives
     * "com.x.Foo:main:" followed by the scope qualifier, and with no qualifier "com.x.Foo::"
     * followed by it.
     */
    public static final String indexKey(KClass kClass, StringQualifier stringQualifier, StringQualifier stringQualifier2) {
        Intrinsics.checkNotNullParameter(kClass, "clazz");
        Intrinsics.checkNotNullParameter(stringQualifier2, "scopeQualifier");
        String str = stringQualifier != null ? stringQualifier.getValue() : null;
        if (str == null) {
            str = "";
        }
        return KClassExtKt.getFullName(kClass) + ':' + str + ':' + stringQualifier2;
    }

    public static void logClickAdsEvent(Context context, String str) {
        Log.d("AperoLogEventManager", String.format("User click ad for ad unit %s.", new Object[]{str}));
        Bundle bundle = new Bundle();
        bundle.putString("ad_unit_id", str);
        FirebaseAnalytics.getInstance(context).logEvent("event_user_click_ads", bundle);
    }

    /**
     * Sends whatever total is stored, 0 when nothing is, so it must run after the total has been
     * written to report the latest impression.
     */
    public static void logCurrentTotalRevenueAd(Context context, String str) {
        float f = context.getSharedPreferences("data_store_pref", Context.MODE_PRIVATE).getFloat("KEY_CURRENT_TOTAL_REVENUE_AD", 0.0f);
        Bundle bundle = new Bundle();
        bundle.putFloat("value", f);
        FirebaseAnalytics.getInstance(context).logEvent(str, bundle);
    }

    public static void logPaidAdImpression(Context context, AdValue adValue, String adUnitId, String adNetwork) {
        // The ad value comes in millionths of the currency unit and is narrowed to float here.
        float valueMicros = (float) adValue.getValueMicros();
        int precisionType = adValue.getPrecisionType();
        String currency = "USD";
        String tag = "AperoLogEventManager";
        // The mediation provider slot in this debug message always prints 0.
        Log.d(tag, String.format("Paid event of value %.0f microcents in currency " + currency + " of precision %s%n occurred for ad unit %s from ad network %s.mediation provider: %s%n", new Object[]{Float.valueOf(valueMicros), Integer.valueOf(precisionType), adUnitId, adNetwork, 0}));
        Bundle bundle = new Bundle();
        double d = valueMicros;
        bundle.putDouble("valuemicros", d);
        bundle.putString("currency", currency);
        bundle.putInt("precision", precisionType);
        bundle.putString("adunitid", adUnitId);
        bundle.putString("network", adNetwork);
        // Converts micros to whole units: 2500 micros become 0.0025, the value the
        // paid_ad_impression_value event carries, while paid_ad_impression keeps the raw 2500.
        double d2 = d / 1000000;
        Bundle bundle2 = new Bundle();
        bundle2.putDouble("value", d2);
        bundle2.putString("currency", currency);
        bundle2.putInt("precision", precisionType);
        bundle2.putString("adunitid", adUnitId);
        bundle2.putString("network", adNetwork);
        FirebaseAnalytics.getInstance(context).logEvent("paid_ad_impression_value", bundle2);
        FirebaseAnalytics.getInstance(context).logEvent("paid_ad_impression", bundle);
        SharedPreferences sharedPreferences = context.getSharedPreferences("data_store_pref", Context.MODE_PRIVATE);
        // The running total is kept in currency units, so a stored 0.5 plus 0.0025 becomes 0.5025.
        // apply updates the in-memory preferences at once, so the read inside
        // logCurrentTotalRevenueAd below already sees the new total.
        float f = (float) (sharedPreferences.getFloat("KEY_CURRENT_TOTAL_REVENUE_AD", 0.0f) + d2);
        String keyTotalRevenue = "KEY_CURRENT_TOTAL_REVENUE_AD";
        sharedPreferences.edit().putFloat(keyTotalRevenue, f).apply();
        logCurrentTotalRevenueAd(context, "event_current_total_revenue_ad");
        // This second accumulator counts micros in the static AppUtil field and mirrors it to
        // preferences after every impression.
        AppUtil.currentTotalRevenue001Ad = valueMicros + AppUtil.currentTotalRevenue001Ad;
        float f2 = AppUtil.currentTotalRevenue001Ad;
        SharedPreferences sharedPreferences3 = context.getSharedPreferences("data_store_pref", Context.MODE_PRIVATE);
        String keyTotalRevenue001 = "KEY_CURRENT_TOTAL_REVENUE_001_AD";
        sharedPreferences3.edit().putFloat(keyTotalRevenue001, f2).apply();
        float f3 = AppUtil.currentTotalRevenue001Ad / 1000000;
        // 0.01 units equals 10000 micros: with 8000 already counted, an impression of 2500 gives
        // 10500, so f3 is 0.0105, the accumulator resets to 0 and the event carries 0.0105.
        if (f3 >= 0.01) {
            AppUtil.currentTotalRevenue001Ad = 0.0f;
            context.getSharedPreferences("data_store_pref", Context.MODE_PRIVATE).edit().putFloat(keyTotalRevenue001, 0.0f).apply();
            Bundle bundle3 = new Bundle();
            bundle3.putFloat("value", f3);
            FirebaseAnalytics.getInstance(context).logEvent("paid_ad_impression_value_001", bundle3);
        }
        SharedPreferences sharedPreferences4 = context.getSharedPreferences("data_store_pref", Context.MODE_PRIVATE);
        String keyInstallTime = "KEY_INSTALL_TIME";
        // Defaults to 0 when no install time was stored, which makes the elapsed time below the
        // whole current epoch time, so both thresholds are met on the first call.
        long installTime = sharedPreferences4.getLong(keyInstallTime, 0);
        SharedPreferences sharedPreferences5 = context.getSharedPreferences("data_store_pref", Context.MODE_PRIVATE);
        String key3Day = "KEY_PUSH_EVENT_REVENUE_3_DAY";
        // 259200000 ms is 3 × 24 × 3600 × 1000, three days; the stored flag lets this event fire
        // at most once.
        if (!sharedPreferences5.getBoolean(key3Day, false) && System.currentTimeMillis() - installTime >= 259200000) {
            Log.d(tag, "logTotalRevenueAdAt3DaysIfNeed: ");
            logCurrentTotalRevenueAd(context, "event_total_revenue_ad_in_3_days");
            sharedPreferences5.edit().putBoolean(key3Day, true).apply();
        }
        SharedPreferences sharedPreferences7 = context.getSharedPreferences("data_store_pref", Context.MODE_PRIVATE);
        long installTime2 = sharedPreferences7.getLong(keyInstallTime, 0);
        SharedPreferences sharedPreferences8 = context.getSharedPreferences("data_store_pref", Context.MODE_PRIVATE);
        String key7Day = "KEY_PUSH_EVENT_REVENUE_7_DAY";
        // 604800000 ms is seven days, checked and flagged the same way as the three-day event.
        if (!sharedPreferences8.getBoolean(key7Day, false) && System.currentTimeMillis() - installTime2 >= 604800000) {
            Log.d(tag, "logTotalRevenueAdAt7DaysIfNeed: ");
            logCurrentTotalRevenueAd(context, "event_total_revenue_ad_in_7_days");
            sharedPreferences8.edit().putBoolean(key7Day, true).apply();
        }
    }

    /**
     * Called with the ad itself: its mediation adapter is reported as the ad network.
     */
    public static void logPaidAdImpression(Context context, AdValue adValue, String adUnitId, Object ad) {
        // NativeAd and InterstitialAd are tested by type and anything else is cast to AdView, so
        // another ad type throws ClassCastException.
        ResponseInfo info = ad instanceof NativeAd ? ((NativeAd) ad).getResponseInfo()
                : ad instanceof InterstitialAd ? ((InterstitialAd) ad).getResponseInfo() : ((AdView) ad).getResponseInfo();
        logPaidAdImpression(context, adValue, adUnitId, info.getMediationAdapterClassName());
    }

    /**
     * str2 is only the argument name used in the message; an empty str throws
     * IllegalArgumentException.
     */
    public static final void notEmpty(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "arg");
        if (str.length() <= 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("Argument '");
            sb.append(str2);
            sb.append("' cannot be empty");
            throw new IllegalArgumentException(sb.toString().toString());
        }
    }

    /**
     * Null elements are checked first, so an empty collection passes the loop and then fails the
     * emptiness test; both messages name 'requests' whatever collection is passed.
     */
    public static final void notEmptyAndContainsNoNulls(Collection collection) {
        Intrinsics.checkNotNullParameter(collection, "container");
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            if (it.next() == null) {
                throw new NullPointerException("Container 'requests' cannot contain null values");
            }
        }
        if (!(!collection.isEmpty())) {
            throw new IllegalArgumentException("Container 'requests' cannot be empty".toString());
        }
    }

    /**
     * Null and an empty string both fall through to the same IllegalArgumentException.
     */
    public static final void notNullOrEmpty(String str, String str2) {
        if (str != null) {
            boolean z = false;
            if (str.length() > 0) {
                z = true;
            }
            if (z) {
                return;
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Argument '");
        sb.append(str2);
        sb.append("' cannot be null or empty");
        String str3 = sb.toString();
        throw new IllegalArgumentException(str3.toString());
    }

    public static final void sdkInitialized() {
        if (!FacebookSdk.isInitialized()) {
            throw new FacebookSdkNotInitializedException("The SDK has not been initialized, make sure to call FacebookSdk.sdkInitialize() first.");
        }
    }

    /**
     * Saves only when all three keys map to non-null values, each stored as its toString(); if any
     * is missing nothing is written.
     */
    public static void setSavedCloudBridgeCredentials(HashMap hashMap) {
        SharedPreferences sharedPreferences = FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.sdk.CloudBridgeSavedCredentials", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            Object datasetId = hashMap.get("dataset_id");
            Object endpoint = hashMap.get("endpoint");
            Object accessKey = hashMap.get("access_key");
            if (datasetId != null && endpoint != null && accessKey != null) {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString("dataset_id", datasetId.toString());
                edit.putString("endpoint", endpoint.toString());
                edit.putString("access_key", accessKey.toString());
                edit.apply();
                PreloadAdsCompanion companion = PreloadAdsHolder.Companion_2;
                LoggingBehavior behavior = LoggingBehavior.APP_EVENTS;
                FacebookSdk.isLoggingBehaviorEnabled(behavior);
            }
        }
    }
}
