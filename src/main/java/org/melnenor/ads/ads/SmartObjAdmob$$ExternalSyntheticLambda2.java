package org.melnenor.ads.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class SmartObjAdmob$$ExternalSyntheticLambda2 implements OnInitializationCompleteListener {
    public final SmartObjAdmob admob;

    public SmartObjAdmob$$ExternalSyntheticLambda2(SmartObjAdmob admob) {
        this.admob = admob;
    }

    @Override // com.google.android.gms.ads.initialization.OnInitializationCompleteListener
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        SmartObjAdmob admob = this.admob;
        // This fails with NullPointerException when admob is null, before any work is queued.
        admob.getClass();
        // Follow-up work leaves the callback thread and runs on the single executor, after any
        // tasks already queued.
        SmartObjAdmob.executor.execute(new AdsInitializedTask(16, admob, initializationStatus));
    }
}
