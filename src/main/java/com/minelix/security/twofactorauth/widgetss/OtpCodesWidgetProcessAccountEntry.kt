/*
 * Fills one slot of the widget from a vault entry: issuer and name as text, the code split for
 * reading, and a copy button whose broadcast carries the code back to OtpCodesWidget. It then
 * schedules a one-shot refresh just after the current TOTP period ends. It pushes only this slot
 * with a partial update. Without an entry, the slot falls back to the configuration state.
 */
package com.minelix.security.twofactorauth.widgetss

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RemoteViews
import com.minelix.security.twofactorauth.HelperClasses.otp.TotpInfo
import com.minelix.security.twofactorauth.ModelClasses.AccountEntry

internal fun processAccountEntry(
    entry: AccountEntry?,
    views: RemoteViews,
    context: Context,
    appWidgetId: Int,
    accountNumber: Int,
    accountId: String,
    appWidgetManager: AppWidgetManager
) {
    if (entry != null) {
        // अकाउंट मिला - डेटा अपडेट करें
        val issuer = entry?.issuer ?: "Account"
        val name = entry?.name ?: ""
        val otpCode = entry?.info?.otp ?: "000000"
        val period = entry?.info?.period ?: TotpInfo.DEFAULT_PERIOD

        // व्यू IDs प्राप्त करें
        val nameViewId = OtpCodesWidget.getViewIdForAccount(accountNumber, "name")
        val usernameViewId = OtpCodesWidget.getViewIdForAccount(accountNumber, "username")
        val codeViewId = OtpCodesWidget.getViewIdForAccount(accountNumber, "code")
        val containerViewId = OtpCodesWidget.getViewIdForAccount(accountNumber, "container")
        val copyButtonId = OtpCodesWidget.getCopyButtonId(accountNumber)

        // OTP कोड को फॉर्मेट करें (3-3 में तोड़ें)
        val formattedOtp = if (otpCode.length >= 6) {
            val firstPart = otpCode.substring(0, 3)
            val secondPart = otpCode.substring(3)
            "$firstPart $secondPart"
        } else {
            otpCode
        }

        // व्यू अपडेट करें
        views.setTextViewText(nameViewId, issuer)
        views.setTextViewText(usernameViewId, name)
        views.setTextViewText(codeViewId, formattedOtp)

        // कॉपी बटन दिखाएं
        views.setViewVisibility(copyButtonId, View.VISIBLE)

        // कॉपी बटन का क्लिक इंटेंट सेट करें
        val copyIntent = Intent(context, OtpCodesWidget::class.java).apply {
            action = "${OtpCodesWidget.COPY_ACTION_PREFIX}$accountNumber"
            putExtra("otp_code", otpCode.replace(" ", "")) // स्पेस हटाएं
            putExtra("account_name", issuer)
            putExtra("widget_id", appWidgetId)
        }
        // The request code accountNumber + appWidgetId + 1000 can repeat across widgets: widget 5
        // slot 1 and widget 4 slot 2 both give 1006. The action includes the slot number, though,
        // so the two intents still differ.
        val copyPendingIntent = PendingIntent.getBroadcast(
            context,
            accountNumber + appWidgetId + 1000,
            copyIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        views.setOnClickPendingIntent(copyButtonId, copyPendingIntent)

        // अगली अपडेट शेड्यूल करें
        val currentTime = System.currentTimeMillis() / 1000
        // Gives the milliseconds until the next period boundary, plus one second. For a 30 s
        // period at 95 s, 95 % 30 = 5, so (30 - 5) * 1000 + 1000 = 26000.
        val nextUpdate = (period - (currentTime % period)) * 1000 + 1000 // 1 second buffer
        // This one-shot timer runs independently of the 30-second loop, while the widget is placed.
        Handler(Looper.getMainLooper()).postDelayed({
            val manager = AppWidgetManager.getInstance(context)
            // Skips the refresh if the widget was removed while the timer was pending.
            if (appWidgetId in manager.getAppWidgetIds(ComponentName(context, OtpCodesWidget::class.java)))
                OtpCodesWidget.updateAppWidget(context, manager, appWidgetId)
        }, nextUpdate)
    } else {
        // अकाउंट नहीं मिला या अब उपलब्ध नहीं - कॉन्फ़िगरेशन स्टेट दिखाएं
        OtpCodesWidget.showConfigurationState(views, context, appWidgetId, accountNumber)
    }

    // A partial update merges this slot's changes into the widget without replacing the other
    // slots.
    appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
}
