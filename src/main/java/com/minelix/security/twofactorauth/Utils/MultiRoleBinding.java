/*
 * Holds one of several unrelated payloads in three untyped fields, with classId recording which
 * constructor filled them and so how they must be cast back. The Koin logger and scope
 * constructors, the mask-list constructor, the two ad-error constructors and the Koin registry
 * constructor each set a fixed classId and their own field layout. The two static bind methods
 * look up the views of a native-ad layout. They fail with a NullPointerException naming the first
 * missing view ID, and otherwise wrap the root, the placeholder frame and a holder for the
 * included ad views. getRoot, the ViewBinding method, reads the root back from logger.
 */
package com.minelix.security.twofactorauth.Utils;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.animation.keyframe.ShapeKeyframeAnimation;
import com.airbnb.lottie.model.content.Mask;
import com.minelix.security.twofactorauth.R;
import com.minelix.security.twofactorauth.databinding.ShimersmallBinding;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.Intrinsics;

import org.koin.core.Koin;
import org.koin.core.logger.Logger;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public class MultiRoleBinding implements ViewBinding {
    /**
     * What logger, scope and parameters hold depends on classId: for example a Koin Logger, a list
     * of mask path animations, a LoadAdError, a Koin instance or a bound root view.
     */
    public Object logger;
    public Object parameters;
    public Object scope;
    /**
     * getRoot switches on this value, so it must match the layout of the three fields.
     */
    public int classId = 0;

    /**
     * No payload fields are set, so getRoot falls to its default branch and returns null from
     * logger.
     */
    public MultiRoleBinding() {
        this.classId = 13;
    }

    /**
     * logger and scope must be non-null or the Kotlin check throws before any field is set;
     * parametersHolder may be null, as the two-argument overload passes.
     */
    public MultiRoleBinding(Logger logger, Scope scope, ParametersHolder parametersHolder) {
        Intrinsics.checkNotNullParameter(logger, "logger");
        Intrinsics.checkNotNullParameter(scope, "scope");
        this.classId = 0;
        this.logger = logger;
        this.scope = scope;
        this.parameters = parametersHolder;
    }

    public MultiRoleBinding(Logger logger, Scope scope) {
        this(logger, scope, null);
    }

    /**
     * Builds two lists parallel to the masks: index i of logger holds the path animation and index
     * i of scope the opacity animation of mask i, while parameters keeps the original list; three
     * masks give two lists of size 3. A null list fails at size(), and an element that is not a
     * Mask fails its cast.
     */
    public MultiRoleBinding(List list) {
        this.classId = 1;
        this.parameters = list;
        // Sized to the mask count since the loop adds exactly one animation per mask to each list.
        this.logger = new ArrayList(list.size());
        this.scope = new ArrayList(list.size());
        for (int i = 0; i < list.size(); i++) {
            ((List) this.logger).add(((Mask) list.get(i)).getMaskPath().createAnimation());
            ((List) this.scope).add(((Mask) list.get(i)).getOpacity().createAnimation());
        }
    }

    /**
     * LoadAdError is a subclass of AdError, so a LoadAdError argument selects this more specific
     * overload and lands in logger.
     */
    public MultiRoleBinding(LoadAdError loadAdError) {
        this.classId = 12;
        this.parameters = "";
        this.logger = loadAdError;
    }

    /**
     * A plain AdError goes into scope and leaves logger null, so with classId 12 the error sits in
     * logger or scope depending on which constructor ran.
     */
    public MultiRoleBinding(AdError adError) {
        this.classId = 12;
        this.parameters = "";
        this.scope = adError;
    }

    /**
     * A null koin throws with the name _koin; otherwise both maps start empty.
     */
    public MultiRoleBinding(Koin koin) {
        this.classId = 11;
        Intrinsics.checkNotNullParameter(koin, "_koin");
        this.logger = koin;
        this.scope = new ConcurrentHashMap();
        this.parameters = new HashMap();
    }

    /**
     * Resolves the placeholder frame and the include first, then four views inside the include in
     * a fixed order; the first null stops the chain and its ID is the one reported. On success the
     * result carries classId 8.
     */
    public static MultiRoleBinding bindGuideNativeFrame(View view) {
        int i = R.id.fl_adplaceholder;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
        if (frameLayout != null) {
            i = R.id.incldues;
            View findChildViewById = ViewBindings.findChildViewById(view, i);
            if (findChildViewById != null) {
                int id = R.id.ad_choices_container_load;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(findChildViewById, id);
                if (linearLayout != null) {
                    id = R.id.native_ad_icon_load;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(findChildViewById, id);
                    if (imageView != null) {
                        id = R.id.native_ad_sponsored_label_load;
                        TextView textView = (TextView) ViewBindings.findChildViewById(findChildViewById, id);
                        if (textView != null) {
                            id = R.id.native_ad_title;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(findChildViewById, id);
                            if (textView2 != null) {
                                // The include is passed as both the first and sixth argument, cast
                                // to ShimmerFrameLayout, so the include's root must be that type
                                // or the cast throws.
                                ViewSetBinding adViews = new ViewSetBinding((ShimmerFrameLayout) findChildViewById, linearLayout, imageView, textView, textView2, (ShimmerFrameLayout) findChildViewById, 5);
                                return new MultiRoleBinding((LinearLayout) view, 8, frameLayout, adViews);
                            }
                        }
                    }
                }
                // id holds the ID of the lookup that failed, so the message names that child of
                // the include.
                throw new NullPointerException("Missing required view with ID: ".concat(findChildViewById.getResources().getResourceName(id)));
            }
        } else {
            // Reached when fl_adplaceholder is missing; i still holds its ID.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        // Reached only when the include itself is missing, with i holding R.id.incldues.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Same lookup chain for a larger layout: eight views inside the include must exist, from
     * ad_advertiser to textView. Only the include itself is kept, wrapped in a ShimersmallBinding,
     * with classId 9.
     */
    public static MultiRoleBinding bindNativeFrame(View view) {
        int i = R.id.fl_adplaceholder;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
        if (frameLayout != null) {
            i = R.id.incldues;
            View findChildViewById = ViewBindings.findChildViewById(view, i);
            if (findChildViewById != null) {
                int id = R.id.ad_advertiser;
                TextView textView = (TextView) ViewBindings.findChildViewById(findChildViewById, id);
                if (textView != null) {
                    id = R.id.ad_app_icon;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(findChildViewById, id);
                    if (imageView != null) {
                        id = R.id.ad_body;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(findChildViewById, id);
                        if (textView2 != null) {
                            id = R.id.ad_call_to_action;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(findChildViewById, id);
                            if (textView3 != null) {
                                id = R.id.ad_headline;
                                TextView textView4 = (TextView) ViewBindings.findChildViewById(findChildViewById, id);
                                if (textView4 != null) {
                                    id = R.id.ad_media;
                                    MediaView mediaView = (MediaView) ViewBindings.findChildViewById(findChildViewById, id);
                                    if (mediaView != null) {
                                        id = R.id.ad_unit_content;
                                        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(findChildViewById, id);
                                        if (constraintLayout != null) {
                                            id = R.id.textView;
                                            TextView textView5 = (TextView) ViewBindings.findChildViewById(findChildViewById, id);
                                            if (textView5 != null) {
                                                ShimersmallBinding shimersmallBinding = new ShimersmallBinding((ShimmerFrameLayout) findChildViewById);
                                                return new MultiRoleBinding((LinearLayout) view, 9, frameLayout, shimersmallBinding);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // id holds the ID of the first child lookup that failed.
                throw new NullPointerException("Missing required view with ID: ".concat(findChildViewById.getResources().getResourceName(id)));
            }
        } else {
            // Reached when fl_adplaceholder is missing; i still holds its ID.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        // Reached only when the include is missing, with i holding R.id.incldues.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Cases 3 and 4 return the same logger field as the default and differ only in casting it to
     * ConstraintLayout, which throws ClassCastException for any other root type.
     */
    public final View getRoot() {
        switch (this.classId) {
            case 3:
                return (ConstraintLayout) this.logger;
            case 4:
                return (ConstraintLayout) this.logger;
            default:
                // bindGuideNativeFrame and bindNativeFrame keep a LinearLayout root here.
                return (View) this.logger;
        }
    }

    /**
     * The bind methods pass the root, the placeholder frame and the ad-view holder as logger, scope
     * and parameters.
     */
    public MultiRoleBinding(Object logger, int classId, Object scope, Object parameters) {
        this.classId = classId;
        this.logger = logger;
        this.scope = scope;
        this.parameters = parameters;
    }
}
