package com.minelix.security.twofactorauth.Interfaces;

public interface ExpandCollapseListener {
    /**
     * Receives a flag telling whether the list currently has no items.
     */
    void noItemInList(boolean isNoItem);
}
