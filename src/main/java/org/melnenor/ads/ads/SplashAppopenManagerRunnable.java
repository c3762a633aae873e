package org.melnenor.ads.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.appevents.codeless.CodelessManager;
import com.facebook.appevents.codeless.CodelessMatcher;
import com.facebook.appevents.codeless.ViewIndexer;
import com.facebook.appevents.suggestedevents.SuggestedEventViewHierarchy;
import com.facebook.appevents.suggestedevents.ViewObserver;
import com.facebook.appevents.suggestedevents.ViewOnClickListener;
import com.facebook.internal.AttributionIdentifiers;
import com.facebook.internal.FeatureManager;
import com.facebook.internal.FeatureManager$checkFeature$1;
import com.facebook.internal.FetchedAppGateKeepersManager;
import com.facebook.internal.FetchedAppSettingsManager;
import com.facebook.internal.Logger;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.motion.MaterialBackOrchestrator;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.io.CharSource;
import com.google.firebase.installations.FirebaseInstallations;

import java.io.BufferedReader;
import java.lang.ref.Reference;
import java.util.Arrays;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.ResultKt;
import kotlin.io.CloseableKt;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.internal.AtomicKt;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * Shared runnable for several unrelated deferred tasks; classId selects the task
 * and target holds the object it works on.
 */
public class SplashAppopenManagerRunnable implements Runnable {
    private final int classId;
    private final Object target;
    private Context mContext;

    public SplashAppopenManagerRunnable(Object target, int classId) {
        this.classId = classId;
        this.target = target;
    }

    public SplashAppopenManagerRunnable(Object target, int i, Context mContext) {
        this.classId = i;
        this.target = target;
        this.mContext = mContext;
    }

    @Override
    public void run() {
        // classId picks the task and target must have the type that branch casts to. Ids not
        // listed, 8 among them, run the default branch.
        switch (classId) {
            case 25:
                SplashAppopenManager splashAppopenManager = SplashAppopenManager.getInstance();

                ResultKt adCallback = (ResultKt) target;
                // The ad is read again from the singleton, because it may have been cleared
                // between posting and running.
                if (splashAppopenManager.splashAd == null) {
                    adCallback.onNextAction();
                } else {
                    // The callback is attached before show() so that impression, dismissal and
                    // failure events reach adCallback.
                    splashAppopenManager.splashAd.setFullScreenContentCallback(new SplashAppopenFullScreenCallback(splashAppopenManager, adCallback, mContext));
                    splashAppopenManager.splashAd.show(splashAppopenManager.currentActivity);
                }
                return;
            case 26:
                // Re-enters showAppOpenSplash, which shows a fresh dialog and posts task 25 for
                // another 800 ms later.
                SplashAppopenManager.getInstance().showAppOpenSplash(mContext, (ResultKt) target);
                return;
            case 0:
                // splash ad load timed out
                ResultKt adCallback1 = (ResultKt)  target;
                Log.d("SplashAppopenManager", "getAdSplash time out");
                adCallback1.onNextAction();
                return;
            case 1:
                String applicationId = (String) target;
                CodelessManager codelessManager = CodelessManager.INSTANCE;
                // When CodelessManager is marked as crashing, the whole task is skipped and
                // isCheckingSession keeps its value.
                if (CrashShieldHandler.isObjectCrashing(CodelessManager.class)) {
                    return;
                }
                try {
                    Bundle parameters = new Bundle();
                    Context applicationContext = FacebookSdk.getApplicationContext();
                    boolean z = true;
                    AttributionIdentifiers identifiers = AttributionIdentifiers.Companion.getAttributionIdentifiers(applicationContext);
                    // Fixed order: model, advertiser id, "0", emulator flag, then
                    // language_country, for example "en_US". Positions matter, so absent values
                    // are put as "".
                    JSONArray extInfoArray = new JSONArray();

                    String str = Build.MODEL;
                    // A null model becomes "" so that later entries keep their positions.
                    if (str == null) {
                        str = "";
                    }
                    extInfoArray.put(str);
                    String androidAdvertiserId = identifiers == null ? null : identifiers.getAndroidAdvertiserId();
                    if (androidAdvertiserId != null) {
                        extInfoArray.put(identifiers.getAndroidAdvertiserId());
                    } else {
                        extInfoArray.put("");
                    }
                    extInfoArray.put("0");

                    String str2 = "0";
                    if (AtomicKt.isEmulator()) {
                        str2 = "1";
                    }
                    extInfoArray.put(str2);
                    Locale locale = null;
                    // A failed resource lookup is swallowed, and the default locale is used below.
                    try {
                        Context applicationContext2 = FacebookSdk.getApplicationContext();
                        Resources resources = applicationContext2.getResources();
                        Configuration configuration = resources.getConfiguration();
                        locale = configuration.locale;
                    } catch (Exception unused) {
                    }
                    if (locale == null) {
                        locale = Locale.getDefault();
                        CloseableKt.checkNotNullExpressionValue(locale, "getDefault()");
                    }

                    String language = locale.getLanguage();
                    String country = locale.getCountry();
                    extInfoArray.put(language + '_' + country);

                    String extInfo = extInfoArray.toString();
                    CloseableKt.checkNotNullExpressionValue(extInfo, "extInfoArray.toString()");
                    parameters.putString("device_session_id", CodelessManager.getCurrentDeviceSessionID$facebook_core_release());
                    parameters.putString("extinfo", extInfo);
                    String str3 = GraphRequest.MIME_BOUNDARY;
                    Locale locale2 = Locale.US;
                    Object[] format = {applicationId};
                    // Locale.US keeps the formatting independent of the device. Application id
                    // "123" gives "123/app_indexing_session".
                    String stringBuffer = String.format(locale2, "%s/app_indexing_session", Arrays.copyOf(format, 1));
                    CloseableKt.checkNotNullExpressionValue(stringBuffer, "java.lang.String.format(locale, format, *args)");

                    GraphRequest graphRequest = new GraphRequest(null, stringBuffer, parameters, HttpMethod.POST, null);
                    // executeAndWait blocks until the response arrives, so this task must not run
                    // on the main thread.
                    JSONObject optJSONObject = graphRequest.executeAndWait().getJSONObject();
                    AtomicBoolean atomicBoolean = CodelessManager.isAppIndexingEnabled;
                    // A missing response body and a missing flag both count as disabled.
                    if (optJSONObject != null) {
                        if (!optJSONObject.optBoolean("is_app_indexing_enabled", false)) {
                            z = false;
                        }
                    } else {
                        z = false;
                    }

                    atomicBoolean.set(z);
                    if (!CodelessManager.isAppIndexingEnabled.get()) {
                        // Without indexing, the session id is dropped so that a later check starts
                        // a new session.
                        CodelessManager.deviceSessionID = null;
                    } else {
                        ViewIndexer viewIndexer = CodelessManager.viewIndexer;
                        if (viewIndexer != null) {
                            viewIndexer.schedule();
                        }
                    }

                    // Reset only on the success path; after a throwable it stays as it was.
                    CodelessManager.isCheckingSession = false;
                    return;
                } catch (Throwable th2) {
                    // Throwables go to the crash shield, which can mark CodelessManager as
                    // crashing so later runs return early.
                    CrashShieldHandler.handleThrowable(CodelessManager.class, th2);
                    return;
                }
            case 2:
                CodelessMatcher codelessMatcher = (CodelessMatcher) target;
                CodelessMatcher.Companion companion = CodelessMatcher.Companion;
                if (CrashShieldHandler.isObjectCrashing(CodelessMatcher.class)) {
                    return;
                }
                try {
                    CloseableKt.checkNotNullParameter(codelessMatcher, "this$0");
                    codelessMatcher.matchViews();
                    return;
                } catch (Throwable th3) {
                    CrashShieldHandler.handleThrowable(CodelessMatcher.class, th3);
                    return;
                }
            case 3:
                ViewObserver viewObserver = (ViewObserver) target;
                ViewObserver.Companion viewObserverCompanion = ViewObserver.Companion;
                if (CrashShieldHandler.isObjectCrashing(ViewObserver.class)) {
                    return;
                }
                try {
                    CloseableKt.checkNotNullParameter(viewObserver, "this$0");
                    Reference<Activity> activityReference = viewObserver.activityWeakReference;
                    try {
                        // The weak reference may already be cleared; a null root view or activity
                        // ends the task.
                        View rootView = AtomicKt.getRootView(activityReference.get());
                        Activity activity = activityReference.get();
                        if (rootView == null || activity == null) {
                            return;
                        }
                        for (View view : SuggestedEventViewHierarchy.getAllClickableViews(rootView)) {
                            // Views flagged as sensitive are skipped, and only text of 1 to 300
                            // characters gets a listener.
                            if (!Job.Key.isSensitiveUserData(view)) {
                                String assembleText = SuggestedEventViewHierarchy.getTextOfViewRecursively(view);
                                boolean z2 = assembleText.length() > 0;
                                if (z2 && assembleText.length() <= 300) {
                                    Set<String> set = ViewOnClickListener.viewsAttachedListener;
                                    String activityName = activity.getLocalClassName();
                                    CloseableKt.checkNotNullExpressionValue(activityName, "activity.localClassName");
                                    Logger.Companion.attachListener$facebook_core_release(view, rootView, activityName);
                                }
                            }
                        }
                        return;
                    } catch (Exception unused2) {
                        return;
                    }
                } catch (Throwable th4) {
                    CrashShieldHandler.handleThrowable(ViewObserver.class, th4);
                    return;
                }
            case 4:
                FeatureManager$checkFeature$1 checkFeatureCallback = (FeatureManager$checkFeature$1) target;
                AtomicBoolean isLoading = FetchedAppGateKeepersManager.isLoading;
                FeatureManager featureManager = FeatureManager.INSTANCE;
                // The callback receives the feature's enabled state as read now, on this thread.
                final boolean isEnabled = FeatureManager.isEnabled(checkFeatureCallback.$feature);
                checkFeatureCallback.$callback.onCompleted(isEnabled);
                return;
            case 5:
                AppEventsManager$start$1 startCallback = (AppEventsManager$start$1) target;
                FetchedAppSettingsManager fetchedAppSettingsManager = FetchedAppSettingsManager.INSTANCE;
                return;
            case 6:
                WorkInitializer.$r8$lambda$IZdbY5oNmKQf7_hQvjCC3nA27Mo((WorkInitializer) this.target);
                return;
            case 7:
                CarouselLayoutManager.$r8$lambda$XET0pOq__p4ZLiaDadE_YSm_yt0((CarouselLayoutManager) this.target);
                return;
            case 9:
                ((MaterialBackOrchestrator) this.target).startListeningForBackCallbacksWithPriorityOverlay();
                return;
            case 10:
                CharSource.$r8$lambda$S2NzusqnuGZNTLBLd9D3nj_XI_o((BufferedReader) this.target);
                return;
            default:
                FirebaseInstallations.$r8$lambda$I1grW_4o_Il_PrAI7e2LxaMkrbQ((FirebaseInstallations) this.target);
                return;
        }
    }
}
