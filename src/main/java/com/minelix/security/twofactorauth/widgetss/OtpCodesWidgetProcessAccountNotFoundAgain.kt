/*
 * Shows the configuration prompt for a slot whose saved account id no longer matches any vault
 * entry. It then merges that slot into the widget with a partial update.
 */
package com.minelix.security.twofactorauth.widgetss

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews

internal fun processAccountNotFoundAgain(
    views: RemoteViews,
    context: Context,
    appWidgetId: Int,
    accountNumber: Int,
    appWidgetManager: AppWidgetManager
) {
    // केवल कॉन्फ़िगरेशन स्टेट दिखाएं
    OtpCodesWidget.showConfigurationState(
        views,
        context,
        appWidgetId,
        accountNumber
    )
    appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
}
