/*
 * Checks the OTP and import rules against fixed inputs: HOTP and TOTP codes against the RFC 4226
 * and RFC 6238 test vectors, base32 secret decoding against RFC 4648, otpauth URI parsing with its
 * defaults and errors, a Gson round trip of TotpInfo, and opening the Room database both fresh and
 * from a hand-built version-1 file. Each test builds its own objects. The last two tests go
 * through the EntryDatabase singleton, and cleanup after every test is handed to
 * AuthJobsTest.reset.
 */
package com.minelix.security.twofactorauth.auth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.minelix.security.twofactorauth.HelperClasses.encoding.EncodingException;
import com.minelix.security.twofactorauth.HelperClasses.otp.GoogleAuthInfoClass;
import com.minelix.security.twofactorauth.HelperClasses.otp.HotpInfo;
import com.minelix.security.twofactorauth.HelperClasses.otp.OtpInfoExceptionClass;
import com.minelix.security.twofactorauth.HelperClasses.otp.TotpInfo;
import com.minelix.security.twofactorauth.ModelClasses.AccountEntry;
import com.minelix.security.twofactorauth.room.EntryDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;

/** The rules the authenticator rests on: RFC 4226/6238 codes, base32, otpauth URIs, the Room schema. */
@RunWith(RobolectricTestRunner.class)
public class OtpRulesTest {
    /**
     * The RFC vectors give their keys as ASCII text, so the key bytes are the character codes;
     * naming US_ASCII keeps them independent of the platform charset.
     */
    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }

    /**
     * Runs after every test, passed or failed; the cleanup itself is delegated to
     * AuthJobsTest.reset.
     */
    @After
    public void closeDb() {
        AuthJobsTest.reset();
    }

    @Test
    public void hotpMatchesRfc4226AppendixD() throws Exception {
        // RFC 4226 Appendix D values for the 20-byte key at counters 0 to 9, so the array index is
        // the counter.
        String[] expected = {"755224", "287082", "359152", "969429", "338314",
                "254676", "287922", "162583", "399871", "520489"};
        for (int count = 0; count < expected.length; count++) {
            // The counter is fixed when the object is built, so each count needs a new HotpInfo.
            HotpInfo info = new HotpInfo("SHA1", ascii("12345678901234567890"), 6, count);
            assertEquals("count " + count, expected[count], info.getOtp());
        }
    }

    @Test
    public void totpMatchesRfc6238AppendixB() throws Exception {
        // Times are in seconds, while getOtp takes milliseconds, hence the multiplication by 1000;
        // 20000000000 is beyond int range, so these must be longs. With a 30 s period, t = 59
        // falls in step 1.
        long[] times = {59L, 1111111109L, 1111111111L, 1234567890L, 2000000000L, 20000000000L};
        String[][] expected = {
                {"94287082", "07081804", "14050471", "89005924", "69279037", "65353130"},
                {"46119246", "68084774", "67062674", "91819424", "90698825", "77737706"},
                {"90693936", "25091201", "99943326", "93441116", "38618901", "47863826"}};
        String[] algorithms = {"SHA1", "SHA256", "SHA512"};
        // Key lengths are 20, 32 and 64 bytes, matching the SHA1, SHA256 and SHA512 rows of the
        // RFC 6238 table.
        String[] seeds = {"12345678901234567890", "12345678901234567890123456789012",
                "1234567890123456789012345678901234567890123456789012345678901234"};
        for (int a = 0; a < 3; a++) {
            TotpInfo info = new TotpInfo(algorithms[a], ascii(seeds[a]), 8, 30);
            for (int t = 0; t < times.length; t++) {
                assertEquals(algorithms[a] + " at " + times[t], expected[a][t], info.getOtp(times[t] * 1000));
            }
        }
    }

    @Test
    public void totpInfoRejectsBadParameters() {
        // Each row is algorithm, digits, period. An unknown algorithm, 0 digits, 11 digits and a
        // zero period must all throw; fail() is reached only if the constructor returns.
        for (Object[] bad : new Object[][]{{"MD4", 6, 30}, {"SHA1", 0, 30}, {"SHA1", 11, 30}, {"SHA1", 6, 0}}) {
            try {
                new TotpInfo((String) bad[0], ascii("k"), (int) bad[1], (int) bad[2]);
                fail("accepted " + java.util.Arrays.toString(bad));
            } catch (OtpInfoExceptionClass expected) {
            }
        }
    }

    @Test
    public void base32DecodesRfc4648VectorsLeniently() throws Exception {
        // RFC 4648 base32 vectors, including the empty string decoding to no bytes.
        String[][] vectors = {{"", ""}, {"f", "MY======"}, {"fo", "MZXQ===="}, {"foo", "MZXW6==="},
                {"foob", "MZXW6YQ="}, {"fooba", "MZXW6YTB"}, {"foobar", "MZXW6YTBOI======"}};
        for (String[] v : vectors) {
            assertArrayEquals(v[1], ascii(v[0]), GoogleAuthInfoClass.parseSecret(v[1]));
            // The same vectors in lower case with the padding stripped, for example "my" for
            // "MY======", must decode to the same bytes.
            assertArrayEquals(v[1], ascii(v[0]), GoogleAuthInfoClass.parseSecret(v[1].toLowerCase().replace("=", "")));
        }
        // Spaces between groups are ignored.
        assertArrayEquals(ascii("foobar"), GoogleAuthInfoClass.parseSecret("mzxw 6ytb oi"));
        // '1' and '!' are outside the base32 alphabet (A–Z, 2–7), and a lone "M" carries only five
        // bits, too few for one byte.
        for (String bad : new String[]{"MZXW1", "MZX!W6", "M"}) {
            try {
                GoogleAuthInfoClass.parseSecret(bad);
                fail("decoded " + bad);
            } catch (EncodingException expected) {
            }
        }
    }

    @Test
    public void otpauthUriDefaultsAndOverrides() throws Exception {
        // The label is split at the colon into issuer and account name. Only secret is given, so
        // the defaults must be SHA1, 6 digits and 30 s.
        GoogleAuthInfoClass plain = GoogleAuthInfoClass.parseUri("otpauth://totp/Example:alice@google.com?secret=JBFHX9CSUMMI2IFV");
        assertEquals("Example", plain._accountIssuer);
        assertEquals("alice@google.com", plain._accountOwnerName);
        assertEquals("totp", plain._infoOTP.getType());
        assertEquals("SHA1", plain._infoOTP.getAlgorithm(false));
        assertEquals(6, plain._infoOTP._digits);
        assertEquals(30, plain._infoOTP.getPeriod());
        assertArrayEquals(GoogleAuthInfoClass.parseSecret("JBFHX9CSUMMI2IFV"), plain._infoOTP._secret);

        // The upper-case type, %20 and '+' decoding and a lower-case secret are all accepted. The
        // issuer parameter ("ACME Corp") wins over the label prefix ("ACME Co"), and the leading
        // space before "john" is trimmed.
        GoogleAuthInfoClass full = GoogleAuthInfoClass.parseUri(
                "otpauth://TOTP/ACME%20Co:%20john?secret=jbakq3syrdoz7pza&issuer=ACME+Corp&algorithm=SHA256&digits=8&period=60");
        assertEquals("ACME Corp", full._accountIssuer);
        assertEquals("john", full._accountOwnerName);
        // getAlgorithm(true) gives the javax.crypto Mac name, while getAlgorithm(false) gives the
        // bare name.
        assertEquals("HmacSHA256", full._infoOTP.getAlgorithm(true));
        assertEquals(8, full._infoOTP._digits);
        assertEquals(60, full._infoOTP.getPeriod());

        // With no colon in the label, the issuer is the empty string and the whole label is the
        // account name.
        GoogleAuthInfoClass noIssuer = GoogleAuthInfoClass.parseUri("otpauth://totp/bob?secret=JBFHX9CSUMMI2IFV");
        assertEquals("", noIssuer._accountIssuer);
        assertEquals("bob", noIssuer._accountOwnerName);

        // The expected code is the RFC 4226 value for count 1 from the first test, so the counter
        // parameter sets the HOTP counter.
        GoogleAuthInfoClass hotp = GoogleAuthInfoClass.parseUri(
                "otpauth://hotp/Rfc:test?secret=GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ&counter=1");
        assertTrue(hotp._infoOTP instanceof HotpInfo);
        assertEquals("287082", hotp._infoOTP.getOtp());
    }

    @Test
    public void otpauthUriErrors() {
        // These are: the wrong scheme, not a URI at all, no secret, a secret outside base32, an
        // unknown type, hotp without a counter, non-numeric digits and an unknown algorithm.
        String[] bad = {"https://example.com/?secret=JBFHX9CSUMMI2IFV", "not a uri",
                "otpauth://totp/a:b", "otpauth://totp/a:b?secret=1111", "otpauth://motp/a:b?secret=JBSWY3DP",
                "otpauth://hotp/a:b?secret=JBSWY3DP", "otpauth://totp/a:b?secret=JBSWY3DP&digits=six",
                "otpauth://totp/a:b?secret=JBSWY3DP&algorithm=MD4"};
        for (String uri : bad) {
            try {
                GoogleAuthInfoClass.parseUri(uri);
                fail("parsed " + uri);
            } catch (OtpInfoExceptionClass e) {
                // Every rejection must carry a non-empty message.
                assertTrue(uri, e.getMessage() != null && !e.getMessage().isEmpty());
            }
        }
    }

    @Test
    public void totpInfoSurvivesGsonAsTheInfoColumnStoresIt() throws Exception {
        // A non-default period of 45 and SHA512 would show up if Gson dropped or reset a field.
        // Equal codes at the same instant mean the secret, algorithm and digits survived.
        TotpInfo info = new TotpInfo("SHA512", ascii("12345678901234567890"), 8, 45);
        TotpInfo back = new Gson().fromJson(new Gson().toJson(info), TotpInfo.class);
        assertEquals(info.getOtp(1234567890000L), back.getOtp(1234567890000L));
        assertEquals(45, back.getPeriod());
        // A TotpInfo built from a null secret yields null instead of throwing.
        assertNull(new TotpInfo(null).getOtp());
    }

    @Test
    public void roomSchemaValidatesOnAFreshDatabase() {
        EntryDatabase db = EntryDatabase.getInstance(ApplicationProvider.getApplicationContext());
        // Opening runs createAllTables and then onValidateSchema against what it created.
        db.getOpenHelper().getWritableDatabase();
        assertTrue(db.isOpen());
    }

    @Test
    public void version1DatabaseUpgradesKeepingItsAccounts() throws Exception {
        Context ctx = ApplicationProvider.getApplicationContext();
        // Builds a version-1 file under the same name the database opens, before getInstance, so
        // Room finds version 1 and must migrate it. The inserted row leaves info NULL.
        File file = ctx.getDatabasePath("entry_database");
        file.getParentFile().mkdirs();
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(file, null);
        v1.execSQL("CREATE TABLE `vault_entries` (`idd` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT, `name` TEXT, `issuer` TEXT, `info` TEXT, `icon` INTEGER NOT NULL, `progress` INTEGER NOT NULL)");
        v1.execSQL("INSERT INTO vault_entries (id, name, issuer, icon, progress) VALUES ('a', 'bob', 'ACME', 0, 0)");
        v1.setVersion(1);
        v1.close();
        // kotlinx runBlocking and Flow.first called from Java: the lambda gets the scope and the
        // continuation, and the result is the first list the DAO flow emits.
        List<AccountEntry> rows = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (s, c) -> FlowKt.first(EntryDatabase.getInstance(ctx).vaultEntryDao().getAllVaultEntries(), c));
        // Only one row was inserted, so index 0 is that row.
        assertEquals("bob", rows.get(0).getName());
    }
}
