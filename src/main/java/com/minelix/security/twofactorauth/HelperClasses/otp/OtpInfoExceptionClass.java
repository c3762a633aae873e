package com.minelix.security.twofactorauth.HelperClasses.otp;

/** Thrown for OTP parameters that cannot produce codes, and for bad otpauth URIs. */
public class OtpInfoExceptionClass extends Exception {
    public OtpInfoExceptionClass(String message) {
        super(message);
    }

    public OtpInfoExceptionClass(String message, Throwable cause) {
        super(message, cause);
    }
}
