package com.minelix.security.twofactorauth.Interfaces;

/**
 * Told when the screenshot-block switch of the settings list changes.
 */
public interface SSSwitchListner  {
    void onSwitchCheck(boolean isChecked);
}
