/*
 * Drives real activities and fragments under Robolectric to test export and import through a
 * document picker, linking a backup file in BackupFragment, keeping that file in step when
 * accounts are saved or edited, and restoring items from the recently deleted screen. The picked
 * document is one content URI whose streams are backed by the in-memory buffer `file`, so tests
 * can write what an import reads and read what an export or backup wrote. The state shared across
 * steps is the app's Room database (through `dao`), the "BackupPreferences" SharedPreferences,
 * that buffer and the AppPurchase flag. setUp and tearDown clear the database singleton, tearDown
 * also closes it, resets the purchase flag and stops Koin, so each test starts from its own
 * database.
 */
package com.minelix.security.twofactorauth.backup

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.minelix.security.twofactorauth.AuthenticatorApplication
import com.minelix.security.twofactorauth.Fragments.BackupFragment
import com.minelix.security.twofactorauth.HelperClasses.otp.TotpInfo
import com.minelix.security.twofactorauth.ModelClasses.AccountEntry
import com.minelix.security.twofactorauth.ModelClasses.CreditCardModel
import com.minelix.security.twofactorauth.ModelClasses.DeletedItem
import com.minelix.security.twofactorauth.ModelClasses.IdentitiesModel
import com.minelix.security.twofactorauth.ModelClasses.LoginModelClass
import com.minelix.security.twofactorauth.ModelClasses.NotesModel
import com.minelix.security.twofactorauth.R
import com.minelix.security.twofactorauth.activities.ImportExportActivity
import com.minelix.security.twofactorauth.activities.MainActivity
import com.minelix.security.twofactorauth.activities.RecentlyDeletedActivity
import com.minelix.security.twofactorauth.activities.SettingsActivity
import com.minelix.security.twofactorauth.adapters.DeletedItemsAdapter
import com.minelix.security.twofactorauth.room.EntryDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.melnenor.ads.billings.AppPurchase
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BackupTest {
    private val app = RuntimeEnvironment.getApplication() as AuthenticatorApplication
    /**
     * A getter, so each use asks app.database again instead of holding one DAO for the whole test.
     */
    private val dao get() = app.database.vaultEntryDao()
    private val gson = Gson()
    /**
     * The single document URI; every picker in these tests is answered with it.
     */
    private val uri = Uri.parse("content://documents/backup.json")
    private val file = ByteArrayOutputStream()

    @Before
    fun setUp() {
        // Drops any database instance cached by an earlier test before this test opens one.
        EntryDatabase.INSTANCE = null
        // The linked document: reads see what was last written; each open for writing truncates.
        val resolver = shadowOf(app.contentResolver)
        resolver.registerInputStreamSupplier(uri) { ByteArrayInputStream(file.toByteArray()) }
        resolver.registerOutputStreamSupplier(uri) { file.reset(); file }
    }

    @After
    fun tearDown() {
        // fromSettings sets this flag, so it is reset here for the next test.
        AppPurchase.getInstance().isPurchased = false
        EntryDatabase.INSTANCE?.close()
        EntryDatabase.INSTANCE = null
        stopKoin()
    }

    /**
     * Runs suspend DAO calls on Dispatchers.IO and blocks the test thread until they return their
     * result.
     */
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    // Runs the main looper, letting posted delays (ad stand-ins) come due.
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /**
     * Polls up to 300 times. Each round advances the main looper by 50 ms of virtual time, then
     * sleeps 10 ms of real time so background work can finish, giving about 3 s of wall clock
     * before failing with the given label.
     */
    private fun waitFor(what: String, cond: () -> Boolean) {
        repeat(300) {
            idle()
            if (cond()) return
            Thread.sleep(10)
        }
        fail("timed out waiting for $what")
    }

    /**
     * The TOTP secret is the UTF-8 bytes of the given string; every other TotpInfo setting is left
     * to that constructor.
     */
    private fun account(issuer: String, name: String, secret: String) =
        AccountEntry(name = name, issuer = issuer, info = TotpInfo(secret.toByteArray()))

    /**
     * The DAO exposes a Flow, and its first emission is the table's current contents.
     */
    private fun accounts() = io { dao.getAllVaultEntries().first() }

    /**
     * Measuring at exactly 1080×4000 and laying out makes the RecyclerView bind its rows, so the
     * view holder for a position can be found. The !! fails the test if that position was not
     * bound.
     */
    private fun RecyclerView.holder(position: Int): RecyclerView.ViewHolder {
        idle()
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return findViewHolderForAdapterPosition(position)!!
    }

    /** Taps Settings row [position] behind its purchase check (paid by this test) and opens the screen it starts. */
    private fun <T : Activity> fromSettings(position: Int, cls: Class<T>): T {
        // Runs pending main-thread work first so earlier steps have settled.
        idle()
        AppPurchase.getInstance().isPurchased = true
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // Callers pass 3 for ImportExportActivity and 2 for RecentlyDeletedActivity; the
        // class-name check below fails if the row starts anything else.
        settings.binding.settingsRV.holder(position).itemView.performClick()
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        // Relaunches the target with the exact intent that Settings started, so any extras it set
        // are kept.
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /**
     * Performs the click, checks that a JSON picker with the expected action was requested, then
     * answers it with RESULT_OK and the test URI as if the user had chosen that document.
     */
    private fun pick(activity: Activity, action: String, click: () -> Unit) {
        click()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(action, started.intent.action)
        assertEquals("application/json", started.intent.type)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    /**
     * The text of the most recent toast, or null if none has been shown.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    @Test
    fun exportReadBackByImportOnFreshInstallGivesSameAccounts() {
        io {
            dao.insertAccountEntry(account("GitHub", "alice", "secret-one"))
            dao.insertAccountEntry(account("Mail", "bob", "secret-two"))
        }
        // Serialising the whole list compares every field, including the info and its secret, not
        // just names.
        val before = gson.toJson(accounts())
        val export = fromSettings(3, ImportExportActivity::class.java)
        // The entries load asynchronously, so the export is only clicked once both are listed.
        waitFor("entries") { export.entries.size == 2 }
        pick(export, Intent.ACTION_CREATE_DOCUMENT) { export.binding.card.performClick() }
        assertEquals(app.getString(R.string.entries_exported_successfully), toast())

        // Emptying the tables and the backup preferences simulates a fresh install before
        // importing.
        io { app.database.clearAllTables() }
        app.getSharedPreferences("BackupPreferences", Context.MODE_PRIVATE).edit().clear().commit()
        assertTrue(accounts().isEmpty())

        val import = fromSettings(3, ImportExportActivity::class.java)
        pick(import, Intent.ACTION_OPEN_DOCUMENT) { import.binding.circularProgressBar.performClick() }
        waitFor("import") { toast() == app.getString(R.string.entries_imported_successfully) }
        // Equal JSON means the import restored the same rows with the same fields, in the same
        // order.
        assertEquals(before, gson.toJson(accounts()))
    }

    @Test
    fun exportWithoutAccountsOpensNoPicker() {
        val export = fromSettings(3, ImportExportActivity::class.java)
        export.binding.card.performClick()
        assertEquals(app.getString(R.string.nothing_to_export), toast())
        // With no picker started, the popped request is null; the ?. chain then yields null, which
        // passes assertNotEquals.
        assertNotEquals(Intent.ACTION_CREATE_DOCUMENT, shadowOf(export).nextStartedActivityForResult?.intent?.action)
    }

    @Test
    fun importSkipsInvalidEntriesAndRejectsWhatIsNotAnArray() {
        val import = fromSettings(3, ImportExportActivity::class.java)
        // Written directly to the buffer, since only opening for output truncates it. A single
        // object where an array is expected makes Gson report BEGIN_ARRAY, and the import turns
        // that into its failure toast.
        file.write("""{"name":"x"}""".toByteArray())
        pick(import, Intent.ACTION_OPEN_DOCUMENT) { import.binding.circularProgressBar.performClick() }
        assertTrue(toast()!!, toast()!!.startsWith("Failed to import entries: ") && "BEGIN_ARRAY" in toast()!!)

        // Clears the first payload; otherwise the second write would be appended to it.
        file.reset()
        // The second entry's issuer is only a space, and only carol comes back, so an entry with a
        // blank issuer is skipped while the rest of the array is imported.
        file.write(gson.toJson(listOf(account("Bank", "carol", "s3"), account(" ", "nobody", "s4"))).toByteArray())
        pick(import, Intent.ACTION_OPEN_DOCUMENT) { import.binding.circularProgressBar.performClick() }
        waitFor("import") { toast() == app.getString(R.string.entries_imported_successfully) }
        assertEquals(listOf("carol"), accounts().map { it.name })
    }

    @Test
    fun backupTabLinksFileAppendsSavedAccountsAndUnlinks() {
        io { dao.insertAccountEntry(account("GitHub", "alice", "secret-one")) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Selecting this bottom navigation item shows BackupFragment in the container.
        main.binding.bottomNav.selectedItemId = R.id.backupRestore
        idle()
        val fragment = main.supportFragmentManager.findFragmentById(R.id.continerView) as BackupFragment
        val prefs = app.getSharedPreferences("BackupPreferences", Context.MODE_PRIVATE)
        // With no backup_uri stored yet, sync reads as off.
        assertEquals(app.getString(R.string.sync_backup_are_off), fragment.binding.tvSync.text)

        // Turning the switch on first shows a location dialog, and its positive button opens a
        // CREATE_DOCUMENT picker.
        fragment.binding.backupDisableSwitchId.isChecked = true
        waitFor("location dialog") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val started = shadowOf(main).let {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
            it.nextStartedActivityForResult
        }
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, started.intent.action)
        // Choosing the document stores backup_uri, keeps a persistable permission on it and writes
        // the accounts already saved, so the file holds alice alone.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(uri))
        assertEquals(uri.toString(), prefs.getString("backup_uri", null))
        assertEquals(app.getString(R.string.sync_backup_are_on), fragment.binding.tvSync.text)
        assertTrue(app.contentResolver.persistedUriPermissions.any { it.uri == uri })
        assertEquals(listOf("alice"), gson.fromJson(file.toString(), Array<AccountEntry>::class.java).map { it.name })

        // A saved account is appended to the linked file.
        val editor = Robolectric.buildActivity(com.minelix.security.twofactorauth.activities.EditEntryActivity::class.java,
            Intent().putExtra("newEntry", account("Mail", "bob", "secret-two"))).setup().get()
        (editor.binding.saveIconCardId as View).performClick()
        // Saving the new entry passed as "newEntry" appends it to the linked file, which then
        // lists alice then bob.
        waitFor("backup append") { toast() == app.getString(R.string.backup_updated) }
        assertEquals(listOf("alice", "bob"), gson.fromJson(file.toString(), Array<AccountEntry>::class.java).map { it.name })

        // Cancelling the unlink keeps the link; confirming removes it.
        fragment.binding.backupDisableSwitchId.isChecked = false
        // Declining the unlink dialog puts the switch back on and keeps the stored URI.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(fragment.binding.backupDisableSwitchId.isChecked)
        assertEquals(uri.toString(), prefs.getString("backup_uri", null))
        // Turning it off again shows a new dialog; confirming it removes backup_uri and turns the
        // sync text back to off.
        fragment.binding.backupDisableSwitchId.isChecked = false
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(null, prefs.getString("backup_uri", null))
        assertEquals(app.getString(R.string.sync_backup_are_off), fragment.binding.tvSync.text)
    }

    @Test
    fun declinedLocationOrPickerTurnsBackupOffWithoutAskingToUnlink() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.bottomNav.selectedItemId = R.id.backupRestore
        idle()
        val fragment = main.supportFragmentManager.findFragmentById(R.id.continerView) as BackupFragment
        // The negative button declines the location dialog outright; the positive one opens a
        // picker, which the next step cancels.
        for (button in listOf(DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE)) {
            fragment.binding.backupDisableSwitchId.isChecked = true
            waitFor("location dialog") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick()
            idle()
            // Only the positive path started a picker; answering it with RESULT_CANCELED and no
            // data is the user backing out.
            shadowOf(main).nextStartedActivityForResult?.let { shadowOf(main).receiveResult(it.intent, Activity.RESULT_CANCELED, null) }
            // In both paths the switch ends up off, and no unlink confirmation is shown because
            // nothing was linked.
            assertFalse(fragment.binding.backupDisableSwitchId.isChecked)
            assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        }
    }

    @Test
    fun editedAccountReplacesItsRowAndItsCopyInAnEmptyLinkedFile() {
        io { dao.insertAccountEntry(account("GitHub", "alice", "secret-one")) }
        // Links the empty buffer by writing the preferences directly, so the file holds no copy of
        // alice before the first edit.
        app.getSharedPreferences("BackupPreferences", Context.MODE_PRIVATE).edit()
            .putString("backup_uri", uri.toString()).putString("backup_file_name", "backup.json").commit()
        for (name in listOf("alice2", "alice3")) {
            // Without this, the second pass would match the backup_updated toast left by the
            // first.
            ShadowToast.reset()
            // accounts() is read again on each pass, so the second edit works on the row the first
            // one renamed.
            val editor = Robolectric.buildActivity(com.minelix.security.twofactorauth.activities.EditEntryActivity::class.java,
                Intent().putExtra("entryUUID", accounts()[0])).setup().get()
            (editor.binding.nameET as EditText).setText(name)
            (editor.binding.saveIconCardId as View).performClick()
            waitFor("backup update") { toast() == app.getString(R.string.backup_updated) }
            assertEquals(listOf(name), accounts().map { it.name })
            // The file holds only the new name each time, so an edit replaces the backed-up copy
            // rather than adding one, even when the file started empty.
            assertEquals(listOf(name), gson.fromJson(file.toString(), Array<AccountEntry>::class.java).map { it.name })
        }
    }

    /**
     * Stores the model as Gson JSON, using the type key as both itemId and modelType; that key
     * decides where a restore puts the item.
     */
    private fun deleted(model: Any, type: String) =
        io { dao.insertDeletedItem(DeletedItem(itemId = type, item = gson.toJson(model), modelType = type)) }

    /**
     * The screen's list, reached through binding.keyET and cast to RecyclerView.
     */
    private fun rows(screen: RecentlyDeletedActivity) = (screen.binding.keyET as RecyclerView)

    private fun restore(screen: RecentlyDeletedActivity, position: Int) =
        (rows(screen).holder(position) as DeletedItemsAdapter.ViewHolder).binding.loginImgId.performClick()

    /**
     * Reads a JSON list kept under a key equal to the preferences file name, defaulting to "[]" so
     * a missing file gives an empty list. getParameterized builds the List<T> type from the
     * reified class.
     */
    private inline fun <reified T> stored(file: String): List<T> = gson.fromJson(
        app.getSharedPreferences(file, Context.MODE_PRIVATE).getString(file, "[]"),
        com.google.gson.reflect.TypeToken.getParameterized(List::class.java, T::class.java).type)

    @Test
    fun deletedItemOfEachKindIsRestoredWhereItCameFrom() {
        val acc = account("GitHub", "alice", "secret-one")
        val card = CreditCardModel("c1", "Visa", "Al", "4111", "visa", "12/30", "123", "000", "")
        val note = NotesModel("n1", "Groceries", "milk")
        val login = LoginModelClass("l1", "Mail", "a@b.c", "pw", "site", "")
        val person = IdentitiesModel("i1", "Work", "Ann", "Lee", "", "", "", "", "", "", "", "", "", "", "")
        deleted(acc, "AccountModelClasskey")
        deleted(card, "CreditClassModelClasskey")
        deleted(note, "NotesModelClasskey")
        deleted(login, "LoginModelClasskey")
        deleted(person, "IdentitiesModelClasskey")

        // Settings row 2 opens the recently deleted screen.
        val screen = fromSettings(2, RecentlyDeletedActivity::class.java)
        waitFor("rows") { screen.deletedItemsAdapter.itemCount == 5 }
        val shown = (0 until 5).map { (rows(screen).holder(it) as DeletedItemsAdapter.ViewHolder).binding }
        assertTrue(shown.all { it.expandCollapseId.drawable != null })
        val titles = shown.map { it.titleId.text.toString() }
        // Titles follow insertion order and come from the account's issuer, the card's second
        // field, the note's name, the login's second field and the identity's second field.
        assertEquals(listOf("GitHub", "Visa", "Groceries", "Mail", "Work"), titles)
        // For an identity, the description joins the first and last names with a space.
        assertEquals("Ann Lee", (rows(screen).holder(4) as DeletedItemsAdapter.ViewHolder).binding.descId.text.toString())

        // Each restore removes its row, and holder() idles before laying out, so position 0 is
        // always the next remaining item.
        repeat(5) { restore(screen, 0) }
        // The account goes back into the database, while the other four kinds go to their own
        // SharedPreferences files.
        waitFor("restores") { io { dao.getAllDeletedItems() }.isEmpty() && accounts().size == 1 }
        // Comparing the serialised info checks that the secret and OTP settings came back intact.
        assertEquals(gson.toJson(acc.info), gson.toJson(accounts()[0].info))
        assertEquals(listOf(card), stored<CreditCardModel>("CreditCardData"))
        assertEquals(listOf(note), stored<NotesModel>("NotesData"))
        assertEquals(listOf(login), stored<LoginModelClass>("LoginData"))
        assertEquals(listOf(person), stored<IdentitiesModel>("IdentitiesData"))
        // With every item restored, the list is hidden and the ImageView bound as nameET is shown
        // instead.
        assertEquals(View.GONE, rows(screen).visibility)
        assertEquals(View.VISIBLE, (screen.binding.nameET as ImageView).visibility)
    }

    @Test
    fun restoreAfterSearchPicksTheFilteredRow() {
        listOf("Alpha", "Beta", "Gamma").forEach { deleted(NotesModel(it, it, "text"), "NotesModelClasskey") }
        val screen = fromSettings(2, RecentlyDeletedActivity::class.java)
        waitFor("rows") { screen.deletedItemsAdapter.itemCount == 3 }
        (screen.binding.saveIconCardId as ImageView).performClick()
        (screen.binding.titleTV as TextInputEditText).setText("gamma")
        // "gamma" matches the note "Gamma", so the filter ignores case and leaves one row.
        waitFor("filter") { screen.deletedItemsAdapter.itemCount == 1 }
        // Position 0 of the filtered list must resolve to Gamma, not to Alpha at position 0 of the
        // full list.
        restore(screen, 0)
        waitFor("restore") { io { dao.getAllDeletedItems() }.size == 2 }
        assertEquals(listOf("Gamma"), stored<NotesModel>("NotesData").map { it.noteName })
        // After the restore, both the adapter and the table hold the other two items in their
        // original order.
        assertEquals(listOf("Alpha", "Beta"), screen.deletedItemsAdapter.deletedItemsList!!.map { gson.fromJson(it.item, NotesModel::class.java).noteName })
        assertEquals(listOf("Alpha", "Beta"), io { dao.getAllDeletedItems() }.map { gson.fromJson(it.item, NotesModel::class.java).noteName })
        // Items remain, so the ImageView bound as nameET stays hidden.
        assertFalse((screen.binding.nameET as ImageView).visibility == View.VISIBLE)
    }
}
