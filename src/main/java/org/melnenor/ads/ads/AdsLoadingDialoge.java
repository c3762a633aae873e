/*
 * Dialog themed with AppTheme whose content layout is fixed by the dialogId given at construction
 * and applied in onCreate, which Dialog calls when the dialog is first created or shown.
 */
package org.melnenor.ads.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import org.melnenor.ads.R$layout;
import org.melnenor.ads.R$style;

public final class AdsLoadingDialoge extends Dialog {
    /**
     * Public and final, so the layout choice cannot change after construction; onCreate is its
     * only reader here.
     */
    public final int dialogId;

    public AdsLoadingDialoge(Context context, int dialogId) {
        super(context, R$style.AppTheme);
        this.dialogId = dialogId;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // 0 shows the ad loading layout, any other id the resume loading layout
        switch (this.dialogId) {
            case 0:
                super.onCreate(savedInstanceState);
                setContentView(R$layout.ads_loading_dialog);
                return;
            // Example: a dialogId of 1 or -5 misses case 0 and lands here, inflating
            // dialog_resume_loading.
            default:
                super.onCreate(savedInstanceState);
                setContentView(R$layout.dialog_resume_loading);
                return;
        }
    }
}
