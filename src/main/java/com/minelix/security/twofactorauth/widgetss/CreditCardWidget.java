/*
 * App widget provider that redraws every id it is sent by calling updateAppWidget on one static
 * MultiRoleCompanion, which is constructed with (27, 0).
 */
package com.minelix.security.twofactorauth.widgetss;

import com.minelix.security.twofactorauth.Utils.MultiRoleCompanion;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class CreditCardWidget extends AppWidgetProvider {

    public static final MultiRoleCompanion Companion = new MultiRoleCompanion(27, 0);

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // A null context, manager or id array throws here, before the loop begins.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
        Intrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");
        for (int i : appWidgetIds) {
            Companion.updateAppWidget(context, appWidgetManager, i);
        }
    }
}
