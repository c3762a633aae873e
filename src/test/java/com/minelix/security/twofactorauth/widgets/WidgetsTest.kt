/*
 * Robolectric tests for the app's home-screen widgets, the screen that pins them, the OTP widget's
 * configuration activity, the launcher shortcuts and the navigation flows that MainActivity reads.
 * Each test creates or pins widgets through the shadowed AppWidgetManager, clicks views in the
 * layouts the shadow inflated, and checks the Intent the app starts next, the latest toast or
 * dialog, or the text drawn into the widget. Work that finishes off the main thread is awaited by
 * idling the main looper in a polling loop. A value under the "savedPasskey" preference decides
 * whether a click goes through LoginActivity first. The purchase flag and Koin are reset after
 * every test so that neither carries over.
 */
package com.minelix.security.twofactorauth.widgets

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ShortcutManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.minelix.security.twofactorauth.Fragments.PasswordFragment
import com.minelix.security.twofactorauth.AuthenticatorApplication
import com.minelix.security.twofactorauth.HelperClasses.otp.TotpInfo
import com.minelix.security.twofactorauth.ModelClasses.AccountEntry
import com.minelix.security.twofactorauth.R
import com.minelix.security.twofactorauth.activities.LoginActivity
import com.minelix.security.twofactorauth.activities.MainActivity
import com.minelix.security.twofactorauth.activities.ShortcutSubscriptionActivity
import com.minelix.security.twofactorauth.activities.WidgetsActivity
import com.minelix.security.twofactorauth.widgetss.AllNotesWidget
import com.minelix.security.twofactorauth.widgetss.CreditCardWidget
import com.minelix.security.twofactorauth.widgetss.IdentitiesWidget
import com.minelix.security.twofactorauth.widgetss.ImportPhotoWidget
import com.minelix.security.twofactorauth.widgetss.LoginWidget
import com.minelix.security.twofactorauth.widgetss.MyNotesWidget
import com.minelix.security.twofactorauth.widgetss.OtpCodesConfigurationActivity
import com.minelix.security.twofactorauth.widgetss.OtpCodesWidget
import com.minelix.security.twofactorauth.widgetss.ScanQrWidget
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.melnenor.ads.billings.AppPurchase
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    /**
     * A getter rather than a stored value, so every access reads the Application that Robolectric
     * holds at that moment instead of one cached from an earlier test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as AuthenticatorApplication
    /**
     * Also a getter, so the manager is always bound to the current Application.
     */
    private val mgr get() = AppWidgetManager.getInstance(app)

    /**
     * Several tests set the purchase flag on the AppPurchase singleton, which would otherwise stay
     * true for later tests. Stopping Koin lets the next test's Application start it again.
     */
    @After
    fun tearDown() {
        AppPurchase.getInstance().isPurchased = false
        stopKoin()
    }

    /**
     * Polls up to 300 times. Each round idles the main looper first, so posted callbacks run
     * before the condition is checked. It sleeps 10 ms between rounds so background threads have
     * time to post their results. This gives about three seconds of sleeping before the test fails
     * with the given label.
     */
    private fun waitFor(what: String, cond: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            Thread.sleep(10)
        }
        fail("timed out: $what")
    }

    /**
     * Reads a TextView from the view the shadow manager inflated from the widget's current
     * RemoteViews, so it shows what was last pushed to that widget id.
     */
    private fun text(widgetId: Int, viewId: Int) =
        shadowOf(mgr).getViewFor(widgetId).findViewById<TextView>(viewId).text.toString()

    /**
     * Clicking fires whatever PendingIntent the widget set on the view, and idling lets it run.
     * Returns the next activity the Application recorded as started, or null if none was. Reading
     * it removes it from the queue.
     */
    private fun click(widgetId: Int, viewId: Int): Intent? {
        shadowOf(mgr).getViewFor(widgetId).findViewById<View>(viewId).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun everyRowOfWidgetsActivityPinsItsProvider() {
        // With pinning supported, each row requests a pin, and the shadow binds a widget id for
        // that provider.
        shadowOf(mgr).setRequestPinAppWidgetSupported(true)
        val activity = Robolectric.buildActivity(WidgetsActivity::class.java).setup().get()
        val b = activity.binding
        // Eight rows, each paired with the provider class it is expected to pin.
        val rows = listOf(
            b.otpWidget to OtpCodesWidget::class.java, b.notesWidget to MyNotesWidget::class.java,
            b.creditCardWidget to CreditCardWidget::class.java, b.identitiesWidget to IdentitiesWidget::class.java,
            b.importGalleryWidget to ImportPhotoWidget::class.java, b.passwordWidget to LoginWidget::class.java,
            b.scanQrWidget to ScanQrWidget::class.java, b.allNotesWidget to AllNotesWidget::class.java
        )
        for ((row, provider) in rows) {
            row.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The count must be exactly one for each provider, so a row that pins the wrong
            // provider or pins twice breaks the check. The provider's simple name labels the row
            // that failed.
            assertEquals(provider.simpleName, 1, mgr.getAppWidgetIds(ComponentName(app, provider)).size)
        }
        // WidgetPinnedReceiver answered the launcher's callback.
        assertEquals("Widget created successfully", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withoutPinSupportThePickerIsOpenedAndItsResultGoesHome() {
        // Without pin support, the activity shows a toast and falls back to the system widget
        // picker.
        shadowOf(mgr).setRequestPinAppWidgetSupported(false)
        val activity = Robolectric.buildActivity(WidgetsActivity::class.java).setup().get()
        activity.binding.scanQrWidget.performClick()
        assertEquals("Widget pinning not supported", ShadowToast.getTextOfLatestToast())
        val pick = shadowOf(activity).nextStartedActivity
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, pick.action)
        // The picker Intent carries a custom-info list whose first entry names the provider for
        // the row that was clicked.
        val info = pick.getParcelableArrayListExtra<ComponentName>(AppWidgetManager.EXTRA_CUSTOM_INFO)!!
        assertEquals(ScanQrWidget::class.java.name, info[0].className)

        // A cancelled picker result starts nothing. Only RESULT_OK shows the success toast and
        // opens MainActivity with the "isFromSubscription" extra.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent())
        assertEquals("Widget created successfully", ShadowToast.getTextOfLatestToast())
        val home = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        assertEquals("isfromsub", home.getStringExtra("isFromSubscription"))
    }

    @Test
    fun vaultWidgetsOpenTheirTabOrTheLockFirst() {
        // Each case lists provider, layout and the NAVIGATION_FLOW value expected. Both notes
        // widgets share "WIDGET_TO_NOTES".
        val cases = listOf(
            Triple(LoginWidget::class.java, R.layout.login_widget_layout, "WIDGET_TO_LOGIN"),
            Triple(CreditCardWidget::class.java, R.layout.credit_card_widget_layout, "WIDGET_TO_CREDIT"),
            Triple(AllNotesWidget::class.java, R.layout.all_notes_widget_layout, "WIDGET_TO_NOTES"),
            Triple(MyNotesWidget::class.java, R.layout.my_notes_widget_layout, "WIDGET_TO_NOTES"),
            Triple(IdentitiesWidget::class.java, R.layout.identities_widget_layout, "WIDGET_TO_IDENTITIES")
        )
        // No passkey is stored yet, so every click opens MainActivity directly.
        for ((provider, layout, flow) in cases) {
            val id = shadowOf(mgr).createWidget(provider, layout)
            val open = click(id, R.id.widget_layout)!!
            assertEquals(MainActivity::class.java.name, open.component!!.className)
            assertEquals(flow, open.getStringExtra("NAVIGATION_FLOW"))
        }
        val notes = shadowOf(mgr).createWidget(MyNotesWidget::class.java, R.layout.my_notes_widget_layout)
        // A notes widget with no note chosen shows this placeholder text.
        assertEquals("No Note Selected Tap to add note", text(notes, R.id.appwidget_text))

        // Once a passkey is stored, the same credit card click is routed to LoginActivity with
        // FROM_CREDIT_CARD instead of opening the vault tab.
        app.getSharedPreferences("savedPasskey", 0).edit().putString("savedPasskey", "1234").commit()
        val card = shadowOf(mgr).createWidget(CreditCardWidget::class.java, R.layout.credit_card_widget_layout)
        val lock = click(card, R.id.widget_layout)!!
        assertEquals(LoginActivity::class.java.name, lock.component!!.className)
        assertTrue(lock.getBooleanExtra("FROM_CREDIT_CARD", false))
    }

    @Test
    fun loginWidgetWithAPasswordUnlocksToTheLoginTab() {
        app.getSharedPreferences("savedPasskey", 0).edit().putString("savedPasskey", "1234").commit()
        val widget = shadowOf(mgr).createWidget(LoginWidget::class.java, R.layout.login_widget_layout)
        // The Intent from the widget click becomes LoginActivity's launching intent, so the lock
        // sees the widget's extras. Entering the stored passkey "1234" and pressing apply then
        // forwards WIDGET_TO_LOGIN.
        val lock = Robolectric.buildActivity(LoginActivity::class.java, click(widget, R.id.widget_layout)).setup().get()
        lock.findViewById<android.widget.EditText>(R.id.password_ET).setText("1234")
        lock.findViewById<View>(R.id.apply_id).performClick()
        assertEquals("WIDGET_TO_LOGIN", shadowOf(lock).nextStartedActivity.getStringExtra("NAVIGATION_FLOW"))
    }

    @Test
    fun importPhotoAndScanWidgetsOpenTheAppWithTheirAction() {
        val photo = shadowOf(mgr).createWidget(ImportPhotoWidget::class.java, R.layout.import_photo_widget_layout)
        // Both widgets open the app with an "action" extra, "gallery" or "scan", rather than a
        // NAVIGATION_FLOW.
        assertEquals("gallery", click(photo, R.id.widget_layout)!!.getStringExtra("action"))
        val scan = shadowOf(mgr).createWidget(ScanQrWidget::class.java, R.layout.scan_qr_widget_layout)
        val open = click(scan, R.id.widget_layout)!!
        assertEquals(MainActivity::class.java.name, open.component!!.className)
        assertEquals("scan", open.getStringExtra("action"))
    }

    @Test
    fun otpWidgetIsConfiguredWithAnAccountAndShowsItsCode() {
        shadowOf(Looper.getMainLooper()).idle() // the billing stand-in has answered "unpaid"
        // Because the flag is set after the looper has been idled, the pending billing answer has
        // already run and cannot reset it to false.
        AppPurchase.getInstance().isPurchased = true
        // SHA1, a 20-byte secret, 6 digits and a 30-second period.
        val info = TotpInfo("SHA1", "12345678901234567890".toByteArray(), 6, 30)
        val entry = AccountEntry(id = "acc-1", name = "alice@example.com", issuer = "Example", info = info)
        val dao = app.database.vaultEntryDao()
        // The row id returned by the insert is kept so the same row can be deleted at the end.
        val rowId = runBlocking { dao.insertAccountEntry(entry) }

        val id = shadowOf(mgr).createWidget(OtpCodesWidget::class.java, R.layout.widget_otp_codes_layout)
        // A freshly created widget has no account in slot 1 and shows "--- ---" there.
        waitFor("configuration state") { text(id, R.id.account1_code) == "--- ---" }
        val configure = click(id, R.id.account1_container)!!
        assertEquals(OtpCodesConfigurationActivity::class.java.name, configure.component!!.className)
        // The configuration Intent carries the widget id, so the choice is stored for this widget
        // only.
        assertEquals(id, configure.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))

        val controller = Robolectric.buildActivity(OtpCodesConfigurationActivity::class.java, configure).setup()
        val list = controller.get().findViewById<RecyclerView>(R.id.recycler_view)
        // The adapter is filled asynchronously from the database, so the test waits until the
        // single inserted account is listed.
        waitFor("account list") { list.adapter?.itemCount == 1 }
        // A manual measure and layout makes the RecyclerView create its view holders, so position
        // 0 has a view holder that can be clicked.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(controller.get().isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).resultCode)

        // Slot 1 shows the issuer as its name and the account name as its username.
        waitFor("account shown") { text(id, R.id.account1_name) == "Example" }
        assertEquals("alice@example.com", text(id, R.id.account1_username))
        val code = text(id, R.id.account1_code)
        val now = System.currentTimeMillis()
        // The code is accepted if it matches the current time or five seconds earlier, which
        // tolerates crossing a 30-second boundary between drawing and checking. Each candidate is
        // split after three digits, so "123456" becomes "123 456".
        assertTrue(code, listOf(now - 5000, now).map { info.getOtp(it).let { c -> c.take(3) + " " + c.drop(3) } }.contains(code))

        shadowOf(mgr).getViewFor(id).findViewById<View>(R.id.copy_button1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val clip = app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        // The clipboard holds the digits without the display space.
        assertEquals(code.replace(" ", ""), clip)
        assertEquals("Copied OTP for Example", ShadowToast.getTextOfLatestToast())

        // The account goes away: the refresh button brings back the empty slot.
        runBlocking { dao.deleteAccountEntry(entry.copy(idd = rowId)) }
        shadowOf(mgr).getViewFor(id).findViewById<View>(R.id.update_button).performClick()
        waitFor("not-found state") { text(id, R.id.account1_code) == "--- ---" }
    }

    @Test
    fun otpConfigurationGuardsItsEntry() {
        // Without a widget id extra, the activity finishes at once.
        val configure = Intent(app, OtpCodesConfigurationActivity::class.java)
        assertTrue(Robolectric.buildActivity(OtpCodesConfigurationActivity::class.java, configure).setup().get().isFinishing)

        configure.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7)
        // With an id but no purchase, the paywall opens with "for_codes_access".
        val unpaid = Robolectric.buildActivity(OtpCodesConfigurationActivity::class.java, configure).setup().get()
        val paywall = shadowOf(unpaid).nextStartedActivity
        assertEquals(ShortcutSubscriptionActivity::class.java.name, paywall.component!!.className)
        assertTrue(paywall.getBooleanExtra("for_codes_access", false))

        // The looper is idled before the flag is set, for the same reason as in the test above.
        shadowOf(Looper.getMainLooper()).idle()
        AppPurchase.getInstance().isPurchased = true
        app.getSharedPreferences("savedPasskey", 0).edit().putString("savedPasskey", "1234").commit()
        // Once it is paid and a passkey is stored, the lock opens first, flagged with FROM_OTP.
        val locked = Robolectric.buildActivity(OtpCodesConfigurationActivity::class.java, configure).setup().get()
        val lock = shadowOf(locked).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, lock.component!!.className)
        assertTrue(lock.getBooleanExtra("FROM_OTP", false))
        // No account yet: the dialog sends the user to the app.
        waitFor("no-account dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainActivity::class.java.name, shadowOf(locked).nextStartedActivity.component!!.className)
        assertTrue(locked.isFinishing)
        // The lock waits for its result in this task; backing out of it leaves the widget unconfigured.
        assertEquals(0, lock.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
        val backedOut = Robolectric.buildActivity(OtpCodesConfigurationActivity::class.java, configure).setup().get()
        // Feeding a cancelled result for the lock Intent the activity started makes it finish.
        shadowOf(backedOut).receiveResult(shadowOf(backedOut).nextStartedActivity, Activity.RESULT_CANCELED, null)
        assertTrue(backedOut.isFinishing)
    }

    @Test
    fun goingToTheBackgroundRedrawsOtpWidgets() {
        val dao = app.database.vaultEntryDao()
        // A second account with its own secret, identified as "acc-2".
        val info = TotpInfo("SHA1", "abcdefghijabcdefghij".toByteArray(), 6, 30)
        runBlocking { dao.insertAccountEntry(AccountEntry(id = "acc-2", name = "bob", issuer = "Bank", info = info)) }
        // Id 2: observers left by earlier tests' Applications redraw their widget 1.
        val id = shadowOf(mgr).createWidgets(OtpCodesWidget::class.java, R.layout.widget_otp_codes_layout, 2)[1]
        // Slot 2 of the new widget starts empty.
        waitFor("configuration state") { text(id, R.id.account2_code) == "--- ---" }
        // Writing the preference key "appwidget_account2_<widgetId>" binds slot 2 to account
        // "acc-2" without going through the configuration activity.
        app.getSharedPreferences(OtpCodesWidget.SHARED_PREFS_NAME, 0).edit().putString("appwidget_account2_$id", "acc-2").commit()

        // The app is in front, then goes to the background. ProcessLifecycleOwner is attached to the
        // first Application of the JVM only, so its events are sent here as it sends them.
        Robolectric.buildActivity(WidgetsActivity::class.java).setup()
        // The cast to LifecycleRegistry lets the test drive process lifecycle events by hand.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        // After ON_STOP, slot 2 is redrawn with its issuer, while slot 1, which has no binding,
        // keeps the empty code.
        waitFor("redrawn") { text(id, R.id.account2_name) == "Bank" }
        assertEquals("--- ---", text(id, R.id.account1_code))
    }

    @Test
    fun mainActivityDialogPinsTheProvidersItNames() {
        shadowOf(mgr).setRequestPinAppWidgetSupported(true)
        // MainActivity shows a widget dialog during setup, and each of its four buttons pins one
        // provider.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val dialog = ShadowDialog.getLatestDialog()
        for ((button, provider) in listOf(R.id.otpWidget to OtpCodesWidget::class.java, R.id.notesWidget to MyNotesWidget::class.java,
                R.id.importGalleryWidget to ImportPhotoWidget::class.java, R.id.passwordWidget to LoginWidget::class.java)) {
            dialog.findViewById<View>(button).performClick()
            assertEquals(provider.simpleName, 1, mgr.getAppWidgetIds(ComponentName(app, provider)).size)
        }
    }

    @Test
    fun widgetFlowsLandOnTheirVaultTab() {
        // Each flow is expected to select a pager page: credit 1, notes 2, identities 3.
        for ((flow, tab) in listOf("WIDGET_TO_CREDIT" to 1, "WIDGET_TO_NOTES" to 2, "WIDGET_TO_IDENTITIES" to 3)) {
            val intent = Intent(app, MainActivity::class.java).putExtra("NAVIGATION_FLOW", flow)
            val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            // Exactly one PasswordFragment must be attached, or single() throws.
            val fragment = main.supportFragmentManager.fragments.filterIsInstance<PasswordFragment>().single()
            assertEquals(flow, tab, pager(fragment.requireView())!!.currentItem)
        }
    }

    /**
     * Searches the view tree depth first and returns the first ViewPager2 it finds, or null if
     * there is none.
     */
    private fun pager(v: View): ViewPager2? = v as? ViewPager2
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { pager(g.getChildAt(it)) } }

    @Test
    fun theApplicationPublishesTheLauncherShortcuts() {
        val shortcuts = app.getSystemService(ShortcutManager::class.java)
        // Shortcuts are published asynchronously, so the test waits until exactly three are
        // present.
        waitFor("shortcuts") { shortcuts.dynamicShortcuts.size == 3 }
        val byId = shortcuts.dynamicShortcuts.associateBy { it.id }
        // Each shortcut's id equals the "action" extra its MainActivity Intent carries.
        for (action in listOf("scan", "neww", "gallery")) {
            val intent = byId.getValue(action).intent!!
            assertEquals(MainActivity::class.java.name, intent.component!!.className)
            assertEquals(action, intent.getStringExtra("action"))
        }
        // Idling first lets the billing answer settle, so the unpaid scan shortcut leads to the
        // paywall with "for_scan_access".
        shadowOf(Looper.getMainLooper()).idle()
        val free = Robolectric.buildActivity(MainActivity::class.java, byId.getValue("scan").intent).setup().get()
        val paywall = shadowOf(free).nextStartedActivity
        assertEquals(ShortcutSubscriptionActivity::class.java.name, paywall.component!!.className)
        assertTrue(paywall.getBooleanExtra("for_scan_access", false))

        // Once it is paid and a passkey is stored, a shortcut opens the lock flagged with
        // LoginActivity.FROM_MAIN before anything else.
        AppPurchase.getInstance().isPurchased = true
        app.getSharedPreferences("savedPasskey", 0).edit().putString("savedPasskey", "1234").commit()
        val paid = Robolectric.buildActivity(MainActivity::class.java, byId.getValue("gallery").intent).setup().get()
        val lock = shadowOf(paid).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, lock.component!!.className)
        assertTrue(lock.getBooleanExtra(LoginActivity.FROM_MAIN, false))
    }
}
