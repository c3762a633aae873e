package org.melnenor.ads.ads;

import android.util.Log;

/**
 * Deferred task picked by classId; 16 is the ad module's work after the Mobile Ads SDK started
 * (admob = SmartObjAdmob, initializationStatus = its InitializationStatus).
 */
public final class AdsInitializedTask implements Runnable {
    public final int classId;
    public final Object admob;
    public final Object initializationStatus;

    public AdsInitializedTask(int classId, Object admob, Object initializationStatus) {
        this.classId = classId;
        this.admob = admob;
        this.initializationStatus = initializationStatus;
    }

    @Override
    public void run() {
        if (classId == 16) {
            Log.d("SmartObjAdmob", "Mobile Ads initialized: " + initializationStatus);
        }
    }
}
