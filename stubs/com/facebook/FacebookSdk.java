// Stand-in for the Facebook SDK's FacebookSdk: never initialised here, as nothing may reach its
// servers; members as org.melnenor.ads.adsutils.AdsLogEvents calls them.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    public static boolean isInitialized() {
        return false;
    }

    public static Context getApplicationContext() {
        throw new FacebookSdkNotInitializedException("The SDK has not been initialized, make sure to call FacebookSdk.sdkInitialize() first.");
    }

    public static boolean isLoggingBehaviorEnabled(LoggingBehavior behavior) {
        return false;
    }
}
