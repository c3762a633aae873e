package com.minelix.security.twofactorauth.Utils;

import android.content.Context;

/**
 * Carries only a Context.
 */
public final class ContextHolder {
    public final Context context;

    // variant selects the caller kind; every variant just keeps the context
    public ContextHolder(Context context, int variant) {
        this.context = context;
    }
}
