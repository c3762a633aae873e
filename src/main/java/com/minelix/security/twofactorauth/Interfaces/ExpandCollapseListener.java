package com.minelix.security.twofactorauth.Interfaces;

public interface ExpandCollapseListener {
    /**
     * Receives a flag telling whether the list currently has no items.
     */
    void noItemInList(boolean isNoItem);

    /**
     * The stored list changed in a detail screen; the vault lists re-read their store in onResume,
     * so by default nothing more is done.
     */
    default void reload() {
    }
}
