package com.minelix.security.twofactorauth.Utils;

import android.content.Context;

/**
 * Carries only a Context; this class itself performs no decoding.
 */
public final class QrDecodeTask {
    public final Context context;

    // variant selects the caller kind; every variant just keeps the context
    public QrDecodeTask(Context context, int variant) {
        this.context = context;
    }
}
