/*
 * Names the states an ad passes through while loading and rendering.
 */
package org.melnenor.ads.adsutils;

public enum AdsStatus {
    AD_INIT,
    AD_LOADING,
    AD_LOADED,
    AD_LOAD_FAIL,
    AD_RENDER_SUCCESS
}
