/*
 * Shows the configuration prompt for a slot that has no saved account id. It pushes just that slot
 * with a partial update, so the other slots stay as they are.
 */
package com.minelix.security.twofactorauth.widgetss

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews

internal fun processAccountNotFound(
    views: RemoteViews,
    context: Context,
    appWidgetId: Int,
    accountNumber: Int,
    appWidgetManager: AppWidgetManager
) {
    // अकाउंट नहीं मिला - कॉन्फ़िगरेशन स्टेट दिखाएं
    OtpCodesWidget.showConfigurationState(views, context, appWidgetId, accountNumber)
    appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
}
