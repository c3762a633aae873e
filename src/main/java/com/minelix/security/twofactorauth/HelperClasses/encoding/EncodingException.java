package com.minelix.security.twofactorauth.HelperClasses.encoding;

/** Thrown when a secret is not valid in its text encoding (base32 or hex). */
public class EncodingException extends Exception {
    public EncodingException(Throwable cause) {
        super(cause);
    }
}
