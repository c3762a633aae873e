package com.minelix.security.twofactorauth.Interfaces;

/** Result of exporting (sharing) one vault item. */
public interface ExportCallback {
    void onExportCompleted();

    void onExportFailed(String errorMessage);
}
