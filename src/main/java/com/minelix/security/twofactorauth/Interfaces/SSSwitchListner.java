package com.minelix.security.twofactorauth.Interfaces;

/**
 * Declares nothing, so any class may implement it freely.
 */
public interface SSSwitchListner  {
}
