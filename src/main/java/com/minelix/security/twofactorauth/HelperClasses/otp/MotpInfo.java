/*
 * Mobile-OTP generator: it keeps the TotpInfo fields, uses a fixed 10-second step, and builds each
 * code from the step number, the secret as lowercase hex, and the PIN.
 */
package com.minelix.security.twofactorauth.HelperClasses.otp;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Mobile-OTP: first 6 hex digits of MD5(epoch/10 + hex secret + PIN); the secret is edited as hex. */
public class MotpInfo extends TotpInfo {
    public String _pin;

    public MotpInfo(byte[] secret, String pin) throws OtpInfoExceptionClass {
        super("MD5", secret, 6, 10);
        _pin = pin;
    }

    @Override
    public String getType() {
        return "motp";
    }

    @Override
    public String getOtp(long timeMillis) {
        if (_secret == null) return null;
        StringBuilder hex = new StringBuilder();
        for (byte b : _secret) hex.append(String.format("%02x", b));
        // Example: timeMillis 25000, secret {0x0a, 0xff}, PIN "1234" gives step 2 and input
        // "20aff1234". A null PIN adds nothing.
        String input = (timeMillis / 1000 / _period) + hex.toString() + (_pin == null ? "" : _pin);
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(input.getBytes(StandardCharsets.UTF_8));
            StringBuilder out = new StringBuilder();
            // Three digest bytes give six hex characters, the code length passed to super.
            for (int i = 0; i < 3; i++) out.append(String.format("%02x", md5[i]));
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
