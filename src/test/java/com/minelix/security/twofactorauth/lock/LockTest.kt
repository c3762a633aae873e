/*
 * These tests cover the password lock and the settings screens: creating, checking, changing and
 * deleting the stored password, the lock shown when a BaseActivity restarts, FLAG_SECURE from the
 * screenshot switch, every settings row, the drawer's rating dialog, banners and feedback. The
 * password sits under key "savedPasskey" in the "savedPasskey" preferences file, and switches sit
 * in "SwitchState". Tests write and read those files directly to set up and check state. Screens
 * are started through setup() and checked by the intent each one starts next or the result it
 * sets. reset() puts the static flags back after every test.
 */
package com.minelix.security.twofactorauth.lock

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RatingBar
import androidx.recyclerview.widget.RecyclerView
import com.minelix.security.twofactorauth.R
import com.dorvotia.findphone.clapfinder.utilities.DataRepository
import com.minelix.security.twofactorauth.Utils.AppFlags
import com.minelix.security.twofactorauth.Utils.RemoteConfigAdSettings
import com.minelix.security.twofactorauth.activities.BaseActivity
import com.minelix.security.twofactorauth.activities.ChangePasswordActivity
import com.minelix.security.twofactorauth.activities.CreateNewPasswordActivity
import com.minelix.security.twofactorauth.activities.CreatePasswordAfterwardsActivity
import com.minelix.security.twofactorauth.activities.DrawerMenuActivity
import com.minelix.security.twofactorauth.activities.FeedbackActivity
import com.minelix.security.twofactorauth.activities.ImportExportActivity
import com.minelix.security.twofactorauth.activities.LanguageActivity
import com.minelix.security.twofactorauth.activities.LoginActivity
import com.minelix.security.twofactorauth.activities.MainActivity
import com.minelix.security.twofactorauth.activities.RecentlyDeletedActivity
import com.minelix.security.twofactorauth.activities.SettingsActivity
import com.minelix.security.twofactorauth.activities.SubscriptionActivity
import com.minelix.security.twofactorauth.activities.WidgetsActivity
import com.minelix.security.twofactorauth.Fragments.HowToImportBottomSheet
import com.minelix.security.twofactorauth.widgetss.CreditCardWidget
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.melnenor.ads.billings.AppPurchase
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class LockTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Reopened on each access, so reads always go to the current test's application.
     */
    private val passPrefs get() = app.getSharedPreferences("savedPasskey", 0)
    private val switchPrefs get() = app.getSharedPreferences("SwitchState", 0)
    private fun str(id: Int) = app.getString(id)
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * commit() writes synchronously, so the password is in place before the next screen starts and
     * reads it.
     */
    private fun storePassword(p: String) = passPrefs.edit().putString("savedPasskey", p).commit()

    // Billing stand-in answers unpaid; only this test code turns the user paid.
    private fun paid() {
        idle()
        AppPurchase.getInstance().isPurchased = true
    }

    @After
    fun reset() {
        AppPurchase.getInstance().isPurchased = false
        // shouldShowAgain is static on BaseActivity and is changed by the restart test, so it is
        // set back to false here.
        BaseActivity.shouldShowAgain = false
        AppFlags.FROM_MAIN = ""
        stopKoin()
    }

    private fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent ?: Intent(app, cls)).setup().get()

    /**
     * Scrolls, then idles, so the row is laid out and bound before its holder is looked up.
     * Otherwise the !! would throw.
     */
    private fun settingsRow(settings: SettingsActivity, pos: Int): View {
        val rv = settings.findViewById<RecyclerView>(R.id.settingsRV)
        rv.scrollToPosition(pos)
        idle()
        return rv.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    /**
     * Returns null when the row opens a dialog or bottom sheet instead of an activity.
     */
    private fun clickRow(settings: SettingsActivity, pos: Int): Intent? {
        settingsRow(settings, pos).performClick()
        idle()
        return shadowOf(settings).nextStartedActivity
    }

    private fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)
    /**
     * Returns null when the field shows no error.
     */
    private fun error(a: Activity, id: Int) = a.findViewById<EditText>(id).error?.toString()

    // Job 1: Settings > Password (paid, no password) > create; empty, mismatch, then a match.
    @Test
    fun createPasswordFromSettings() {
        // A paid user with no stored password gets the create screen from row 0.
        paid()
        val next = clickRow(start(SettingsActivity::class.java), 0)!!
        assertEquals(CreateNewPasswordActivity::class.java.name, next.component!!.className)
        val create = start(CreateNewPasswordActivity::class.java, next)
        // Empty input sets an error on the field.
        create.findViewById<View>(R.id.apply_id).performClick()
        assertEquals(str(R.string.emptyField), error(create, R.id.password_ET))
        type(create, R.id.password_ET, "1234")
        type(create, R.id.confirm_ET, "4321")
        create.findViewById<View>(R.id.apply_id).performClick()
        // A mismatch only shows a toast and stores nothing. The matching pair is stored and the
        // screen finishes.
        assertEquals(str(R.string.passNotMatch), ShadowToast.getTextOfLatestToast())
        assertNull(passPrefs.getString("savedPasskey", null))
        type(create, R.id.confirm_ET, "1234")
        create.findViewById<View>(R.id.apply_id).performClick()
        assertEquals("1234", passPrefs.getString("savedPasskey", null))
        assertTrue(create.isFinishing)
    }

    @Test
    fun freeUserMeetsPaywallOnPasswordDeletedAndImportRows() {
        val settings = start(SettingsActivity::class.java)
        // For a free user, rows 0, 2 and 3 all open the paywall, tagged with the "fromadapter"
        // extra.
        for (row in listOf(0, 2, 3)) {
            val next = clickRow(settings, row)!!
            assertEquals(SubscriptionActivity::class.java.name, next.component!!.className)
            assertEquals("fromadapter", next.getStringExtra("fromadapter"))
        }
    }

    // Job 2: BaseActivity.onRestart asks for the password; empty and wrong are refused on the field.
    @Test
    fun restartShowsLockScreenThatChecksThePassword() {
        storePassword("secret")
        val base: ActivityController<FeedbackActivity> = Robolectric.buildActivity(FeedbackActivity::class.java).setup()
        repeat(2) { base.pause().stop().restart().start().resume() } // first restart of the process is let through
        // The lock is started for a result, with FROM_LOGIN false.
        val req = shadowOf(base.get()).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, req.intent.component!!.className)
        assertFalse(req.intent.getBooleanExtra("FROM_LOGIN", true))
        shadowOf(base.get()).nextStartedActivity // the same start, from the plain list
        val lock = start(LoginActivity::class.java, req.intent)
        lock.findViewById<View>(R.id.apply_id).performClick()
        // Empty input and a wrong password each set an error on the field and keep the lock open.
        // The right one finishes it with RESULT_OK.
        assertEquals(str(R.string.emptyField), error(lock, R.id.password_ET))
        type(lock, R.id.password_ET, "wrong")
        lock.findViewById<View>(R.id.apply_id).performClick()
        assertEquals(str(R.string.incorrect_password), error(lock, R.id.password_ET))
        assertFalse(lock.isFinishing)
        type(lock, R.id.password_ET, "secret")
        lock.findViewById<View>(R.id.apply_id).performClick()
        assertTrue(lock.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(lock).resultCode)
        // The screen under the lock restarts once without asking again.
        base.pause().stop().restart().start().resume()
        assertNull(shadowOf(base.get()).nextStartedActivity)
    }

    @Test
    fun unlockRoutesWidgetAndGuideCallersToMainActivity() {
        storePassword("pw")
        // Each widget extra maps to its NAVIGATION_FLOW value. FROM_LOGIN carries no flow, so
        // getStringExtra returns null.
        for ((extra, flow) in listOf("FROM_ALL_NOTES" to "WIDGET_TO_NOTES", "FROM_CREDIT_CARD" to "WIDGET_TO_CREDIT",
            "FROM_IDENTITIES" to "WIDGET_TO_IDENTITIES", "FROM_LOGIN" to null)) {
            val lock = start(LoginActivity::class.java, Intent(app, LoginActivity::class.java).putExtra(extra, true))
            type(lock, R.id.password_ET, "pw")
            lock.findViewById<View>(R.id.apply_id).performClick()
            val next = shadowOf(lock).nextStartedActivity
            assertEquals(MainActivity::class.java.name, next.component!!.className)
            assertEquals(flow, next.getStringExtra("NAVIGATION_FLOW"))
        }
        // Opened with FROM_MAIN, the unlock only sets RESULT_OK and starts nothing.
        val fromMain = start(LoginActivity::class.java, Intent(app, LoginActivity::class.java).putExtra(LoginActivity.FROM_MAIN, true))
        type(fromMain, R.id.password_ET, "pw")
        fromMain.findViewById<View>(R.id.apply_id).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(fromMain).resultCode)
        assertNull(shadowOf(fromMain).nextStartedActivity)
    }

    // Job 3: Settings > Password with a stored password goes through the lock, then to the manager.
    @Test
    fun manageExistingPassword() {
        paid()
        storePassword("old")
        val settings = start(SettingsActivity::class.java)
        settingsRow(settings, 0).performClick()
        // Row 0 with a stored password opens the lock for a result with request code 100, not the
        // manager screen directly.
        val req = shadowOf(settings).nextStartedActivityForResult
        assertEquals(100, req.requestCode)
        val lock = start(LoginActivity::class.java, req.intent)
        type(lock, R.id.password_ET, "old")
        lock.findViewById<View>(R.id.apply_id).performClick()
        // Hands the lock's result back to settings, which then starts
        // CreatePasswordAfterwardsActivity.
        shadowOf(settings).receiveResult(req.intent, shadowOf(lock).resultCode, shadowOf(lock).resultIntent)
        val next = shadowOf(settings).nextStartedActivity
        assertEquals(CreatePasswordAfterwardsActivity::class.java.name, next.component!!.className)

        val manage = start(CreatePasswordAfterwardsActivity::class.java, next)
        // The autolock switch is stored as autolock_state in SwitchState.
        manage.findViewById<CompoundButton>(R.id.autolock_switch_id).performClick()
        assertTrue(switchPrefs.getBoolean("autolock_state", false))
        manage.findViewById<View>(R.id.card_change_password_id).performClick()
        // The change-password card opens a dialog asking for the current password.
        val dialog = ShadowDialog.getLatestDialog()
        val field = dialog.findViewById<EditText>(R.id.password_ET)
        field.setText("nope")
        dialog.findViewById<View>(R.id.card_confirm).performClick()
        // A wrong password marks the dialog field. The right one starts ChangePasswordActivity.
        assertEquals(str(R.string.incorrect_password), field.error.toString())
        field.setText("old")
        dialog.findViewById<View>(R.id.card_confirm).performClick()
        val change = shadowOf(manage).nextStartedActivity
        assertEquals(ChangePasswordActivity::class.java.name, change.component!!.className)

        val cp = start(ChangePasswordActivity::class.java, change)
        // Validation runs in order. First a wrong current password marks password_ET.
        type(cp, R.id.password_ET, "bad")
        type(cp, R.id.new_ET, "n1")
        type(cp, R.id.confirm_ET, "n2")
        cp.findViewById<View>(R.id.apply_id).performClick()
        assertEquals(str(R.string.incorrect_password), error(cp, R.id.password_ET))
        type(cp, R.id.password_ET, "old")
        // With the current password right, the mismatched new pair marks new_ET and the stored
        // password stays "old". Once the pair matches, "n1" is stored.
        cp.findViewById<View>(R.id.apply_id).performClick()
        assertEquals(str(R.string.passNotMatch), error(cp, R.id.new_ET))
        assertEquals("old", passPrefs.getString("savedPasskey", null))
        type(cp, R.id.confirm_ET, "n1")
        cp.findViewById<View>(R.id.apply_id).performClick()
        assertEquals("n1", passPrefs.getString("savedPasskey", null))

        // Delete removes the key and closes the manager.
        manage.findViewById<View>(R.id.delete_id).performClick()
        assertNull(passPrefs.getString("savedPasskey", null))
        assertTrue(manage.isFinishing)
    }

    // Deleting the password redraws the vault widgets: a tap no longer leads to the lock screen.
    @Test
    fun deletingPasswordRedrawsWidgets() {
        storePassword("pw")
        val manager = AppWidgetManager.getInstance(app)
        // createWidget runs the provider's update, so the widget's view carries its click intent.
        val id = shadowOf(manager).createWidget(CreditCardWidget::class.java, R.layout.credit_card_widget_layout)
        val start = start(CreatePasswordAfterwardsActivity::class.java)
        start.findViewById<View>(R.id.delete_id).performClick()
        // After deletion, the tap goes straight to MainActivity with WIDGET_TO_CREDIT rather than
        // to the lock. The start is recorded on the application because the widget has no
        // activity.
        shadowOf(manager).getViewFor(id).findViewById<View>(R.id.widget_layout).performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals("WIDGET_TO_CREDIT", next.getStringExtra("NAVIGATION_FLOW"))
    }

    // Job 4: the screenshot switch is stored and FLAG_SECURE follows it on every BaseActivity.
    @Test
    fun screenshotSwitchSetsFlagSecure() {
        val settings = start(SettingsActivity::class.java)
        // Row 4 holds the screenshot switch.
        val switch = settingsRow(settings, 4).findViewById<CompoundButton>(R.id.ss_disable_switch_id)
        switch.performClick()
        assertTrue(switchPrefs.getBoolean("switchstate", false))
        // Infix and binds tighter than != in Kotlin, so this reads as (flags and FLAG_SECURE) !=
        // 0.
        assertTrue(settings.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        val other = start(FeedbackActivity::class.java)
        // A BaseActivity started afterwards reads the stored switch and sets the flag too.
        assertTrue(other.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        switch.performClick()
        assertFalse(switchPrefs.getBoolean("switchstate", true))
        // Turning the switch off clears the flag on the settings window.
        assertEquals(0, settings.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE)
    }

    // Job 5: each settings row opens what it names.
    @Test
    fun settingsRowsOpenWhatTheyName() {
        paid()
        val settings = start(SettingsActivity::class.java)
        // Twelve rows. Paid, so rows 1 to 3 open their screens instead of the paywall.
        assertEquals(12, settings.findViewById<RecyclerView>(R.id.settingsRV).adapter!!.itemCount)
        assertEquals(WidgetsActivity::class.java.name, clickRow(settings, 1)!!.component!!.className)
        assertEquals(RecentlyDeletedActivity::class.java.name, clickRow(settings, 2)!!.component!!.className)
        assertEquals(ImportExportActivity::class.java.name, clickRow(settings, 3)!!.component!!.className)
        val lang = clickRow(settings, 5)!!
        assertEquals(LanguageActivity::class.java.name, lang.component!!.className)
        // Row 5 opens the language picker with "FromDrawer", so Done there returns here.
        assertEquals("FromDrawer", lang.getStringExtra("intentFrom"))
        // Row 6 starts no activity and shows the EntryBottomSheet sheet. Its close removes the
        // sheet once the looper idles.
        assertNull(clickRow(settings, 6))
        val sheet = settings.supportFragmentManager.findFragmentByTag("EntryBottomSheet") as HowToImportBottomSheet
        sheet.requireView().findViewById<View>(R.id.close_id).performClick()
        idle()
        assertNull(settings.supportFragmentManager.findFragmentByTag("EntryBottomSheet"))
        // Row 7 shares through a chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, clickRow(settings, 7)!!.action)
        assertNull(clickRow(settings, 8))
        // Row 8 opens the rating dialog. Rating 4 is saved under ratingKey and the dialog is
        // dismissed.
        val rate = ShadowDialog.getLatestDialog()
        rate.findViewById<RatingBar>(R.id.ratingBar).rating = 4f
        rate.findViewById<View>(R.id.rate_card_id).performClick()
        assertEquals(4f, settings.sharedPreferences.getFloat("ratingKey", 0f))
        assertFalse(rate.isShowing)
        assertEquals(FeedbackActivity::class.java.name, clickRow(settings, 9)!!.component!!.className)
        // Row 10 opens a store search, and row 11 opens the privacy address from resources.
        assertTrue(clickRow(settings, 10)!!.dataString!!.startsWith("https://play.google.com/store/search"))
        assertEquals(str(R.string.privacy_policy_url), clickRow(settings, 11)!!.dataString)
    }

    // Job 5: a recycled settings row keeps neither the switch nor the tap of the row it showed before.
    @Test
    fun recycledSettingsRowsKeepOnlyTheirOwnControls() {
        val settings = start(SettingsActivity::class.java)
        val rv = settings.findViewById<RecyclerView>(R.id.settingsRV)
        // One holder is bound to several rows in turn to imitate recycling.
        val holder = rv.adapter!!.createViewHolder(rv, 0)
        rv.adapter!!.bindViewHolder(holder, 4)
        rv.adapter!!.bindViewHolder(holder, 5)
        // Bound to row 4 and then row 5, the holder hides the switch again.
        assertEquals(View.GONE, holder.itemView.findViewById<View>(R.id.ss_disable_switch_id).visibility)
        rv.adapter!!.bindViewHolder(holder, 0)
        rv.adapter!!.bindViewHolder(holder, 4)
        // Bound to row 0 and then row 4, a tap starts nothing, so row 0's click did not survive
        // the rebind.
        holder.itemView.performClick()
        idle()
        assertNull(shadowOf(settings).nextStartedActivity)
    }

    // Job 5: the settings banner slot gets an ad for a free user (online, banner on), none when paid.
    @Test
    fun settingsBannerForFreeUserOnly() {
        // Default ad settings are pushed before the screen starts, so the banner slot is filled
        // for a free user.
        GlobalContext.get().get<DataRepository>().handleSuccess(RemoteConfigAdSettings())
        val free = start(SettingsActivity::class.java)
        assertEquals(View.VISIBLE, free.findViewById<View>(R.id.settingBanner).visibility)
        assertEquals(1, free.findViewById<ViewGroup>(R.id.banner_container).childCount)
        paid()
        // Once paid, a newly started settings screen hides the slot.
        assertEquals(View.GONE, start(SettingsActivity::class.java).findViewById<View>(R.id.settingBanner).visibility)
    }

    @Test
    fun homeBannerForFreeUserOnline() {
        GlobalContext.get().get<DataRepository>().handleSuccess(RemoteConfigAdSettings())
        // The same Wi-Fi setup as FirstRunTest's network helper, written inline.
        val cm = app.getSystemService(android.net.ConnectivityManager::class.java)
        val caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        val home = start(MainActivity::class.java).findViewById<ViewGroup>(R.id.homeBanner)
        assertEquals(View.VISIBLE, home.visibility)
        assertEquals(1, home.findViewById<ViewGroup>(R.id.banner_container).childCount)
    }

    // Job 6: MainActivity's menu icon opens the drawer; rate-us above 3 goes to the store, else to feedback.
    @Test
    fun drawerFromMenuIconAndItsRating() {
        val main = start(MainActivity::class.java)
        main.findViewById<View>(R.id.menuImgId).performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(DrawerMenuActivity::class.java.name, next.component!!.className)
        val drawer = start(DrawerMenuActivity::class.java, next)
        // Each call reopens the dialog, sets the stars and confirms, then returns whatever was
        // started.
        fun rate(stars: Float): Intent? {
            drawer.findViewById<View>(R.id.rate_us_layout).performClick()
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<RatingBar>(R.id.ratingBar).rating = stars
            dialog.findViewById<View>(R.id.rate_card_id).performClick()
            return shadowOf(drawer).nextStartedActivity
        }
        // Zero stars only shows a toast.
        assertNull(rate(0f))
        assertEquals("Please give a Rating", ShadowToast.getTextOfLatestToast())
        assertEquals("market://details?id=" + app.packageName, rate(4f)!!.dataString)
        // Four stars opens the store page for this package. Three is not above 3, so it goes to
        // feedback.
        assertEquals(FeedbackActivity::class.java.name, rate(3f)!!.component!!.className)
        drawer.findViewById<View>(R.id.otp_widget).performClick()
        assertEquals(WidgetsActivity::class.java.name, shadowOf(drawer).nextStartedActivity.component!!.className)
        // Home only finishes the drawer.
        drawer.findViewById<View>(R.id.home_layout).performClick()
        assertTrue(drawer.isFinishing)
    }

    @Test
    fun feedbackNeedsTextThenHandsItToMail() {
        val fb = start(FeedbackActivity::class.java)
        // Empty feedback marks the field. Once text is entered, it is handed on in an
        // ACTION_SENDTO intent as EXTRA_TEXT.
        fb.findViewById<View>(R.id.apply_id).performClick()
        assertEquals(str(R.string.emptyField), error(fb, R.id.feedback_ET))
        type(fb, R.id.feedback_ET, "great app")
        fb.findViewById<View>(R.id.apply_id).performClick()
        val mail = shadowOf(fb).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("great app", mail.getStringExtra(Intent.EXTRA_TEXT))
    }
}
