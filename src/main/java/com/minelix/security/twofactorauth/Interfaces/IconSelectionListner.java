package com.minelix.security.twofactorauth.Interfaces;

import com.minelix.security.twofactorauth.ModelClasses.LoginTypeDataClass;

/**
 * Told which icon row was picked.
 */
public interface IconSelectionListner {
    void onIconSelected(LoginTypeDataClass item);
}
