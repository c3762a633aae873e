/*
 * App widget provider for note widgets. Before drawing, it makes sure each widget id has a title
 * and a description entry in a private preferences file, and then has the shared WidgetUpdater,
 * built with (2, 0), redraw that id.
 */
package com.minelix.security.twofactorauth.widgetss;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.SharedPreferences;


import kotlin.jvm.internal.Intrinsics;

public final class MyNotesWidget extends AppWidgetProvider {

    public static final WidgetUpdater Companion = new WidgetUpdater(2, 0);

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
        Intrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");
        for (int i : appWidgetIds) {
            // MODE_PRIVATE, so only this app reads the widget texts.
            SharedPreferences sharedPreferences = context.getSharedPreferences("com.minelix.mfa.authentication.app.widget", Context.MODE_PRIVATE);
            // Defaults are written only for ids with no stored title, so a note already picked for
            // a widget is never overwritten. For id 7, the keys are appwidget_7 and
            // appwidget_desc_7.
            if (!sharedPreferences.contains("appwidget_" + i)) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("appwidget_" + i, "No Note Selected Tap to add note");
                editor.putString("appwidget_desc_" + i, "");
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the update call below already sees the defaults.
                editor.apply();
            }
            Companion.updateAppWidget(context, appWidgetManager, i);
        }
    }
}
