package com.minelix.security.twofactorauth.Interfaces;

/**
 * Empty interface; implementers gain no methods from it at all.
 */
public interface IconSelectionListner {
}
