package org.melnenor.ads.ads;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * Importance 2 is LOW, 3 is DEFAULT and 4 is HIGH. "warning_ads" is built at both LOW and HIGH,
 * and whichever is created first keeps its importance.
 */
public abstract class SmartObjAdmob$$ExternalSyntheticApiModelOutline0 {
    public static NotificationChannel m() {
        return new NotificationChannel("warning_ads", "Warning Ads", 2);
    }

    public static NotificationChannel m(String str) {
        return new NotificationChannel("fcm_fallback_notification_channel", str, 3);
    }

    public static NotificationChannel m(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("fcm_fallback_notification_channel");
    }

    public static NotificationChannel m$1() {
        return new NotificationChannel("warning_ads", "Ad Warnings", 4);
    }
}
