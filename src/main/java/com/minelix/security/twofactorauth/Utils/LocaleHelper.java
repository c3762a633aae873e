package com.minelix.security.twofactorauth.Utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app's locale helper (called as org.bouncycastle.math.raw.Mod.setLocale in the merged code).
 */
public abstract class LocaleHelper {
    /**
     * Applies the language code to the context's resources (in place) and to the default locale.
     */
    public static Context setLocale(Context context, String languageCode) {
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }
}
