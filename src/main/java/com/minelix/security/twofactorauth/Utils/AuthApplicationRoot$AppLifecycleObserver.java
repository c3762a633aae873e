package com.minelix.security.twofactorauth.Utils;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.minelix.security.twofactorauth.widgetss.OtpCodesWidget;

/**
 * Redraws every placed OtpCodesWidget each time the whole app goes to the background.
 */
public final class AuthApplicationRoot$AppLifecycleObserver implements LifecycleEventObserver {
    public final AuthApplicationRoot applicationRoot;

    public AuthApplicationRoot$AppLifecycleObserver(AuthApplicationRoot applicationRoot) {
        this.applicationRoot = applicationRoot;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // ProcessLifecycleOwner sends ON_STOP once no activity of the process is started; every
        // other event is ignored here.
        if (event == Lifecycle.Event.ON_STOP) {
            AuthApplicationRoot mainApplication = this.applicationRoot;

            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mainApplication);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(mainApplication, OtpCodesWidget.class));

            // With no widget placed the id array is empty and nothing is updated.
            for (int i2 : appWidgetIds) {
                OtpCodesWidget.Companion.updateAppWidget(mainApplication, appWidgetManager, i2);
            }
        }
    }
}
