package com.airbnb.lottie.parser;

import com.airbnb.lottie.parser.moshi.JsonReader;
import com.facebook.appevents.ml.ModelManager;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import java.io.IOException;

import kotlin.io.CloseableKt;

public final class PathParser implements ValueParser {
    public static boolean enabled;
    public static boolean isSampleEnabled;
    public static final PathParser INSTANCE$1 = new PathParser();
    public static final PathParser INSTANCE = new PathParser();

    @Override // com.airbnb.lottie.parser.ValueParser
    public Object parse(JsonReader reader, float f) throws IOException {
        // f is the scale applied to the parsed point.
        return JsonUtils.jsonToPoint(reader, f);
    }

    /**
     * Returns false when this object is marked as crashing or the outer catch runs. A throwable
     * inside the prediction leaves voted null, which is unequal to "none" and so yields true.
     */
    public boolean shouldFilter(String text) {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return false;
        }
        String voted = null;
        try {
            if (!CrashShieldHandler.isObjectCrashing(this)) {
                try {
                    // The dense features are all left at zero
                    int i = 0;
                    // One row of 30 features, paired with the single text below.
                    float[] features = new float[30];
                    int length = features.length;
                    while (i < length) {
                        features[i] = 0.0f;
                        i++;
                    }
                    String[] voteTest = ModelManager.predict(ModelManager.Task.MTML_INTEGRITY_DETECT, new float[][]{features}, new String[]{text});
                    if (voteTest != null) {
                        // Only the first vote is read, since exactly one text was sent.
                        String voteString = voteTest[0];
                        if (voteString != null) {
                            voted = voteString;
                        } else {
                            voted = "none";
                        }
                    } else {
                        voted = "none";
                    }
                } catch (Throwable th2) {
                    CrashShieldHandler.handleThrowable(this, th2);
                }
            }
            // true for any vote other than "none", including a null left by a caught failure.
            return !CloseableKt.areEqual("none", voted);
        } catch (Throwable th3) {
            CrashShieldHandler.handleThrowable(this, th3);
            return false;
        }
    }
}
