// Stand-in for SafeDK's DexBridge (injected by its build plugin): its hooks do nothing.
package com.safedk.android.internal;

import android.app.Application;

public final class DexBridge {
    public static void appClassOnCreateBefore(Application application) {
    }
}
