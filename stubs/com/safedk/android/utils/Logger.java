// Stand-in for SafeDK's Logger (injected by its build plugin): writes to the log only.
package com.safedk.android.utils;

import android.util.Log;

public final class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
