/*
 * Fills the home-screen widget views for one appWidgetId and sets where a tap goes. classId picks
 * the layout: 4 opens MainActivity with a scan action, while 1 and every other value take the
 * vault path, where the presence of a saved passkey decides between MainActivity and
 * LoginActivity.
 */
package com.minelix.security.twofactorauth.widgetss;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.minelix.security.twofactorauth.R;
import com.minelix.security.twofactorauth.activities.LoginActivity;
import com.minelix.security.twofactorauth.activities.MainActivity;

// Builds the LoginWidget (1), MyNotesWidget (2) and ScanQrWidget (4) views.
public final class WidgetUpdater {
    /**
     * Fixed at construction; only 1 and 4 are tested, so any other value builds the notes widget.
     */
    public final int classId;

    public WidgetUpdater(int classId, int ignored) {
        this.classId = classId;
    }

    // Like MultiRoleCompanion.updateAppWidget: vault widgets go through the lock when a passkey is saved.
    public void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews views;
        Intent intent;
        if (classId == 4) {
            views = new RemoteViews(context.getPackageName(), R.layout.scan_qr_widget_layout);
            intent = new Intent(context, MainActivity.class).putExtra("action", "scan");
        } else {
            if (classId == 1) {
                views = new RemoteViews(context.getPackageName(), R.layout.login_widget_layout);
            } else {
                views = new RemoteViews(context.getPackageName(), R.layout.my_notes_widget_layout);
                // Notes text is keyed per widget id, so appWidgetId 7 reads appwidget_7 and
                // appwidget_desc_7; a missing key shows empty text.
                android.content.SharedPreferences prefs = context.getSharedPreferences("com.minelix.mfa.authentication.app.widget", Context.MODE_PRIVATE);
                views.setTextViewText(R.id.appwidget_text, prefs.getString("appwidget_" + appWidgetId, ""));
                views.setTextViewText(R.id.appwidget_desc, prefs.getString("appwidget_desc_" + appWidgetId, ""));
            }
            // Without a saved passkey the tap goes straight to MainActivity with a NAVIGATION_FLOW
            // extra; with one it goes through LoginActivity, started in a cleared task that keeps
            // no history.
            if (context.getSharedPreferences("savedPasskey", Context.MODE_PRIVATE).getString("savedPasskey", null) == null) {
                intent = new Intent(context, MainActivity.class);
                intent.putExtra("NAVIGATION_FLOW", classId == 1 ? "WIDGET_TO_LOGIN" : "WIDGET_TO_NOTES");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                intent = new Intent(context, LoginActivity.class);
                intent.putExtra(classId == 1 ? "FROM_LOGIN_WIDGET" : "FROM_ALL_NOTES", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
            }
        }
        // The appWidgetId serves as the request code, so each widget gets its own PendingIntent
        // and FLAG_UPDATE_CURRENT refreshes that widget's extras instead of sharing one intent
        // across widgets.
        views.setOnClickPendingIntent(R.id.widget_layout, PendingIntent.getActivity(context, appWidgetId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }
}
