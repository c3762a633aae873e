// Stand-in for Firebase's FirebaseApp: initialising only records the application context.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;
    private Context applicationContext;

    private FirebaseApp() {
    }

    /**
     * Never returns null, unlike Firebase, which returns null when no options are found in the
     * resources.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        instance.applicationContext = context.getApplicationContext();
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
