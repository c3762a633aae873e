package com.minelix.security.twofactorauth.Utils;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.minelix.security.twofactorauth.AdClass.MyClass.adsutils.dialog.AdPreloadCallBack;
import com.minelix.security.twofactorauth.AuthenticatorApplication;
import com.minelix.security.twofactorauth.Fragments.CreditCardFragment;
import com.minelix.security.twofactorauth.Fragments.IdentitiesFragment;
import com.minelix.security.twofactorauth.Fragments.LoginFragment;
import com.minelix.security.twofactorauth.Fragments.NotesFragment;
import com.minelix.security.twofactorauth.Interfaces.AllFragmentCallback;
import com.minelix.security.twofactorauth.Interfaces.ExpandCollapseListener;
import com.minelix.security.twofactorauth.R;
import com.minelix.security.twofactorauth.activities.CreditCardActivity;
import com.minelix.security.twofactorauth.activities.FragmentsInterface;
import com.minelix.security.twofactorauth.activities.IdentitiesActivity;
import com.minelix.security.twofactorauth.activities.LoginActivity;
import com.minelix.security.twofactorauth.activities.LoginPreferenceActivity;
import com.minelix.security.twofactorauth.activities.MainActivity;
import com.minelix.security.twofactorauth.activities.NotesActivity;
import com.facebook.internal.Logger;

import kotlin.jvm.internal.Intrinsics;

// One class serving several roles; classId selects which behaviour each method runs.
public class ArtificialStackFrames implements AdPreloadCallBack, FragmentsInterface {
    /**
     * Selects the branch in every switch below.
     */
    public int classId;

    public ArtificialStackFrames(int classId) {
        this.classId = classId;
    }

    // Ids outside 8..29 fall back to 7
    public ArtificialStackFrames(int classId, int ignored) {
        this.classId = (classId >= 8 && classId <= 29) ? classId : 7;
    }

    public ArtificialStackFrames() {
        this(1);
    }

    @Override
    public void onAdPreloadFailed() {
        // Id 0 clears languageMaxNative and every other id clears languageSecondNative, so a
        // failed load leaves the slot empty rather than holding an earlier ad.
        switch (classId) {
            case 0:
                AuthenticatorApplication authenticatorApplication = AuthenticatorApplication.adsClass;
                AuthenticatorApplication.Companion.getAdApplication().languageMaxNative = null;
                return;
            default:
                AuthenticatorApplication authenticatorApplication2 = AuthenticatorApplication.adsClass;
                AuthenticatorApplication.Companion.getAdApplication().languageSecondNative = null;
                return;
        }
    }

    @Override
    public void onAdPreloaded(Object obj) {
        // The null check throws before anything is stored, so a null ad never replaces the
        // previous one.
        switch (classId) {
            case 0:
                Intrinsics.checkNotNullParameter(obj, "ad");
                AuthenticatorApplication authenticatorApplication = AuthenticatorApplication.adsClass;
                AuthenticatorApplication.Companion.getAdApplication().languageMaxNative = obj;
                return;
            default:
                Intrinsics.checkNotNullParameter(obj, "ad");
                AuthenticatorApplication authenticatorApplication2 = AuthenticatorApplication.adsClass;
                AuthenticatorApplication.Companion.getAdApplication().languageSecondNative = obj;
                return;
        }
    }

    public void setCt(MainActivity ct) {
        switch (classId) {
            case 8:
                ArtificialStackFrames creditCardCompanion = CreditCardFragment.Companion;
                return;
            case 10:
                ArtificialStackFrames identitiesCompanion = IdentitiesFragment.Companion;
                return;
            case 12:
                LoginFragment.ct = ct;
                return;
            default:
                ArtificialStackFrames notesCompanion = NotesFragment.Companion;
                return;
        }
    }

    /**
     * Any id other than 17, 18 and 20 sets the listener on NotesActivity.
     */
    public void setExpandCollapseListener(ExpandCollapseListener expandCollapseListener) {
        switch (classId) {
            case 17:
                CreditCardActivity.expandCollapseListener = expandCollapseListener;
                return;
            case 18:
                ArtificialStackFrames identitiesActivity = IdentitiesActivity.Companion;
                return;
            case 20:
                LoginPreferenceActivity.expandCollapseListener = expandCollapseListener;
                return;
            default:
                NotesActivity.expandCollapseListener = expandCollapseListener;
                return;
        }
    }

    /**
     * Any id other than 8, 10 and 12 sets the listener on NotesFragment.
     */
    public void setListener(AllFragmentCallback allFragmentCallback) {
        switch (classId) {
            case 8:
                CreditCardFragment.listener = allFragmentCallback;
                return;
            case 10:
                IdentitiesFragment.listener = allFragmentCallback;
                return;
            case 12:
                LoginFragment.listener = allFragmentCallback;
                return;
            default:
                NotesFragment.listener = allFragmentCallback;
                return;
        }
    }

    // Without a saved passkey the widgets open the app directly; otherwise they go through login.
    public void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // Ids 26 to 28 differ only in layout, extra and flow name. Any other id builds the gallery
        // widget, which opens MainActivity without checking the passkey.
        switch (classId) {
            case 26:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.all_notes_widget_layout);
                Intent intentFor;
                // The preference file and key share the name "savedPasskey". A value that was
                // never saved reads as null and sends the tap straight to MainActivity.
                if (context.getSharedPreferences("savedPasskey", 0).getString("savedPasskey", null) == null) {
                    intentFor = new Intent(context, MainActivity.class);
                    intentFor.putExtra("NAVIGATION_FLOW", "WIDGET_TO_NOTES");
                    intentFor.setFlags(335544320);
                } else {
                    intentFor = new Intent(context, LoginActivity.class);
                    intentFor.putExtra("FROM_ALL_NOTES", true);
                    intentFor.setFlags(268468224);
                    intentFor.addFlags(1073741824);
                }
                // Using appWidgetId as the request code keeps each widget's PendingIntent
                // separate, so one widget does not overwrite another's target.
                remoteViews.setOnClickPendingIntent(R.id.widget_layout, PendingIntent.getActivity(context, appWidgetId, intentFor, 201326592));
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
                return;
            case 27:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
                RemoteViews remoteViews2 = new RemoteViews(context.getPackageName(), R.layout.credit_card_widget_layout);
                Intent intentFor2;
                if (context.getSharedPreferences("savedPasskey", 0).getString("savedPasskey", null) == null) {
                    intentFor2 = new Intent(context, MainActivity.class);
                    intentFor2.putExtra("NAVIGATION_FLOW", "WIDGET_TO_CREDIT");
                    intentFor2.setFlags(335544320);
                } else {
                    intentFor2 = new Intent(context, LoginActivity.class);
                    intentFor2.putExtra("FROM_CREDIT_CARD", true);
                    intentFor2.setFlags(268468224);
                    intentFor2.addFlags(1073741824);
                }
                remoteViews2.setOnClickPendingIntent(R.id.widget_layout, PendingIntent.getActivity(context, appWidgetId, intentFor2, 201326592));
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews2);
                return;
            case 28:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
                RemoteViews remoteViews3 = new RemoteViews(context.getPackageName(), R.layout.identities_widget_layout);
                Intent intentFor3;
                if (context.getSharedPreferences("savedPasskey", 0).getString("savedPasskey", null) == null) {
                    intentFor3 = new Intent(context, MainActivity.class);
                    intentFor3.putExtra("NAVIGATION_FLOW", "WIDGET_TO_IDENTITIES");
                    intentFor3.setFlags(335544320);
                } else {
                    intentFor3 = new Intent(context, LoginActivity.class);
                    intentFor3.putExtra("FROM_IDENTITIES", true);
                    intentFor3.setFlags(268468224);
                    intentFor3.addFlags(1073741824);
                }
                remoteViews3.setOnClickPendingIntent(R.id.widget_layout, PendingIntent.getActivity(context, appWidgetId, intentFor3, 201326592));
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews3);
                return;
            default:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
                RemoteViews remoteViews4 = new RemoteViews(context.getPackageName(), R.layout.import_photo_widget_layout);
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("action", "gallery");
                remoteViews4.setOnClickPendingIntent(R.id.widget_layout, PendingIntent.getActivity(context, appWidgetId, intent, 201326592));
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews4);
                return;
        }
    }

    @Override
    public void onAdPreloadFailed(MaxError maxError) {
        // Id 0 leaves the stored ad untouched. Every other id clears homeNative2.
        switch (classId) {
            case 0:
                Logger.Companion._access$1000(null);
                return;
            default:
                AuthenticatorApplication authenticatorApplication = AuthenticatorApplication.adsClass;
                AuthenticatorApplication.Companion.getAdApplication().homeNative2 = null;
                return;
        }
    }

    @Override
    public void onAdPreloaded(MaxNativeAdView maxNativeAdView) {
        // Id 0 stores the view as welcomeMaxNative and every other id stores it as homeNative2.
        // Both branches log the same message.
        switch (classId) {
            case 0:
                AuthenticatorApplication authenticatorApplication = AuthenticatorApplication.adsClass;
                AuthenticatorApplication.Companion.getAdApplication().welcomeMaxNative = maxNativeAdView;
                Log.d("preloadeits", "loadWelcomeNativeADmob: watch  nulll loaded");
                return;
            default:
                AuthenticatorApplication authenticatorApplication2 = AuthenticatorApplication.adsClass;
                AuthenticatorApplication.Companion.getAdApplication().homeNative2 = maxNativeAdView;
                Log.d("preloadeits", "loadWelcomeNativeADmob: watch  nulll loaded");
                return;
        }
    }
}
