package com.minelix.security.twofactorauth.Utils;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * A view holder shared by two layouts. classId 3: the icon picker
 * (root, back, search card, icons list, search icon, search field); classId 5: the guide ad
 * include (shimmer root, ad-choices, icon, sponsored label, title, shimmer).
 */
public final class ViewSetBinding implements ViewBinding {
    public final Object zza;
    public final Object zzb;
    public final Object zzc;
    public final Object zzd;
    public final Object zze;
    public final Object zzf;
    public final int classId;

    public ViewSetBinding(Object zza, Object zzb, Object zzc, Object zzd, Object zze, Object zzf, int classId) {
        this.zza = zza;
        this.zzb = zzb;
        this.zzc = zzc;
        this.zzd = zzd;
        this.zze = zze;
        this.zzf = zzf;
        this.classId = classId;
    }

    @Override
    public View getRoot() {
        return (View) zza;
    }
}
