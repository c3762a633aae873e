/*
 * Runs the Password tab of MainActivity end to end under Robolectric: the login, note, card and
 * identity lists, their editor activities, the password generator, swipe and menu delete with
 * undo, the recently deleted list and search. Each list is seeded as a Gson JSON array in a
 * SharedPreferences file whose name equals its key, and read back the same way, so assertions
 * check stored data as well as adapters. Deleted rows are checked through the activity's Room DAO.
 * reset closes and drops EntryDatabase.INSTANCE, clears the paid flag and shouldShowAgain, and
 * stops Koin, so each test opens a fresh database and app graph.
 */
package com.minelix.security.twofactorauth.vault

import android.app.Activity
import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.minelix.security.twofactorauth.Fragments.CreditCardFragment
import com.minelix.security.twofactorauth.Fragments.IdentitiesFragment
import com.minelix.security.twofactorauth.Fragments.LoginAccountTypeFragment
import com.minelix.security.twofactorauth.Fragments.LoginFragment
import com.minelix.security.twofactorauth.Fragments.NotesFragment
import com.minelix.security.twofactorauth.Fragments.PasswordFragment
import com.minelix.security.twofactorauth.ModelClasses.AccountEntry
import com.minelix.security.twofactorauth.ModelClasses.CreditCardModel
import com.minelix.security.twofactorauth.ModelClasses.DeletedItem
import com.minelix.security.twofactorauth.ModelClasses.IdentitiesModel
import com.minelix.security.twofactorauth.ModelClasses.LoginModelClass
import com.minelix.security.twofactorauth.ModelClasses.NotesModel
import com.minelix.security.twofactorauth.R
import com.minelix.security.twofactorauth.activities.BaseActivity
import com.minelix.security.twofactorauth.activities.CreditCardActivity
import com.minelix.security.twofactorauth.activities.GeneratePasswordActivity
import com.minelix.security.twofactorauth.activities.IdentitiesActivity
import com.minelix.security.twofactorauth.activities.LoginPreferenceActivity
import com.minelix.security.twofactorauth.activities.MainActivity
import com.minelix.security.twofactorauth.activities.NotesActivity
import com.minelix.security.twofactorauth.activities.RecentlyDeletedActivity
import com.minelix.security.twofactorauth.adapters.DeletedItemsAdapter
import com.minelix.security.twofactorauth.adapters.LoginAccountsAdapter
import com.minelix.security.twofactorauth.room.EntryDatabase
import kotlinx.coroutines.runBlocking
import org.koin.core.context.stopKoin
import org.melnenor.ads.billings.AppPurchase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

/** The vault jobs (issue 7) from MainActivity's Password tab. */
@RunWith(RobolectricTestRunner::class)
class VaultJobsTest {
    /**
     * The same Context backs every SharedPreferences file the tests seed and read, and every
     * Intent they build.
     */
    private val app: Context = RuntimeEnvironment.getApplication()
    private val gson = Gson()

    @Before
    fun setUp() {
        // Robolectric's legacy Spinner shadow re-fires onItemSelected on every setSelection.
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
    }

    @After
    fun reset() {
        // Cleared so the property does not carry over into other test classes run in the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection")
        AppPurchase.getInstance().isPurchased = false
        // Closing and nulling the static instance makes the next test build a new database rather
        // than reuse one opened against this test's Application.
        EntryDatabase.INSTANCE?.close()
        EntryDatabase.INSTANCE = null
        BaseActivity.shouldShowAgain = false
        stopKoin()
    }

    /**
     * Six-argument form, with the icon left to its default. iconIdsThatNoLongerExist passes a
     * seventh argument for the icon.
     */
    private fun login(id: String, name: String) = LoginModelClass(id, name, "$name@mail", "pw", "site", "n")
    private fun card(id: String, name: String) = CreditCardModel(id, name, "Holder", "4111222233334444", "Visa", "1/1/2030", "1234", "", "")

    /**
     * commit writes synchronously, so an activity started right after this sees the seeded list.
     */
    private fun store(key: String, list: List<Any>) =
        app.getSharedPreferences(key, Context.MODE_PRIVATE).edit().putString(key, gson.toJson(list)).commit()

    /**
     * reified T lets TypeToken build List<T> at run time. A missing key reads as "[]" and gives an
     * empty list, never null.
     */
    private inline fun <reified T> stored(key: String): List<T> = gson.fromJson(
        app.getSharedPreferences(key, Context.MODE_PRIVATE).getString(key, "[]"),
        TypeToken.getParameterized(List::class.java, T::class.java).type
    )

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Billing stand-in set to paid (tests only): saves then skip the interstitial shown before them. */
    private fun paid() {
        // Queued work runs before the flag flips, so only clicks made after this call see the paid
        // state.
        idle()
        AppPurchase.getInstance().isPurchased = true
    }

    /** Runs the main looper until [done] holds (IO coroutines and filters finish off it). */
    private fun waitFor(done: () -> Boolean) {
        // Up to 250 rounds of idle plus a 20 ms real sleep, about five seconds, before an
        // AssertionError. The condition is tested after each idle, so one that is already true
        // returns after a single round.
        repeat(250) {
            idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not reached")
    }

    /**
     * intentFrom names the tab to open; the values used here are LOGIN, CREDIT, NOTES and
     * IDENTITIES. The idle lets the pager and its child fragments attach before callers look them
     * up.
     */
    private fun startMain(intentFrom: String): MainActivity {
        val main = Robolectric.buildActivity(
            MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("intentFrom", intentFrom)
        ).setup().get()
        idle()
        return main
    }

    private inline fun <reified T : Fragment> page(main: MainActivity): T {
        val password = main.supportFragmentManager.findFragmentById(R.id.continerView) as PasswordFragment
        // The pager's child fragment manager can hold more than one page of a type's neighbours,
        // so the resumed one is taken as the page on screen. first throws if none is resumed.
        return password.childFragmentManager.fragments.filterIsInstance<T>().first { it.isResumed }
    }

    /**
     * The RecyclerView has no size until measured. Laying it out at 1080 × 1920 binds the visible
     * rows so their view holders exist.
     */
    private fun row(rv: RecyclerView, position: Int): View {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        // !! fails the test if the position is not bound after layout, for example when the list
        // is shorter than expected.
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun swipe(rv: RecyclerView, position: Int) {
        row(rv, position)
        // ItemTouchHelper registers itself as an item decoration when attached, so it is found
        // there.
        val helper = (0 until rv.itemDecorationCount).map { rv.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().first()
        // The private mCallback is read by reflection and its onSwiped is called directly, as a
        // completed left swipe would do, without simulating touch events.
        val field = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }
        (field.get(helper) as ItemTouchHelper.Callback).onSwiped(rv.findViewHolderForAdapterPosition(position)!!, ItemTouchHelper.LEFT)
    }

    private fun clickUndo(activity: Activity) {
        // The Snackbar appears only after the delete's background work, so its action button is
        // polled for before the click.
        waitFor { activity.window.decorView.findViewById<Button>(com.google.android.material.R.id.snackbar_action) != null }
        activity.window.decorView.findViewById<Button>(com.google.android.material.R.id.snackbar_action).performClick()
    }

    /**
     * runBlocking calls the suspend DAO method and reads the deleted-items table straight from
     * Room, apart from any UI.
     */
    private fun deleted(activity: BaseActivity): List<DeletedItem> = runBlocking { activity.accountEntryDao.getAllDeletedItems() }

    private fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        // Pops the next started intent, fails if it targets another class, then builds and resumes
        // that activity with the same intent so extras such as pos reach it.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /**
     * Clicks the positive button of the most recent AlertDialog, then idles so the delete it
     * triggers runs before the next assertion.
     */
    private fun confirmDialog() {
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun vault_opensTheNamedTab_withListsAndEmptyStates() {
        store("CreditCardData", listOf(card("c1", "Bank")))
        val main = startMain("CREDIT")
        val password = main.supportFragmentManager.findFragmentById(R.id.continerView) as PasswordFragment
        // CREDIT must open the pager on index 1.
        assertEquals(1, (password.binding.parameters as ViewPager2).currentItem)
        val cards = page<CreditCardFragment>(main)
        assertEquals(1, cards.adapter!!.itemCount)
        assertEquals(View.GONE, cards.binding.noDataId.visibility)

        // With nothing stored, the NOTES page shows an empty adapter, the no-data view and the add
        // button.
        val empty = page<NotesFragment>(startMain("NOTES"))
        assertEquals(0, empty.adapter!!.itemCount)
        assertEquals(View.VISIBLE, empty.binding.noDataId.visibility)
        assertEquals(View.VISIBLE, empty.binding.addId.visibility)
    }

    @Test
    fun emptyTab_showsWhatWasSavedWhileAway() {
        // For each tab, the test opens it empty, stops the activity, saves an entry in the
        // background, then restarts it. The list must become visible and row 0 must bind, which
        // means the page reloads from the store when it returns.
        for (tab in listOf("LOGIN", "NOTES", "IDENTITIES")) {
            val controller = Robolectric.buildActivity(
                MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("intentFrom", tab)
            ).setup()
            idle()
            val main = controller.get()
            val rv = when (tab) {
                "LOGIN" -> page<LoginFragment>(main).binding.accountsRV
                "NOTES" -> page<NotesFragment>(main).binding.accountsRV
                else -> page<IdentitiesFragment>(main).binding.accountsRV
            }
            // Stopping without destroying keeps the same fragment, so rv captured before the stop
            // is the view checked after the restart.
            controller.pause().stop()
            when (tab) {
                "LOGIN" -> store("LoginData", listOf(login("a", "Alpha")))
                "NOTES" -> store("NotesData", listOf(NotesModel("n1", "Wifi", "v")))
                else -> store("IdentitiesData", listOf(IdentitiesModel("i1", "Work", "Ann", "Lee", "", "", "", "", "", "", "", "a@b", "", "", "")))
            }
            controller.restart().start().resume()
            idle()
            // The tab name is the failure message, naming which tab did not reload.
            assertEquals(tab, View.VISIBLE, rv.visibility)
            row(rv, 0)
        }
    }

    @Test
    fun login_addThroughPicker_thenOpenEditAndDelete() {
        val main = startMain("LOGIN")
        page<LoginFragment>(main).binding.addId.performClick()
        idle()
        // Tapping add replaces the pager with LoginAccountTypeFragment in the same container. Its
        // first row is expected to open the editor with "Google" filled in.
        val picker = main.supportFragmentManager.findFragmentById(R.id.continerView) as LoginAccountTypeFragment
        row(picker.binding.loginTypeRV, 0).performClick()
        val editor = next(main, LoginPreferenceActivity::class.java)
        assertEquals("Google", editor.binding.newET.text.toString())
        editor.binding.confirmET.setText("me@mail")
        // Confirming must store the name together with the Google drawable id.
        editor.binding.textConfirm.performClick()
        val saved = stored<LoginModelClass>("LoginData")
        assertEquals("Google", saved[0].name)
        assertEquals(R.drawable.vault_google_img, saved[0].drawable)

        // Another entry goes in front, so the saved entry sits at index 1 and the code that
        // carries the index through the screens is exercised beyond row 0.
        store("LoginData", listOf(login("l0", "Other")) + saved)
        val list = page<LoginFragment>(startMain("LOGIN"))
        row(list.binding.accountsRV, 1).performClick()
        val view = next(list.requireActivity(), LoginPreferenceActivity::class.java)
        assertEquals("Google", view.binding.newET.text.toString())
        // Opened from the list, the editor is read-only. textEnterPass opens a second editor
        // instance for changes.
        assertTrue(!view.binding.newET.isEnabled)
        view.binding.textEnterPass.performClick()
        val edit = next(view, LoginPreferenceActivity::class.java)
        edit.binding.newET.setText("Gmail")
        edit.binding.textConfirm.performClick()
        // The edit is written back in place at index 1, keeping the order Other, Gmail.
        assertEquals(listOf("Other", "Gmail"), stored<LoginModelClass>("LoginData").map { it.name })

        // pos is passed as the String "1". applyId followed by the confirm dialog deletes that
        // index from the store.
        val toDelete = Robolectric.buildActivity(
            LoginPreferenceActivity::class.java, Intent(app, LoginPreferenceActivity::class.java).putExtra("pos", "1")
        ).setup().get()
        toDelete.binding.applyId.performClick()
        confirmDialog()
        assertEquals(listOf("Other"), stored<LoginModelClass>("LoginData").map { it.name })
    }

    @Test
    fun login_swipeDelete_recordsItem_andUndoKeepsTheWholeList() {
        store("LoginData", listOf(login("a", "Alpha"), login("b", "Beta")))
        val main = startMain("LOGIN")
        val list = page<LoginFragment>(main)
        // A swipe removes the entry from the store at once, before any undo.
        swipe(list.binding.accountsRV, 0)
        assertEquals(listOf("Beta"), stored<LoginModelClass>("LoginData").map { it.name })
        // showAll reruns the adapter filter over its source, so a stale source copy would bring
        // the swiped row back here.
        showAll(list.adapter!!)
        assertEquals(1, list.adapter!!.itemCount)
        // The deleted record is written on a background coroutine and keyed by item id and the
        // model type LoginModelClasskey, so it is polled for.
        waitFor { deleted(main).any { it.itemId == "a" && it.modelType == "LoginModelClasskey" } }
        // Undo must restore the whole stored list in its original order, Alpha then Beta, and then
        // remove the deleted record.
        clickUndo(main)
        waitFor { stored<LoginModelClass>("LoginData").size == 2 }
        assertEquals(listOf("Alpha", "Beta"), stored<LoginModelClass>("LoginData").map { it.name })
        showAll(list.adapter!!)
        assertEquals(2, list.adapter!!.itemCount)
        waitFor { deleted(main).none { it.itemId == "a" } }
    }

    @Test
    fun login_iconDelete_removesRowAndStore_andUndoRestores() {
        store("LoginData", listOf(login("a", "Alpha"), login("b", "Beta")))
        val main = startMain("LOGIN")
        val list = page<LoginFragment>(main)
        list.binding.accountsRV.let { row(it, 0) }
        // login_img_id serves as the delete icon in a login row. The drawable check confirms an
        // image is bound to it before the click.
        val delete = list.binding.accountsRV.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.widget.ImageView>(R.id.login_img_id)
        assertTrue(delete.drawable != null)
        delete.performClick()
        // Deleting through the icon updates the adapter asynchronously, so the count is polled
        // before the store is read.
        waitFor { list.adapter!!.itemCount == 1 }
        assertEquals(listOf("Beta"), stored<LoginModelClass>("LoginData").map { it.name })
        showAll(list.adapter!!)
        assertEquals(1, list.adapter!!.itemCount)
        waitFor { deleted(main).any { it.itemId == "a" } }
        clickUndo(main)
        waitFor { stored<LoginModelClass>("LoginData").size == 2 }
        showAll(list.adapter!!)
        assertEquals(2, list.adapter!!.itemCount)
    }

    @Test
    fun generator_generatesCopiesAndAppliesIntoTheEditor() {
        // Started with no extras, as a new entry.
        val editor = Robolectric.buildActivity(LoginPreferenceActivity::class.java).setup().get()
        editor.binding.cardApplyId.performClick()
        val gen = next(editor, GeneratePasswordActivity::class.java)
        // Only the digits set stays on, and seekbar progress 10 sets the length, so the result
        // must be exactly ten digits.
        gen.binding.atozSmallSwitch.isChecked = false
        gen.binding.specialCharSwitch.isChecked = false
        gen.binding.atozSwitch.isChecked = false
        gen.binding.seekbarLength.progress = 10
        gen.binding.cardGenerateNowId.performClick()
        val pass = gen.binding.generatedPassET.text.toString()
        assertTrue(pass, pass.matches(Regex("[0-9]{10}")))
        gen.binding.cardCopyId.performClick()
        // Copy puts the generated text on the clipboard as its first item.
        assertEquals(pass, (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)
        gen.binding.cardApplyId.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(gen).resultCode)
        // Robolectric does not pass results between activities by itself. receiveResult hands the
        // generator's result intent to the editor as onActivityResult would.
        shadowOf(editor).receiveResult(shadowOf(editor).nextStartedActivityForResult.intent, Activity.RESULT_OK, shadowOf(gen).resultIntent)
        assertEquals(pass, editor.binding.textNoteDesc.text.toString())
    }

    @Test
    fun generator_lengthZeroToasts_andNoSetDoesNothing() {
        val gen = Robolectric.buildActivity(GeneratePasswordActivity::class.java).setup().get()
        // Length 0 must be refused with the password_cannot_be_empty toast.
        gen.binding.seekbarLength.progress = 0
        gen.binding.cardGenerateNowId.performClick()
        assertEquals(app.getString(R.string.password_cannot_be_empty), ShadowToast.getTextOfLatestToast())
        // With every character set turned off, generating at length 8 leaves the field empty, and
        // apply with nothing generated must not finish the activity.
        listOf(gen.binding.atozSwitch, gen.binding.atozSmallSwitch, gen.binding.digitsSwitch, gen.binding.specialCharSwitch)
            .forEach { it.isChecked = false }
        gen.binding.seekbarLength.progress = 8
        gen.binding.cardGenerateNowId.performClick()
        assertEquals("", gen.binding.generatedPassET.text.toString())
        gen.binding.cardApplyId.performClick()
        assertTrue(!gen.isFinishing)
    }

    @Test
    fun notes_addNeedsBothFields_thenOpenEditDelete() {
        val main = startMain("NOTES")
        page<NotesFragment>(main).binding.addId.performClick()
        val add = next(main, NotesActivity::class.java)
        add.binding.notesNameId.setText("Wifi")
        // Saving with only the name filled in must flag the value field with the emptyField error.
        add.binding.saveId.performClick()
        assertEquals(app.getString(R.string.emptyField), add.binding.noteValueId.error)
        add.binding.noteValueId.setText("secret")
        // The user is set paid before saving, so no interstitial sits between the click and the
        // write. The following idle lets the save finish.
        paid()
        add.binding.saveId.performClick()
        idle()
        assertEquals("Wifi", stored<NotesModel>("NotesData")[0].noteName)

        // Another note goes in front, so the saved note sits at index 1 for the view, edit and
        // delete steps.
        store("NotesData", listOf(NotesModel("n0", "Other", "x")) + stored<NotesModel>("NotesData"))
        val list = page<NotesFragment>(startMain("NOTES"))
        row(list.binding.accountsRV, 1).performClick()
        val view = next(list.requireActivity(), NotesActivity::class.java)
        assertEquals("Wifi", view.binding.notesNameId.text.toString())
        view.binding.enableEditId.performClick()
        val edit = next(view, NotesActivity::class.java)
        edit.binding.noteValueId.setText("changed")
        paid()
        edit.binding.saveId.performClick()
        idle()
        assertEquals("changed", stored<NotesModel>("NotesData")[1].noteVaslue)

        // position is passed as the String "1". cardDeleteId followed by confirm deletes that
        // index.
        val del = Robolectric.buildActivity(NotesActivity::class.java, Intent(app, NotesActivity::class.java).putExtra("position", "1")).setup().get()
        del.binding.cardDeleteId.performClick()
        confirmDialog()
        assertEquals(listOf("Other"), stored<NotesModel>("NotesData").map { it.noteName })
    }

    @Test
    fun notes_swipeDelete_recordsItem_andUndoRestores() {
        store("NotesData", listOf(NotesModel("n1", "Only", "v")))
        val main = startMain("NOTES")
        val notes = page<NotesFragment>(main)
        swipe(notes.binding.accountsRV, 0)
        // Swiping the only note leaves an empty store and shows the no-data view.
        assertTrue(stored<NotesModel>("NotesData").isEmpty())
        assertEquals(View.VISIBLE, notes.binding.noDataId.visibility)
        showAll(notes.adapter!!)
        assertEquals(0, notes.adapter!!.itemCount)
        waitFor { deleted(main).any { it.itemId == "n1" && it.modelType == "NotesModelClasskey" } }
        clickUndo(main)
        waitFor { stored<NotesModel>("NotesData").size == 1 }
        // Undo must make the RecyclerView visible again, not just refill the store and adapter.
        assertEquals(View.VISIBLE, notes.binding.accountsRV.visibility)
        showAll(notes.adapter!!)
        assertEquals(1, notes.adapter!!.itemCount)
    }

    @Test
    fun cards_addFromTheEmptyTabNeedsPin_savesWithId_showsOnReturn_andOpensRow() {
        val controller = Robolectric.buildActivity(
            MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("intentFrom", "CREDIT")
        ).setup()
        idle()
        val cards = page<CreditCardFragment>(controller.get())
        cards.binding.addId.performClick()
        val add = next(controller.get(), CreditCardActivity::class.java)
        // MainActivity is stopped while the editor is in front. The later restart must reload the
        // saved card.
        controller.pause().stop()
        add.binding.creditNumber.setText("4000")
        add.binding.creditType.setText("Visa")
        add.binding.creditExpiry.setText("1/2/2030")
        add.binding.saveId.performClick()
        // Saving without a PIN must flag creditPin with the emptyField error.
        assertEquals(app.getString(R.string.emptyField), add.binding.creditPin.error)
        add.binding.creditPin.setText("9999")
        paid()
        add.binding.saveId.performClick()
        idle()
        val saved = stored<CreditCardModel>("CreditCardData").single()
        assertEquals("4000", saved.cardnumber)
        // The save must give the new card a non-empty id. Seeded cards carry ids, and the swipe,
        // undo and delete checks below match cards by id.
        assertTrue(saved.id.isNotEmpty())

        controller.restart().start().resume()
        idle()
        assertEquals(View.VISIBLE, cards.binding.accountsRV.visibility)
        row(cards.binding.accountsRV, 0).performClick()
        val view = next(cards.requireActivity(), CreditCardActivity::class.java)
        // Opened from its row, the card shows the stored PIN in a disabled field.
        assertEquals("9999", view.binding.creditPin.text.toString())
        assertTrue(!view.binding.creditPin.isEnabled)
    }

    @Test
    fun cards_swipeUndo_andMenuDeleteRemovesFromStoreAndRecords() {
        store("CreditCardData", listOf(card("c1", "Bank"), card("c2", "Shop")))
        val main = startMain("CREDIT")
        val cards = page<CreditCardFragment>(main)
        swipe(cards.binding.accountsRV, 0)
        // The swipe drops c1 from the store and records it under CreditClassModelClasskey. Undo
        // must put c1 back in front of c2.
        assertEquals(listOf("c2"), stored<CreditCardModel>("CreditCardData").map { it.id })
        waitFor { deleted(main).any { it.itemId == "c1" && it.modelType == "CreditClassModelClasskey" } }
        clickUndo(main)
        waitFor { stored<CreditCardModel>("CreditCardData").map { it.id } == listOf("c1", "c2") }

        // In card rows, login_img_id opens a popup menu.
        row(cards.binding.accountsRV, 0).findViewById<View>(R.id.login_img_id).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // ShadowPopupMenu exposes the menu's listener, so the delete item is fired without a real
        // tap on the menu.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.delete_vault_id))
        waitFor { deleted(main).any { it.itemId == "c2" } }
        waitFor { stored<CreditCardModel>("CreditCardData").map { it.id } == listOf("c1") }
        // The count is checked both before and after showAll, so both the live list and the
        // filter's source must have dropped c2.
        assertEquals(1, cards.adapter!!.itemCount)
        showAll(cards.adapter!!)
        assertEquals(1, cards.adapter!!.itemCount)
    }

    /** Runs the list's filter with an empty query (what clearing the search does) to its end. */
    private fun showAll(adapter: android.widget.Filterable) {
        var done = false
        // Filter posts its result back to the looper of the thread that called filter and then
        // calls the listener. done turns true only after the adapter has published the list.
        adapter.filter.filter("") { done = true }
        waitFor { done }
    }

    /** The texts each shown row holds, read from the laid-out RecyclerView. */
    private fun shownRows(rv: RecyclerView): List<String> = (0 until rv.adapter!!.itemCount).map { i ->
        fun texts(v: View): List<String> = if (v is android.widget.TextView) listOf(v.text.toString())
            else if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList()
        // Collects TextView texts depth first across each row's views, joined with "|", giving one
        // string per row so a change in row order shows up. row lays the list out again for each
        // index.
        texts(row(rv, i)).joinToString("|")
    }

    @Test
    fun undo_showsTheRestoredRowAtTheEndWhereTheListPutsIt() {
        store("NotesData", listOf(NotesModel("n1", "Wifi", "a"), NotesModel("n2", "Door code", "b")))
        store("CreditCardData", listOf(card("c1", "City Bank"), card("c2", "Shop Card")))
        store("IdentitiesData", listOf("Alice", "Bob").map {
            IdentitiesModel(it, it, it, "Lee", "Female", "", "", "", "", "", "", "$it@mail", "", "", "")
        })
        // Each tab has two rows. After swiping row 0 and undoing, the shown order must be
        // reversed, with the restored row at the end. For example, Wifi, Door code becomes Door
        // code, Wifi.
        val lists = listOf(
            "NOTES" to { m: MainActivity -> page<NotesFragment>(m).binding.accountsRV },
            "CREDIT" to { m: MainActivity -> page<CreditCardFragment>(m).binding.accountsRV },
            "IDENTITIES" to { m: MainActivity -> page<IdentitiesFragment>(m).binding.accountsRV })
        for ((tab, list) in lists) {
            val main = startMain(tab)
            val rv = list(main)
            val before = shownRows(rv)
            swipe(rv, 0)
            waitFor { deleted(main).isNotEmpty() }
            clickUndo(main)
            waitFor { rv.adapter!!.itemCount == 2 }
            assertEquals(tab, before.reversed(), shownRows(rv))
            // Clears this tab's deleted records, so the next tab's wait on a non-empty deleted
            // list is not met by leftovers from this one.
            runBlocking { deleted(main).forEach { main.accountEntryDao.deleteDeletedItem(it) } }
        }
    }

    @Test
    fun identities_addNeedsEmail_openRow_swipeUndo_andMenuDelete() {
        val add = Robolectric.buildActivity(IdentitiesActivity::class.java).setup().get()
        add.binding.firstNameId.setText("Ann")
        add.binding.lastNameId.setText("Lee")
        add.binding.callPhone.setText("555")
        // Email is required: saving without it must set the emptyField error on email.
        add.binding.saveId.performClick()
        assertEquals(app.getString(R.string.emptyField), add.binding.email.error)
        add.binding.email.setText("ann@lee")
        add.binding.saveId.performClick()
        assertEquals("Ann", stored<IdentitiesModel>("IdentitiesData").single().firstname)

        val main = startMain("IDENTITIES")
        val ids = page<IdentitiesFragment>(main)
        row(ids.binding.accountsRV, 0).performClick()
        // Tapping a row starts the editor with pos "0" as a String extra.
        assertEquals("0", shadowOf(main).nextStartedActivity.getStringExtra("pos"))
        row(ids.binding.accountsRV, 0).findViewById<View>(R.id.share_id).performClick()
        // share_id starts a chooser. The share intent sits inside it under EXTRA_INTENT, and its
        // EXTRA_TEXT must contain the email.
        val share = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("ann@lee"))
        swipe(ids.binding.accountsRV, 0)
        assertTrue(stored<IdentitiesModel>("IdentitiesData").isEmpty())
        showAll(ids.adapter!!)
        assertEquals(0, ids.adapter!!.itemCount)
        waitFor { deleted(main).any { it.modelType == "IdentitiesModelClasskey" } }
        clickUndo(main)
        waitFor { stored<IdentitiesModel>("IdentitiesData").size == 1 }
        showAll(ids.adapter!!)
        assertEquals(1, ids.adapter!!.itemCount)
        // Identity rows open the delete menu on a long press, where card rows use a tap on the
        // icon.
        row(ids.binding.accountsRV, 0).performLongClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.delete_vault_id))
        showAll(ids.adapter!!)
        assertEquals(0, ids.adapter!!.itemCount)
    }

    @Test
    fun rowTap_afterAnEarlierRowIsSwiped_opensTheRowShown() {
        // Three rows a, b and c are seeded per tab. After a is swiped, b is shown at position 0
        // and is also index 0 in the store, so tapping it must send pos "0".
        store("LoginData", listOf("a", "b", "c").map { login(it, it) })
        store("CreditCardData", listOf("a", "b", "c").map { card(it, it) })
        store("IdentitiesData", listOf("a", "b", "c").map { IdentitiesModel(it, it, it, "", "", "", "", "", "", "", "", "", "", "", "") })
        for (tab in listOf("LOGIN", "CREDIT", "IDENTITIES")) {
            val main = startMain(tab)
            val rv = when (tab) {
                "LOGIN" -> page<LoginFragment>(main).binding.accountsRV
                "CREDIT" -> page<CreditCardFragment>(main).binding.accountsRV
                else -> page<IdentitiesFragment>(main).binding.accountsRV
            }
            swipe(rv, 0)
            row(rv, 0).performClick()
            assertEquals(tab, "0", shadowOf(main).nextStartedActivity.getStringExtra("pos"))
        }
    }

    @Test
    fun iconIdsThatNoLongerExist_showTheDefaultIcon() {
        // stale is stored as an icon id in three places: a login, a deleted account entry's JSON
        // and a live AccountEntry. Each of these rows must still show a drawable.
        val stale = 0x7f7f0001
        store("LoginData", listOf(LoginModelClass("a", "Alpha", "a@mail", "pw", "site", "n", stale)))
        val main = startMain("LOGIN")
        val list = page<LoginFragment>(main).binding.accountsRV.also { row(it, 0) }
        assertTrue((list.findViewHolderForAdapterPosition(0) as LoginAccountsAdapter.viewHolder).binding.expandCollapseId.drawable != null)
        runBlocking {
            main.accountEntryDao.insertDeletedItem(DeletedItem(itemId = "x", item = "{\"issuer\":\"GitHub\",\"icon\":$stale}", modelType = "AccountModelClasskey"))
            main.accountEntryDao.insertDeletedItem(DeletedItem(itemId = "a", item = gson.toJson(stored<LoginModelClass>("LoginData")[0]), modelType = "LoginModelClasskey"))
        }
        val bin = Robolectric.buildActivity(RecentlyDeletedActivity::class.java).setup().get()
        // The recently deleted list is the view bound as keyET.
        val rv = bin.binding.keyET as RecyclerView
        // Two deleted items are expected: the account JSON and the login inserted above.
        waitFor { bin.deletedItemsAdapter.itemCount == 2 }
        row(rv, 0)
        for (i in 0..1) assertTrue((rv.findViewHolderForAdapterPosition(i) as DeletedItemsAdapter.ViewHolder).binding.expandCollapseId.drawable != null)
        runBlocking { main.accountEntryDao.insertAccountEntry(AccountEntry(name = "bob", issuer = "ACME", icon = stale)) }
        // Setting dont_show_widget_dialog keeps that dialog from opening over the home list.
        app.getSharedPreferences("app_prefs", 0).edit().putBoolean("dont_show_widget_dialog", true).commit()
        // Without intentFrom, MainActivity opens on the home account list, which is looked up by
        // id.
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.accountRV)
        waitFor { home.adapter?.itemCount == 1 }
        assertTrue(row(home, 0).findViewById<android.widget.ImageView>(R.id.accountIconId).drawable != null)
    }

    @Test
    fun search_filtersShownList_andOpensTheStoredEntry() {
        store("LoginData", listOf(login("a", "Alpha"), login("b", "Beta")))
        val main = startMain("LOGIN")
        val list = page<LoginFragment>(main)
        // Typing "bet" filters the list down to Beta alone.
        main.binding.searchId.setText("bet")
        waitFor { list.adapter!!.itemCount == 1 }
        row(list.binding.accountsRV, 0).performClick()
        // The tap must send pos "1", Beta's index in the stored list, rather than 0, its position
        // among the filtered rows.
        assertEquals("1", shadowOf(main).nextStartedActivity.getStringExtra("pos"))
    }
}
