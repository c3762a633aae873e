/*
 * Settings holder built around an Application: mediation provider, ad resume switch and id, and a
 * device test list; the two-argument constructor also sets a static develop flag shared by all
 * instances.
 */
package org.melnenor.ads.ads;

import android.app.Application;

import java.util.ArrayList;

public final class SmartAdsConfig {
    public int mediationProvider;
    public boolean enableAdResume;
    public String idAdResume;
    /**
     * Static, so the value comes from whichever two-argument constructor ran last and every
     * instance sees it; the one-argument constructor leaves it unchanged.
     */
    public static boolean isVariantDev = false;
    /**
     * Final reference that starts empty; entries can only be added through the list itself.
     */
    public final ArrayList listDeviceTest = new ArrayList();
    public final Application application;


    public SmartAdsConfig(Application application) {
        this.mediationProvider = 0;
        this.enableAdResume = false;
        this.application = application;
    }

    public SmartAdsConfig(Application application, String variant) {
        this.mediationProvider = 0;
        this.enableAdResume = false;
        this.mediationProvider = 0;
        // Exact, case-sensitive match: "develop" gives true, "Develop" gives false; a null variant
        // throws NullPointerException before application is stored.
        isVariantDev = variant.equals("develop");
        this.application = application;
    }

    public void setIdAdResume(String idAdResume) {
        this.idAdResume = idAdResume;
    }

    public void setIsEnableAdResume(boolean enableAdResume) {
        this.enableAdResume = enableAdResume;
    }
}
