package com.minelix.security.twofactorauth.HelperClasses.otp;

/** Counter-based codes (RFC 4226). Kept under TotpInfo, the type every entry stores. */
public class HotpInfo extends TotpInfo {
    public long _counter;

    public HotpInfo(String algorithm, byte[] secret, int digits, long counter) throws OtpInfoExceptionClass {
        super(algorithm, secret, digits, DEFAULT_PERIOD);
        _counter = counter;
    }

    @Override
    public String getType() {
        return "hotp";
    }

    @Override
    public String getOtp(long timeMillis) {
        return hotp(_counter);
    }
}
