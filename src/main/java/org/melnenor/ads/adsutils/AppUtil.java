/*
 * Holds static mutable values shared process-wide; the dev flag starts true.
 */
package org.melnenor.ads.adsutils;

public abstract class AppUtil {
    public static float currentTotalRevenue001Ad;
    public static Boolean VARIANT_DEV = Boolean.TRUE;
}
