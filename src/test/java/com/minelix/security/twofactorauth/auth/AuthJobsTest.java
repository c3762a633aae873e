/*
 * Runs the authenticator's user jobs end to end under Robolectric. Each test seeds the Room
 * database through the DAO, opens MainActivity, clicks views, and checks rows, toasts, started
 * intents and stored data. Database work finishes off the main thread, so helpers block on the
 * coroutine DAO with runBlocking and poll the main looper with waitFor. Intents recorded from one
 * activity are replayed into the next with open and receiveResult, so flows that cross activities
 * run in one process. tearDown resets the shared database singleton, Koin and the purchase flag so
 * that tests stay independent.
 */
package com.minelix.security.twofactorauth.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.minelix.security.twofactorauth.Fragments.HomeFragment;
import com.minelix.security.twofactorauth.HelperClasses.otp.GoogleAuthInfoClass;
import com.minelix.security.twofactorauth.HelperClasses.otp.TotpInfo;
import com.minelix.security.twofactorauth.ModelClasses.AccountEntry;
import com.minelix.security.twofactorauth.ModelClasses.DeletedItem;
import com.minelix.security.twofactorauth.R;
import com.minelix.security.twofactorauth.activities.EditEntryActivity;
import com.minelix.security.twofactorauth.activities.MainActivity;
import com.minelix.security.twofactorauth.activities.ScannerActivity;
import com.minelix.security.twofactorauth.activities.SelectIconActivity;
import com.minelix.security.twofactorauth.room.AccountEntryDao_Impl;
import com.minelix.security.twofactorauth.room.EntryDatabase;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.melnenor.ads.billings.AppPurchase;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;

/** Each authenticator job from the home screen (MainActivity) on accounts made here. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AuthJobsTest {
    /**
     * One Base32 secret shared by inserted rows, the QR URI and code(), so an expected code always
     * matches the one displayed.
     */
    static final String KEY = "JBSWY3DPEHPK3PXP";
    /**
     * The editor assertions expect the issuer before the colon in the label and the account name
     * after it.
     */
    static final String URI = "otpauth://totp/ACME:bob@acme.test?secret=" + KEY;

    /**
     * Holds the generated PNGs, which are deleted after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * Static state would leak between tests. Nulling the closed database singleton makes the next
     * getInstance open a fresh one, stopping Koin lets the next Application start it again, and
     * the purchase flag lives on a process-wide singleton.
     */
    static void reset() {
        if (EntryDatabase.INSTANCE != null) {
            EntryDatabase.INSTANCE.close();
            EntryDatabase.INSTANCE = null;
        }
        GlobalContext.INSTANCE.stopKoin();
        // The shortcut test sets this flag to true.
        AppPurchase.getInstance().isPurchased = false;
    }

    @After
    public void tearDown() {
        reset();
    }

    // ---- helpers ----
    static void waitFor(BooleanSupplier ok) throws InterruptedException {
        // Up to 300 rounds of draining the main looper and sleeping 10 ms, about three seconds in
        // total. The sleeps let background database threads advance.
        for (int i = 0; i < 300 && !ok.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails the test when the condition is still false after the last round.
        assertTrue(ok.getAsBoolean());
    }

    private AccountEntryDao_Impl dao() {
        // Uses the same singleton as the app, so rows inserted here are the ones the activity
        // reads.
        return EntryDatabase.getInstance(app).vaultEntryDao();
    }

    private List<AccountEntry> entries() throws InterruptedException {
        // Takes the first emission of the DAO flow, which is the table's current contents, and
        // blocks until it arrives.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> FlowKt.first(dao().getAllVaultEntries(), c));
    }

    private List<DeletedItem> deleted() throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> dao().getAllDeletedItems(c));
    }

    private AccountEntry insert(String issuer, String name) throws Exception {
        // Each row gets a random UUID but the shared secret, so every row shows the same code as
        // code().
        AccountEntry e = new AccountEntry(null, UUID.randomUUID().toString(), name, issuer,
                new TotpInfo(GoogleAuthInfoClass.parseSecret(KEY)), R.drawable.app_icon_img, 0);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> dao().insertAccountEntry(e, c));
        return e;
    }

    private MainActivity home(Intent intent) {
        // Written before setup so the widget-dialog flag is already stored when the activity
        // starts.
        app.getSharedPreferences("app_prefs", 0).edit().putBoolean("dont_show_widget_dialog", true).apply();
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private MainActivity home() {
        return home(new Intent(app, MainActivity.class));
    }

    /**
     * Robolectric only records started activities, so a captured intent has to be launched by hand
     * to continue a flow.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private RecyclerView list(MainActivity a, int rows) throws InterruptedException {
        RecyclerView rv = a.findViewById(R.id.accountRV);
        // Waits for both the adapter count and the laid-out children, because tests read rows
        // through getChildAt and children appear only after layout.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows && rv.getChildCount() == rows);
        return rv;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String code() throws Exception {
        // Computed at the time of the call; it equals the screen's code only while both fall in
        // the same time step.
        return new TotpInfo(GoogleAuthInfoClass.parseSecret(KEY)).getOtp();
    }

    private static View sheet(MainActivity a) throws InterruptedException {
        // Whichever add control is currently shown is clicked.
        View add = a.findViewById(R.id.addId).isShown() ? a.findViewById(R.id.addId) : a.findViewById(R.id.fab);
        add.performClick();
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("EntryBottomSheet") != null);
        return a.getSupportFragmentManager().findFragmentByTag("EntryBottomSheet").requireView();
    }

    /** The next started activity of that class (or action), skipping others. */
    private Intent started(String classOrAction) {
        // Drains the application's started-activity queue and discards intents that do not match,
        // so a match is consumed once. For example, ACTION_CHOOSER matches by action and
        // EditEntryActivity matches by class name. The && binds tighter than ||, which guards the
        // null component.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (classOrAction.equals(i.getAction()) || i.getComponent() != null && i.getComponent().getClassName().equals(classOrAction)) {
                return i;
            }
        }
        throw new AssertionError("not started: " + classOrAction);
    }

    private static View find(View v, String text) {
        // Depth-first; returns the first TextView whose whole text equals the given string, or
        // null.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = find(((ViewGroup) v).getChildAt(i), text);
            if (hit != null) return hit;
        }
        return null;
    }

    private static BitMatrix qr(String text, int w, int h) throws Exception {
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, w, h);
    }

    private Uri png(String qrText) throws Exception {
        // A null text gives a plain white image with no code, used for the decode-failure case.
        BitMatrix m = qrText == null ? null : qr(qrText, 240, 240);
        BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        // Each set module becomes black (0) and every other pixel white, pixel for pixel at
        // 240×240.
        for (int y = 0; y < 240; y++) for (int x = 0; x < 240; x++) img.setRGB(x, y, m != null && m.get(x, y) ? 0 : 0xffffff);
        File f = tmp.newFile();
        ImageIO.write(img, "png", f);
        return Uri.fromFile(f);
    }

    /**
     * Fills the key, name and issuer fields before saving, so each call replaces all three values.
     */
    private void saveEditor(EditEntryActivity e, String key, String name, String issuer) throws InterruptedException {
        ((EditText) e.findViewById(R.id.keyET)).setText(key);
        ((EditText) e.findViewById(R.id.nameET)).setText(name);
        ((EditText) e.findViewById(R.id.accountET)).setText(issuer);
        e.findViewById(R.id.saveIconCardId).performClick();
        // Idling lets validation toasts or the save start before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- jobs ----
    @Test
    public void homeTabListsAccountsWithTheirCurrentCodes() throws Exception {
        insert("ACME", "bob");
        insert("Example", "alice");
        MainActivity a = home();
        RecyclerView rv = list(a, 2);
        // The assertions expect the first child to be the first row inserted.
        View row = rv.getChildAt(0);
        assertEquals("ACME", text(row, R.id.issuerId));
        assertEquals("bob", text(row, R.id.nameId));
        assertEquals(code(), text(row, R.id.otpId));

        BottomNavigationView nav = a.findViewById(R.id.bottomNav);
        // Switching to another tab and back must show the home fragment again with its list
        // repopulated.
        nav.setSelectedItemId(R.id.password);
        nav.setSelectedItemId(R.id.home_id);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = a.getSupportFragmentManager().findFragmentById(R.id.continerView);
        assertTrue(String.valueOf(shown), shown instanceof HomeFragment);
        list(a, 2);
    }

    @Test
    public void homeListKeepsOneDatabaseCollectorAcrossResumesAndRefreshes() throws Exception {
        insert("ACME", "bob");
        app.getSharedPreferences("app_prefs", 0).edit().putBoolean("dont_show_widget_dialog", true).apply();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        list(c.get(), 1);
        // Three pause/resume cycles, each a chance to register another collector.
        for (int i = 0; i < 3; i++) c.pause().resume();
        // Moves the looper clock 181 seconds ahead so that delayed main-thread work scheduled in
        // that span runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
        // Room's invalidation tracker keeps one entry per registered observer; a size of exactly 1
        // means the list is collected once despite the resumes.
        Object observers = ReflectionHelpers.getField(EntryDatabase.INSTANCE.getInvalidationTracker(), "mObserverMap");
        waitFor(() -> (int) ReflectionHelpers.callInstanceMethod(observers, "size") == 1);
        list(c.get(), 1);
    }

    @Test
    public void bottomSheetSurvivesRecreationAndStillOpensThePicker() throws Exception {
        app.getSharedPreferences("app_prefs", 0).edit().putBoolean("dont_show_widget_dialog", true).apply();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        sheet(c.get());
        // Destroys and rebuilds the activity; the sheet must come back through the fragment
        // manager under its tag.
        MainActivity a = c.recreate().get();
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("EntryBottomSheet") != null);
        // The restored sheet's upload option must still launch a chooser for a result.
        a.getSupportFragmentManager().findFragmentByTag("EntryBottomSheet").requireView().findViewById(R.id.upload_text_id).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void qrImageFromThePickerFillsTheEditorAndIsSaved() throws Exception {
        MainActivity a = home();
        sheet(a).findViewById(R.id.upload_text_id).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        // Returns the PNG with a QR as the picked image.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(png(URI)));

        // The editor is started through the application queue rather than for a result, so
        // started() finds it there.
        EditEntryActivity e = open(EditEntryActivity.class, started(EditEntryActivity.class.getName()));
        assertEquals(KEY, text(e.getWindow().getDecorView(), R.id.keyET));
        assertEquals("bob@acme.test", text(e.getWindow().getDecorView(), R.id.nameET));
        assertEquals("ACME", text(e.getWindow().getDecorView(), R.id.accountET));
        e.findViewById(R.id.saveIconCardId).performClick();
        // The editor finishes only after saving, so the test waits before reading the database.
        waitFor(e::isFinishing);
        assertEquals("ACME", entries().get(0).getIssuer());
        assertEquals(code(), text(list(a, 1).getChildAt(0), R.id.otpId));
    }

    @Test
    public void sharedImagesWithoutAnAccountShowTheErrorToast() throws Exception {
        // A blank image shows the decode-failure toast, while a QR that holds "hello" gives a
        // toast mentioning otpauth.
        home(new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, png(null)));
        assertEquals(app.getString(R.string.unable_to_decode_qr), ShadowToast.getTextOfLatestToast());
        home(new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, png("hello")));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("otpauth"));
    }

    @Test
    public void cameraScanReturnsTheAccountToTheEditor() throws Exception {
        // Granted so the scanner can open the camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity a = home();
        sheet(a).findViewById(R.id.scan_text_id).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
        ScannerActivity s = open(ScannerActivity.class, scan.intent);
        Camera camera = ReflectionHelpers.getField(s, "camera");
        Camera.Parameters p = camera.getParameters();
        // Matches the preview size to the frame built below.
        p.setPreviewSize(320, 240);
        camera.setParameters(p);
        // 320×240 luminance bytes plus half as many chroma bytes: 76800 + 38400 = 115200.
        byte[] nv21 = new byte[320 * 240 * 3 / 2];
        BitMatrix m = qr(URI, 320, 240);
        // NV21: the luminance plane (dark modules 0, light 255), then neutral chroma.
        for (int i = 0; i < nv21.length; i++) nv21[i] = (byte) (i >= 320 * 240 ? 128 : m.get(i % 320, i / 320) ? 0 : 255);
        // The scanner decodes this frame and finishes with its result.
        shadowOf(camera).invokePreviewCallback(nv21);
        assertTrue(s.isFinishing());

        // Passes the scanner's result code and data back to MainActivity.
        shadowOf(a).receiveResult(scan.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        // MainActivity forwards the scanned account to the editor as the serializable "newEntry"
        // extra.
        AccountEntry entry = (AccountEntry) started(EditEntryActivity.class.getName()).getSerializableExtra("newEntry");
        assertEquals("ACME", entry.getIssuer());
        assertEquals(code(), entry.getInfo().getOtp());
    }

    @Test
    public void typedSecretIsCheckedSavedAndShowsTheRfc6238Code() throws Exception {
        MainActivity a = home();
        sheet(a).findViewById(R.id.manual_text_id).performClick();
        EditEntryActivity e = open(EditEntryActivity.class, shadowOf(a).getNextStartedActivityForResult().intent);
        // An empty key only shows the empty-key toast; "ABC1" fails because 1 is outside the
        // Base32 alphabet (A–Z, 2–7).
        saveEditor(e, "", "carol", "Manual");
        assertEquals(app.getString(R.string.key_cannot_be_empty), ShadowToast.getTextOfLatestToast());
        saveEditor(e, "ABC1", "carol", "Manual");
        assertEquals(app.getString(R.string.key_is_not_valid_base32), ShadowToast.getTextOfLatestToast());
        // Invalid input must keep the editor open.
        assertFalse(e.isFinishing());
        // A lowercase key is accepted, so the check does not depend on case.
        saveEditor(e, KEY.toLowerCase(), "carol", "Manual");
        waitFor(e::isFinishing);
        View row = list(a, 1).getChildAt(0);
        assertEquals("Manual", text(row, R.id.issuerId));
        assertEquals(code(), text(row, R.id.otpId));
    }

    @Test
    public void chosenIconComesBackWithoutLosingTheTypedEntry() throws Exception {
        MainActivity a = home();
        sheet(a).findViewById(R.id.manual_text_id).performClick();
        EditEntryActivity e = open(EditEntryActivity.class, shadowOf(a).getNextStartedActivityForResult().intent);
        ((EditText) e.findViewById(R.id.keyET)).setText(KEY);
        // Opens the icon picker for a result from the editor.
        e.findViewById(R.id.addIconLayout).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(e).getNextStartedActivityForResult();
        SelectIconActivity s = open(SelectIconActivity.class, pick.intent);
        RecyclerView icons = s.findViewById(R.id.icons_RV);
        // More than one child is needed so that index 1 exists.
        waitFor(() -> icons.getChildCount() > 1);
        icons.getChildAt(1).performClick();
        assertTrue(s.isFinishing());
        int icon = shadowOf(s).getResultIntent().getIntExtra("icon", 0);

        // The editor must survive the returned result and keep the key already typed.
        shadowOf(e).receiveResult(pick.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        assertFalse(e.isFinishing());
        assertEquals(KEY, text(e.getWindow().getDecorView(), R.id.keyET));
        saveEditor(e, KEY, "dave", "Iconic");
        waitFor(e::isFinishing);
        // The stored icon must equal the one the picker returned.
        assertEquals(icon, entries().get(0).getIcon());
    }

    @Test
    public void longPressDeletesIntoRecentlyDeletedAndUndoRestores() throws Exception {
        insert("ACME", "bob");
        insert("Example", "alice");
        MainActivity a = home();
        RecyclerView rv = list(a, 2);
        // A long press removes the first row from the adapter at once; the database then moves it
        // to the deleted table.
        rv.getChildAt(0).performLongClick();
        assertEquals(1, rv.getAdapter().getItemCount());
        waitFor(() -> sizes(1, 1));
        assertEquals("AccountModelClasskey", deleted().get(0).getModelType());
        // The Undo action is located by its visible text.
        waitFor(() -> find(a.getWindow().getDecorView(), "Undo") != null);
        find(a.getWindow().getDecorView(), "Undo").performClick();
        waitFor(() -> sizes(2, 0));
        list(a, 2);
    }

    /**
     * Converts InterruptedException to AssertionError because BooleanSupplier cannot throw checked
     * exceptions.
     */
    private boolean sizes(int accounts, int deletedItems) {
        try {
            return entries().size() == accounts && deleted().size() == deletedItems;
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void searchBoxFiltersTheHomeListAndClearingRestoresIt() throws Exception {
        insert("ACME", "bob");
        insert("Example", "alice");
        MainActivity a = home();
        RecyclerView rv = list(a, 2);
        a.findViewById(R.id.searchIconId).performClick();
        ((EditText) a.findViewById(R.id.searchId)).setText("ali");
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        // Closing the search must restore both rows and keep the home fragment shown.
        a.findViewById(R.id.closeSearchId).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.continerView) instanceof HomeFragment);
    }

    @Test
    public void shareSendsTheRowsCode() throws Exception {
        insert("ACME", "bob");
        MainActivity a = home();
        list(a, 1).getChildAt(0).findViewById(R.id.shareId).performClick();
        // Sharing wraps a send intent in a chooser, and the wrapped intent carries the code as
        // EXTRA_TEXT.
        Intent send = started(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(code(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shortcutsMeetThePaywallTheLockFirstAndPaidUsersTheirAddPath() throws Exception {
        // The paywall activity is referred to by its class name only.
        String paywall = "com.minelix.security.twofactorauth.activities.ShortcutSubscriptionActivity";
        MainActivity a = home(new Intent(app, MainActivity.class).putExtra("action", "scan"));
        // A user who has not purchased reaches the paywall, flagged for scan access.
        assertTrue(started(paywall).getBooleanExtra("for_scan_access", false));

        // A stored passkey makes the login screen come before the shortcut's target.
        app.getSharedPreferences("savedPasskey", 0).edit().putString("savedPasskey", "1234").apply();
        a = home(new Intent(app, MainActivity.class).putExtra("action", "gallery"));
        ShadowActivity.IntentForResult lock = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("com.minelix.security.twofactorauth.activities.LoginActivity", lock.intent.getComponent().getClassName());
        // A successful login result lets the shortcut go on to the paywall.
        shadowOf(a).receiveResult(lock.intent, Activity.RESULT_OK, new Intent());
        assertTrue(started(paywall).getBooleanExtra("for_gallery_access", false));

        app.getSharedPreferences("savedPasskey", 0).edit().clear().apply();
        // With no passkey and the purchase flag set, the shortcut opens the editor directly.
        AppPurchase.getInstance().isPurchased = true;
        home(new Intent(app, MainActivity.class).putExtra("action", "neww"));
        assertNotNull(started(EditEntryActivity.class.getName()).getSerializableExtra("entryUUID"));
    }
}
