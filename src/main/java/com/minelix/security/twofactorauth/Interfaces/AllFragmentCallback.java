package com.minelix.security.twofactorauth.Interfaces;

/**
 * Declares no methods, so implementing it adds nothing callable.
 */
public interface AllFragmentCallback {
}
