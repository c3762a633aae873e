/*
 * Sends Timber log calls that carry a tag to Firebase Analytics as events, using the tag both as
 * the event name and as the bundle key for the message.
 */
package com.sybetix.locationtracker.gps.tracker.phonetracker.FirebaseMessaging;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class TimberFirebase1 extends Timber.Tree {
    public final FirebaseAnalytics iFirebaseAnalytics;

    public TimberFirebase1(Context context) {
        // The check throws if getInstance returns null, so a constructed tree always holds an
        // analytics instance.
        FirebaseAnalytics iFirebaseAnalytics1 = FirebaseAnalytics.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(iFirebaseAnalytics1, "getInstance(...)");
        iFirebaseAnalytics = iFirebaseAnalytics1;
    }

    @Override
    protected final void log(int priority, String tag, String message, Throwable t) {
        Intrinsics.checkNotNullParameter(message, "message");
        FirebaseAnalytics firebaseAnalyticss = this.iFirebaseAnalytics;
        Intrinsics.checkNotNullParameter(firebaseAnalyticss, "firebaseAnalyticss");
        // Calls without a tag send nothing. For example, tag "login" with message "ok" logs event
        // "login" with a bundle of {"login": "ok"}.
        if (tag != null) {
            Bundle bundle = new Bundle();
            bundle.putString(tag, message);
            firebaseAnalyticss.logEvent(tag, bundle);
        }
    }
}
