package com.minelix.security.twofactorauth.Interfaces;

/**
 * Has no members; implementing it imposes no obligations on a class.
 */
public interface SelectedLanguageCallback {

}
