package com.minelix.security.twofactorauth.Interfaces;

/**
 * Told which language row was picked.
 */
public interface SelectedLanguageCallback {
    void selectedLanguage(String languageCode, int position);
}
