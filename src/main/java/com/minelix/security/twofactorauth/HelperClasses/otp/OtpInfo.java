package com.minelix.security.twofactorauth.HelperClasses.otp;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Secret, hash algorithm and code length shared by every OTP kind; HOTP per RFC 4226. */
public abstract class OtpInfo implements Serializable {
    public byte[] _secret;
    public String _algorithm;
    public int _digits;

    protected OtpInfo(byte[] secret, String algorithm, int digits) throws OtpInfoExceptionClass {
        String algo = algorithm == null ? "" : algorithm.toUpperCase().replace("-", "");
        if (algo.startsWith("HMAC")) algo = algo.substring(4);
        if (!algo.equals("SHA1") && !algo.equals("SHA256") && !algo.equals("SHA512") && !algo.equals("MD5")) {
            throw new OtpInfoExceptionClass("unsupported algorithm: " + algorithm);
        }
        if (digits < 1 || digits > 10) {
            throw new OtpInfoExceptionClass("unsupported number of digits: " + digits);
        }
        _secret = secret;
        _algorithm = algo;
        _digits = digits;
    }

    /** "SHA1" style name, or the javax.crypto Mac name ("HmacSHA1") when java is true. */
    public String getAlgorithm(boolean java) {
        return java ? "Hmac" + _algorithm : _algorithm;
    }

    public abstract String getType();

    /** The current code, or null without a secret. */
    public abstract String getOtp();

    /** RFC 4226 section 5.3: HMAC of the 8-byte counter, dynamic truncation, modulo 10^digits. */
    public String hotp(long counter) {
        if (_secret == null) return null;
        try {
            Mac mac = Mac.getInstance(getAlgorithm(true));
            mac.init(new SecretKeySpec(_secret, "RAW"));
            byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(counter).array());
            int offset = hash[hash.length - 1] & 0xf;
            long binary = ((hash[offset] & 0x7fL) << 24) | ((hash[offset + 1] & 0xffL) << 16)
                    | ((hash[offset + 2] & 0xffL) << 8) | (hash[offset + 3] & 0xffL);
            StringBuilder code = new StringBuilder(Long.toString(binary % (long) Math.pow(10, _digits)));
            while (code.length() < _digits) code.insert(0, '0');
            return code.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
