/*
 * Builds the full view set for one widget. It reads the three account ids saved for this widget id
 * and fills each slot through OtpCodesWidget.processAccount. It then adds the update button and
 * pushes the complete views on the main thread. Each slot also pushes its own partial update when
 * it finishes, so slots can appear before the final push. Any exception is printed and stops the
 * final push.
 */
package com.minelix.security.twofactorauth.widgetss

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.minelix.security.twofactorauth.AuthenticatorApplication
import com.minelix.security.twofactorauth.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.updateAppWidgetViews(
    context: Context,
    appWidgetId: Int,
    appWidgetManager: AppWidgetManager
) {
    try {
        val views = RemoteViews(context.packageName, R.layout.widget_otp_codes_layout)

        // डेटाबेस और SharedPreferences एक्सेस करें
        val db = (context.applicationContext as AuthenticatorApplication).database
        val vaultEntryDao = db.vaultEntryDao()
        val sharedPrefs =
            context.getSharedPreferences(OtpCodesWidget.SHARED_PREFS_NAME, Context.MODE_PRIVATE)

        // सेव किया गया अकाउंट प्राप्त करें
        val accountId1 = sharedPrefs.getString("appwidget_account_$appWidgetId", null)
        val accountId2 = sharedPrefs.getString("appwidget_account2_$appWidgetId", null)
        val accountId3 = sharedPrefs.getString("appwidget_account3_$appWidgetId", null)

        // प्रत्येक अकाउंट को प्रोसेस करें
        // The slots take turns on one thread: they fill the same RemoteViews, which is not thread-safe.
        val oneAtATime = Dispatchers.IO.limitedParallelism(1)
        // launch uses the receiver scope, so the slot jobs are children of the job started in
        // updateAppWidget and are cancelled along with it.
        val job1 = launch(oneAtATime) {
            OtpCodesWidget.processAccount(
                context,
                views,
                appWidgetManager,
                appWidgetId,
                vaultEntryDao,
                accountId1,
                1
            )
        }
        val job2 = launch(oneAtATime) {
            OtpCodesWidget.processAccount(
                context,
                views,
                appWidgetManager,
                appWidgetId,
                vaultEntryDao,
                accountId2,
                2
            )
        }
        val job3 = launch(oneAtATime) {
            OtpCodesWidget.processAccount(
                context,
                views,
                appWidgetManager,
                appWidgetId,
                vaultEntryDao,
                accountId3,
                3
            )
        }

        // सभी जॉब्स के कंप्लीट होने का इंतज़ार करें
        listOf(job1, job2, job3).forEach { it.join() }

        // अपडेट बटन सेट करें
        val updateIntent = Intent(context, OtpCodesWidget::class.java).apply {
            action = OtpCodesWidget.BUTTON_UPDATE_ACTION
        }
        // All three slot jobs have been joined by now, so the final push carries every slot.
        // Request code appWidgetId gives each widget its own PendingIntent for the same action.
        val updatePendingIntent = PendingIntent.getBroadcast(
            context,
            appWidgetId,
            updateIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        views.setOnClickPendingIntent(R.id.update_button, updatePendingIntent)

        // विजेट को अपडेट करें - मुख्य थ्रेड पर
        withContext(Dispatchers.Main) {
            // A full update replaces the widget's views with this complete set, including the
            // update button.
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }

    } catch (e: Exception) {
        e.printStackTrace()
    }
}
