/*
 * Turns an otpauth URI into TOTP or HOTP settings plus an account name and issuer. parseUri checks
 * the scheme, decodes the secret through parseSecret, reads the type from the host and the numbers
 * from query parameters, then splits the label. Every failure, including bad base32 and bad
 * numbers, reaches the caller as OtpInfoExceptionClass.
 */
package com.minelix.security.twofactorauth.HelperClasses.otp;

import android.net.Uri;

import com.google.common.io.BaseEncoding;
import com.minelix.security.twofactorauth.HelperClasses.encoding.EncodingException;

import java.io.Serializable;
import java.util.Locale;

/**
 * One account read from an otpauth URI (Key Uri Format):
 * otpauth://TYPE/[ISSUER:]NAME?secret=BASE32[&issuer=][&algorithm=SHA1][&digits=6][&period=30][&counter=]
 */
public class GoogleAuthInfoClass implements Serializable {
    public final TotpInfo _infoOTP;
    public final String _accountOwnerName;
    public final String _accountIssuer;

    public GoogleAuthInfoClass(TotpInfo info, String accountName, String issuer) {
        _infoOTP = info;
        _accountOwnerName = accountName;
        _accountIssuer = issuer;
    }

    /** Base32 (RFC 4648) secret; case, spaces and trailing padding are tolerated. */
    public static byte[] parseSecret(String s) throws EncodingException {
        // Example: "jbsw y3dp==" becomes "JBSWY3DP" once spaces and padding go. Only plain spaces
        // are removed. Locale.ROOT keeps upper-casing from changing letters under locales with
        // special case rules.
        String clean = s.replace(" ", "").toUpperCase(Locale.ROOT);
        while (clean.endsWith("=")) clean = clean.substring(0, clean.length() - 1);
        try {
            // Padding is already stripped, so omitPadding accepts the shortened input. Characters
            // outside the alphabet, or an impossible length, throw IllegalArgumentException, which
            // becomes EncodingException.
            return BaseEncoding.base32().omitPadding().decode(clean);
        } catch (IllegalArgumentException e) {
            throw new EncodingException(e);
        }
    }

    public static GoogleAuthInfoClass parseUri(String s) throws OtpInfoExceptionClass {
        Uri uri = Uri.parse(s);
        if (!"otpauth".equalsIgnoreCase(uri.getScheme())) {
            throw new OtpInfoExceptionClass("Not an otpauth URI: " + s);
        }
        String secretParam = uri.getQueryParameter("secret");
        if (secretParam == null || secretParam.isEmpty()) {
            throw new OtpInfoExceptionClass("Parameter 'secret' is missing");
        }
        byte[] secret;
        try {
            secret = parseSecret(secretParam);
        } catch (EncodingException e) {
            throw new OtpInfoExceptionClass("Bad secret: not base32", e);
        }
        String algorithm = uri.getQueryParameter("algorithm");
        if (algorithm == null) algorithm = TotpInfo.DEFAULT_ALGORITHM;

        TotpInfo info;
        String type = uri.getHost() == null ? "" : uri.getHost().toLowerCase(Locale.ROOT);
        try {
            // digits, period and counter are all parsed inside this try, so a non-numeric value in
            // any of them is reported as "Bad number". The type exceptions thrown in the switch
            // pass through, since only NumberFormatException is caught.
            int digits = intParam(uri, "digits", TotpInfo.DEFAULT_DIGITS);
            switch (type) {
                case "totp":
                    info = new TotpInfo(algorithm, secret, digits, intParam(uri, "period", TotpInfo.DEFAULT_PERIOD));
                    break;
                case "hotp":
                    String counter = uri.getQueryParameter("counter");
                    if (counter == null) throw new OtpInfoExceptionClass("Parameter 'counter' is missing");
                    info = new HotpInfo(algorithm, secret, digits, Long.parseLong(counter));
                    break;
                default:
                    throw new OtpInfoExceptionClass("Unsupported OTP type: " + type);
            }
        } catch (NumberFormatException e) {
            throw new OtpInfoExceptionClass("Bad number in " + s, e);
        }

        // Example: path "/Acme:  user" gives label "Acme:  user", issuer "Acme" and name "user".
        // Only the name is trimmed, and only the first colon splits.
        String label = uri.getPath() == null ? "" : uri.getPath();
        if (label.startsWith("/")) label = label.substring(1);
        String issuer = "";
        String name = label;
        int colon = label.indexOf(':');
        if (colon >= 0) {
            issuer = label.substring(0, colon);
            name = label.substring(colon + 1).trim();
        }
        String issuerParam = uri.getQueryParameter("issuer");
        // A non-empty issuer parameter overrides the label prefix. An empty one keeps whatever the
        // label gave.
        if (issuerParam != null && !issuerParam.isEmpty()) issuer = issuerParam;
        return new GoogleAuthInfoClass(info, name, issuer);
    }

    private static int intParam(Uri uri, String name, int def) {
        String value = uri.getQueryParameter(name);
        // A missing parameter gives the default, but a present one must be a valid int, or the
        // caller's catch reports it.
        return value == null ? def : Integer.parseInt(value);
    }
}
