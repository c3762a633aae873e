/*
 * Computes time-based codes by turning a wall-clock time into an HOTP counter and passing it to
 * the inherited hotp. The superclass constructor checks the algorithm and digit count before this
 * class checks the period.
 */
package com.minelix.security.twofactorauth.HelperClasses.otp;

/** Time-based codes (RFC 6238): the HOTP counter is the number of periods since the epoch. */
public class TotpInfo extends OtpInfo {
    public static final String DEFAULT_ALGORITHM = "SHA1";
    public static final int DEFAULT_DIGITS = 6;
    public static final int DEFAULT_PERIOD = 30;

    public int _period;

    public TotpInfo(byte[] secret) throws OtpInfoExceptionClass {
        this(DEFAULT_ALGORITHM, secret, DEFAULT_DIGITS, DEFAULT_PERIOD);
    }

    public TotpInfo(String algorithm, byte[] secret, int digits, int period) throws OtpInfoExceptionClass {
        super(secret, algorithm, digits);
        if (period < 1) {
            throw new OtpInfoExceptionClass("period must be positive: " + period);
        }
        _period = period;
    }

    public int getPeriod() {
        return _period;
    }

    @Override
    public String getType() {
        return "totp";
    }

    @Override
    public String getOtp() {
        return getOtp(System.currentTimeMillis());
    }

    public String getOtp(long timeMillis) {
        // The seconds are divided by the period and floored, so at 65,000 ms with a period of 30
        // the counter is 65 / 30 = 2.
        return hotp(Math.floorDiv(timeMillis / 1000, (long) _period));
    }
}
