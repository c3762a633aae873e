/*
 * Application base class that, on Android 7.1 and later, starts shortcut publishing on a
 * background thread and registers a process-wide lifecycle observer. Whenever the whole app moves
 * to the background, the observer redraws every placed OTP codes widget. Below that API level
 * neither step runs, because both sit inside the same version check.
 */
package com.minelix.security.twofactorauth.Utils;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.pm.ShortcutManager;
import android.os.Build;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.minelix.security.twofactorauth.widgetss.OtpCodesWidget;

import java.util.concurrent.Executors;

import org.melnenor.ads.AdsParent;

public abstract class AuthApplicationRoot extends AdsParent {

    @Override
    public void onCreate() {
        super.onCreate();

        // ShortcutManager exists only from API 25 (N_MR1), so the lookup and the observer
        // registration are both skipped on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutManager shortcutManager = this.getSystemService(ShortcutManager.class);

            if (shortcutManager != null) {
                // A new cached pool runs the publisher, keeping shortcut work off the main thread
                // during startup.
                Executors.newCachedThreadPool().execute(new ShortcutPublisher(27, this, shortcutManager));
            }

            // register observer
            ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleObserver(this));
        }
    }

    public static final class AppLifecycleObserver implements LifecycleEventObserver {
        public final AuthApplicationRoot applicationRoot;

        public AppLifecycleObserver(AuthApplicationRoot applicationRoot) {
            this.applicationRoot = applicationRoot;
        }

        @Override
        public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
            // ProcessLifecycleOwner reports ON_STOP once no activity of the app is visible, so
            // widgets are refreshed while the app is away, not on each screen change.
            if (event == Lifecycle.Event.ON_STOP) {
                AuthApplicationRoot mainApplication = this.applicationRoot;

                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mainApplication);
                int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(mainApplication, OtpCodesWidget.class));

                for (int i2 : appWidgetIds) {
                    OtpCodesWidget.Companion.updateAppWidget(mainApplication, appWidgetManager, i2);
                }
            }
        }
    }
}
