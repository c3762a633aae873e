/*
 * Drives a home-screen widget that shows one-time codes for up to three saved accounts per widget
 * instance. Refreshes come from system update broadcasts, the update button, per-code timers and a
 * main-thread Handler loop that repeats every 30 seconds for all placed widgets. Each refresh goes
 * through updateAppWidget, which keeps one current job per widget id in widgetJobs. Copy taps
 * arrive as broadcasts that carry the code, and onReceive puts it on the clipboard. onDisabled
 * stops the loop and cancels every job.
 */
package com.minelix.security.twofactorauth.widgetss

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.app.PendingIntent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RemoteViews
import android.widget.Toast
import com.minelix.security.twofactorauth.AuthenticatorApplication
import com.minelix.security.twofactorauth.R
import com.minelix.security.twofactorauth.room.AccountEntryDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class OtpCodesWidget : AppWidgetProvider() {

    companion object {
        const val SHARED_PREFS_NAME = "com.minelix.mfa.authentication.app.widget.accounts"
        const val COPY_ACTION_PREFIX = "COPY_OTP_"
        private const val WIDGET_UPDATE_ACTION = "com.minelix.mfa.authentication.app.widget.UPDATE"
        const val BUTTON_UPDATE_ACTION = "com.minelix.mfa.authentication.app.widget.UPDATE_WIDGET"

        /**
         * Holds the latest refresh job for each widget id. It lives in the companion object, so
         * every provider instance in the process shares it. updateAppWidget replaces entries, and
         * onDeleted and onDisabled remove them.
         */
        private val widgetJobs = mutableMapOf<Int, Job>()

        private const val updateIntervalMillis = 30000L // 30 seconds
        private val updateHandler = Handler(Looper.getMainLooper())
        /**
         * Refreshes every widget of this provider and then posts itself again. After one post it
         * keeps repeating every updateIntervalMillis until removeCallbacks is called. It takes the
         * application object as its context because it fires outside any broadcast.
         */
        private val updateRunnable = object : Runnable {
            override fun run() {
                val ctx = AuthenticatorApplication.getAdApplication()
                val m = AppWidgetManager.getInstance(ctx)
                val ids = m.getAppWidgetIds(ComponentName(ctx, OtpCodesWidget::class.java))
                ids.forEach { updateAppWidget(ctx, m, it) }
                updateHandler.postDelayed(this, updateIntervalMillis)
            }
        }

        /**
         * Refresh work runs off the main thread. The final RemoteViews push switches to Main. A
         * failed refresh does not cancel the scope, so later refreshes still run.
         */
        private val widgetScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        fun updateAppWidget(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int
        ) {
            // Cancels any refresh still running for this widget before starting a new one. When
            // the loop, a timer and the button overlap, only the newest job goes on to write
            // views.
            widgetJobs[appWidgetId]?.cancel()

            widgetJobs[appWidgetId] = widgetScope.launch {
                updateAppWidgetViews(
                    context.applicationContext,
                    appWidgetId,
                    appWidgetManager
                )
            }
        }

        suspend fun processAccount(
            context: Context,
            views: RemoteViews,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int,
            dao: AccountEntryDao,
            accountId: String?,
            accountNumber: Int
        ) {
            // A null id means the slot was never configured.
            if (accountId == null) {
                processAccountNotFound(views, context, appWidgetId, accountNumber, appWidgetManager)
                return
            }
            // Takes one snapshot of the vault entries, the first emission of the flow, and
            // searches it by id. An id whose entry has been removed shows the configuration state
            // again.
            val entry = dao.getAllVaultEntries().first().find { it.id == accountId }
            if (entry == null) {
                processAccountNotFoundAgain(views, context, appWidgetId, accountNumber, appWidgetManager)
            } else {
                processAccountEntry(entry, views, context, appWidgetId, accountNumber, accountId, appWidgetManager)
            }
        }

        /**
         * Maps slot 1..3 and a view kind to a layout id by indexing accountNumber - 1. For
         * example, (2, "code") gives account2_code. Any kind other than name, username or code
         * gives the container. A slot outside 1..3 throws ArrayIndexOutOfBoundsException.
         */
        fun getViewIdForAccount(accountNumber: Int, type: String): Int = when (type) {
            "name" -> intArrayOf(R.id.account1_name, R.id.account2_name, R.id.account3_name)
            "username" -> intArrayOf(R.id.account1_username, R.id.account2_username, R.id.account3_username)
            "code" -> intArrayOf(R.id.account1_code, R.id.account2_code, R.id.account3_code)
            else -> intArrayOf(R.id.account1_container, R.id.account2_container, R.id.account3_container)
        }[accountNumber - 1]

        /**
         * Uses the same slot indexing as getViewIdForAccount, for the copy buttons.
         */
        fun getCopyButtonId(accountNumber: Int): Int =
            intArrayOf(R.id.copy_button1, R.id.copy_button2, R.id.copy_button3)[accountNumber - 1]

        /** Empty slot: a tap opens the configuration activity for that slot. */
        fun showConfigurationState(views: RemoteViews, context: Context, appWidgetId: Int, accountNumber: Int) {
            views.setTextViewText(getViewIdForAccount(accountNumber, "name"), context.getString(R.string.widget_tap_to_configure))
            views.setTextViewText(getViewIdForAccount(accountNumber, "username"), "")
            views.setTextViewText(getViewIdForAccount(accountNumber, "code"), "--- ---")
            views.setViewVisibility(getCopyButtonId(accountNumber), View.GONE)
            val intent = Intent(context, OtpCodesConfigurationActivity::class.java)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                .putExtra("configure_account_number", accountNumber)
            // Request code appWidgetId * 10 + accountNumber gives each slot its own PendingIntent,
            // because extras take no part in PendingIntent matching. For example, widget 7 slot 2
            // gets 72. FLAG_UPDATE_CURRENT then only refreshes the extras.
            views.setOnClickPendingIntent(
                getViewIdForAccount(accountNumber, "container"),
                PendingIntent.getActivity(context, appWidgetId * 10 + accountNumber, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            )
        }
    }

    /**
     * Starts the loop when the first widget is placed. Removing before posting keeps a single
     * chain of callbacks.
     */
    override fun onEnabled(context: Context) {
        updateHandler.removeCallbacks(updateRunnable)
        updateHandler.post(updateRunnable)
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        appWidgetIds.forEach { appWidgetId ->
            updateAppWidget(context, appWidgetManager, appWidgetId)
        }
        // Posts the loop again on every system update, so it is running after any onUpdate, for
        // example once the process has been recreated.
        updateHandler.removeCallbacks(updateRunnable)
        updateHandler.post(updateRunnable)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The base class dispatches the standard widget broadcasts to onUpdate, onDeleted,
        // onEnabled and onDisabled. Only the custom actions are handled below.
        super.onReceive(context, intent)

        when {
            // Copy actions end with the slot number, so the prefix match covers all three buttons.
            // A broadcast without an otp_code extra is ignored.
            intent.action?.startsWith(COPY_ACTION_PREFIX) == true -> {
                // कॉपी एक्शन हैंडल करें
                val otpCode = intent.getStringExtra("otp_code") ?: return
                val accountName = intent.getStringExtra("account_name") ?: ""

                // OTP को क्लिपबोर्ड में कॉपी करें
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("OTP Code", otpCode)
                clipboard.setPrimaryClip(clip)

                // यूजर को फीडबैक दें
                Toast.makeText(context, "Copied OTP for $accountName", Toast.LENGTH_SHORT).show()
            }
            // Either action refreshes every placed widget, not just the one that was tapped.
            intent.action == WIDGET_UPDATE_ACTION || intent.action == BUTTON_UPDATE_ACTION -> {
                val appWidgetManager = AppWidgetManager.getInstance(context)
                val appWidgetIds = appWidgetManager.getAppWidgetIds(
                    ComponentName(context, OtpCodesWidget::class.java)
                )

                appWidgetIds.forEach { appWidgetId ->
                    updateAppWidget(context, appWidgetManager, appWidgetId)
                }
            }
        }
    }


    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        appWidgetIds.forEach { appWidgetId ->
            widgetJobs.remove(appWidgetId)?.cancel()
        }

        // Stops the loop only once no job entries remain. While another widget still has a
        // recorded job, the loop keeps running.
        if (widgetJobs.isEmpty()) {
            updateHandler.removeCallbacks(updateRunnable)
        }
    }

    /**
     * Runs when the last widget is removed: it stops the loop, then cancels and forgets every job.
     */
    override fun onDisabled(context: Context) {
        updateHandler.removeCallbacks(updateRunnable)
        widgetJobs.values.forEach { it.cancel() }
        widgetJobs.clear()
    }

}
