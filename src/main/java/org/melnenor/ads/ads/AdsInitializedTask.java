package org.melnenor.ads.ads;

import android.util.Log;

/**
 * Deferred task picked by classId; 16 is the ad module's work after the Mobile Ads SDK started
 * (f0 = SmartObjAdmob, f1 = its InitializationStatus).
 */
public final class AdsInitializedTask implements Runnable {
    public final int classId;
    public final Object f0;
    public final Object f1;

    public AdsInitializedTask(int classId, Object f0, Object f1) {
        this.classId = classId;
        this.f0 = f0;
        this.f1 = f1;
    }

    @Override
    public void run() {
        if (classId == 16) {
            Log.d("SmartObjAdmob", "Mobile Ads initialized: " + f1);
        }
    }
}
