package com.minelix.security.twofactorauth.Utils;

import android.content.pm.ShortcutManager;
import android.os.Build;

import androidx.lifecycle.ProcessLifecycleOwner;


import java.util.concurrent.Executors;

import org.melnenor.ads.AdsParent;

public abstract class AuthApplicationRoot extends AdsParent {

    @Override
    public void onCreate() {
        super.onCreate();

        // ShortcutManager exists only from API level 25, so both the shortcut work and the
        // lifecycle observer below run only on 25 and up.
        if (Build.VERSION.SDK_INT >= 25) {
            ShortcutManager shortcutManager = (ShortcutManager) this.getSystemService(ShortcutManager.class);

            if (shortcutManager != null) {
                // Runs on a pool thread, so onCreate does not wait for it.
                Executors.newCachedThreadPool().execute(new ShortcutPublisher(27, this, shortcutManager));
            }

            // register observer
            ProcessLifecycleOwner processLifecycleOwner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
            processLifecycleOwner.getLifecycle().addObserver(new AuthApplicationRoot$AppLifecycleObserver(this));
        }
    }
}
