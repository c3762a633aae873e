/*
 * Serves several unrelated callers through one class, with the integer chosen at construction
 * deciding which branch each method takes. The ad preload callbacks store a loaded native ad in a
 * field of the application object, or clear that field on failure. parse turns a flat JSON number
 * list into a GradientColor and bakes any opacity stops into the colors' alpha. The setter methods
 * write listeners into static fields of fragments and activities. updateAppWidget builds a widget
 * view whose tap opens either the main screen or the login screen, depending on whether a passkey
 * is saved. The keyframe-style methods return fixed values, as for an animation with no keyframes.
 */
package com.minelix.security.twofactorauth.Utils;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.Log;
import android.widget.RemoteViews;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.GammaEvaluator;
import com.airbnb.lottie.value.Keyframe;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.minelix.security.twofactorauth.AdClass.MyClass.adsutils.dialog.AdPreloadCallBack;
import com.minelix.security.twofactorauth.AuthenticatorApplication;
import com.minelix.security.twofactorauth.Fragments.CreditCardFragment;
import com.minelix.security.twofactorauth.Fragments.IdentitiesFragment;
import com.minelix.security.twofactorauth.Fragments.LoginFragment;
import com.minelix.security.twofactorauth.Fragments.NotesFragment;
import com.minelix.security.twofactorauth.Interfaces.AllFragmentCallback;
import com.minelix.security.twofactorauth.Interfaces.ExpandCollapseListener;
import com.minelix.security.twofactorauth.R;
import com.minelix.security.twofactorauth.activities.CreditCardActivity;
import com.minelix.security.twofactorauth.activities.FragmentsInterface;
import com.minelix.security.twofactorauth.activities.LoginActivity;
import com.minelix.security.twofactorauth.activities.LoginPreferenceActivity;
import com.minelix.security.twofactorauth.activities.MainActivity;
import com.minelix.security.twofactorauth.activities.NotesActivity;
import com.minelix.security.twofactorauth.AdClass.PreloadAdsHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

// One class serving several roles; classId selects which behaviour each method runs.
public class MultiRoleCompanion implements AdPreloadCallBack, FragmentsInterface {
    /**
     * Public and mutable, and parse overwrites it: it becomes 2 in the single-stop case, or size/4
     * when it was -1. An instance that has parsed once therefore keeps that count for later
     * parses.
     */
    public int classId;

    /**
     * Stores the id unchecked, including 0, which the ad callbacks treat specially, and -1, which
     * parse reads as an unknown color count.
     */
    public MultiRoleCompanion(int classId) {
        this.classId = classId;
    }

    // Ids outside 8..29 fall back to 7
    public MultiRoleCompanion(int classId, int ignored) {
        // The second argument is not read. For example, (5, 0) gives 7, while (29, 0) keeps 29.
        this.classId = (classId >= 8 && classId <= 29) ? classId : 7;
    }

    public MultiRoleCompanion() {
        // Id 1 matches no case label, so every switch takes its default branch. For parse, it
        // means exactly one color.
        this(1);
    }

    public Keyframe getCurrentKeyframe() {
        // Always throws, as does isCachedValueEnabled; the other keyframe methods report an empty
        // 0..1 range with no changes.
        throw new IllegalStateException("not implemented");
    }

    public float getEndProgress() {
        return 1.0f;
    }

    public float getStartDelayProgress() {
        return 0.0f;
    }

    public boolean isCachedValueEnabled(float f) {
        throw new IllegalStateException("not implemented");
    }

    public boolean isEmpty() {
        return true;
    }

    public boolean isValueChanged(float f) {
        return false;
    }

    @Override
    public void onAdPreloadFailed() {
        // Id 0 clears the first language native slot; every other id clears the second one.
        switch (classId) {
            case 0:
                AuthenticatorApplication.Companion.getAdApplication().languageMaxNative = null;
                return;
            default:
                AuthenticatorApplication.Companion.getAdApplication().languageSecondNative = null;
                return;
        }
    }

    @Override
    public void onAdPreloaded(Object obj) {
        switch (classId) {
            case 0:
                // Throws on a null ad, so a null is never stored here; clearing is left to
                // onAdPreloadFailed.
                Intrinsics.checkNotNullParameter(obj, "ad");
                AuthenticatorApplication.Companion.getAdApplication().languageMaxNative = obj;
                return;
            default:
                Intrinsics.checkNotNullParameter(obj, "ad");
                AuthenticatorApplication.Companion.getAdApplication().languageSecondNative = obj;
                return;
        }
    }

    // As a gradient parser, classId holds the number of color points (-1 when unknown).
    public Object parse(JsonReader jsonReader, float scale) throws IOException {
        // The values form groups of four (position, red, green, blue), one group per color,
        // followed by pairs of (position, opacity).
        ArrayList arrayList = new ArrayList();
        // The brackets are optional; without them, values are read up to the end of the container
        // the reader is already in.
        boolean isArray = jsonReader.peek() == JsonReader.Token.BEGIN_ARRAY;
        if (isArray) {
            jsonReader.beginArray();
        }
        while (jsonReader.hasNext()) {
            arrayList.add(Float.valueOf((float) jsonReader.nextDouble()));
        }
        // A lone color stop at position 1 becomes two stops with the same RGB. For example, [1,
        // .2, .4, .6] becomes [0, .2, .4, .6, 1, .2, .4, .6], and the count is forced to 2
        // whatever it was before.
        if (arrayList.size() == 4 && ((Float) arrayList.get(0)).floatValue() == 1.0f) {
            arrayList.set(0, Float.valueOf(0.0f));
            arrayList.add(Float.valueOf(1.0f));
            arrayList.add(arrayList.get(1));
            arrayList.add(arrayList.get(2));
            arrayList.add(arrayList.get(3));
            this.classId = 2;
        }
        if (isArray) {
            jsonReader.endArray();
        }
        if (this.classId == -1) {
            // With only color values, 12 numbers give 3 colors.
            this.classId = arrayList.size() / 4;
        }
        // The count must not exceed size/4, or the loop below fails with an
        // IndexOutOfBoundsException from the list.
        int colorCount = this.classId;
        float[] colorPositions = new float[colorCount];
        int[] colors = new int[colorCount];
        int colorValueCount = colorCount * 4;
        int red = 0;
        int green = 0;
        // index % 4 selects position, red, green or blue. Each component is scaled by 255 and
        // truncated (0.5 gives 127), and alpha is always 255 here.
        for (int index = 0; index < colorValueCount; index++) {
            int colorIndex = index / 4;
            double value = ((Float) arrayList.get(index)).floatValue();
            int component = index % 4;
            if (component != 0) {
                if (component == 1) {
                    red = (int) (value * 255.0d);
                } else if (component == 2) {
                    green = (int) (value * 255.0d);
                } else if (component == 3) {
                    colors[colorIndex] = Color.argb(255, red, green, (int) (value * 255.0d));
                }
            } else if (colorIndex <= 0) {
                colorPositions[colorIndex] = (float) value;
            } else if (colorPositions[colorIndex - 1] >= ((float) value)) {
                colorPositions[colorIndex] = ((float) value) + 0.01f;
            } else {
                colorPositions[colorIndex] = (float) value;
            }
        }
        // This gradient is returned unchanged when no opacity values follow the colors.
        GradientColor gradientColor = new GradientColor(colorPositions, colors);
        if (arrayList.size() > colorValueCount) {
            // Integer division drops an odd trailing value. For example, 5 extra numbers give 2
            // opacity stops.
            int opacityCount = (arrayList.size() - colorValueCount) / 2;
            float[] opacityPositions = new float[opacityCount];
            float[] opacities = new float[opacityCount];
            int opacityIndex = 0;
            for (int index = colorValueCount; index < arrayList.size(); index++) {
                // colorValueCount is a multiple of 4, so an even absolute index is always a
                // position and an odd one is its opacity.
                if (index % 2 == 0) {
                    opacityPositions[opacityIndex] = ((Float) arrayList.get(index)).floatValue();
                } else {
                    opacities[opacityIndex] = ((Float) arrayList.get(index)).floatValue();
                    opacityIndex++;
                }
            }
            // Merge color and opacity stop positions in ascending order, dropping duplicates
            float[] mergeStops = gradientColor.getPositions();
            // With no color stops, the opacity positions alone become the output stops.
            if (mergeStops.length == 0) {
                mergeStops = opacityPositions;
            } else if (opacityCount != 0) {
                // Both inputs are walked in ascending order. Equal positions are written once and
                // counted as duplicates. NaN marks an exhausted input, because it fails every
                // comparison.
                int totalCount = mergeStops.length + opacityCount;
                float[] merged = new float[totalCount];
                int duplicates = 0;
                int colorCursor = 0;
                int opacityCursor = 0;
                for (int index = 0; index < totalCount; index++) {
                    float colorStop = colorCursor < mergeStops.length ? mergeStops[colorCursor] : Float.NaN;
                    float opacityStop = opacityCursor < opacityCount ? opacityPositions[opacityCursor] : Float.NaN;
                    if (Float.isNaN(opacityStop) || colorStop < opacityStop) {
                        // When both inputs are exhausted, this branch writes NaN. Each duplicate
                        // consumes two inputs in one step, so the last "duplicates" slots end up
                        // NaN.
                        merged[index] = colorStop;
                        colorCursor++;
                    } else if (Float.isNaN(colorStop) || opacityStop < colorStop) {
                        merged[index] = opacityStop;
                        opacityCursor++;
                    } else {
                        merged[index] = colorStop;
                        colorCursor++;
                        opacityCursor++;
                        duplicates++;
                    }
                }
                if (duplicates == 0) {
                    mergeStops = merged;
                } else {
                    // Drops those NaN tail slots. For example, colors [0, 1] and opacities [0,
                    // 0.5, 1] give 5 slots, 2 duplicates and the result [0, 0.5, 1].
                    mergeStops = Arrays.copyOf(merged, totalCount - duplicates);
                }
            }
            int length = mergeStops.length;
            int[] mergedColors = new int[length];
            for (int index = 0; index < length; index++) {
                float position = mergeStops[index];
                // Both searches need sorted arrays. The color-stop branch runs when the position
                // is an exact color position and is either absent from the opacity positions or
                // equal to the first one.
                int binarySearch = Arrays.binarySearch(colorPositions, position);
                int opacitySearch = Arrays.binarySearch(opacityPositions, position);
                int[] gradientColors = gradientColor.getColors();
                if (binarySearch >= 0 && opacitySearch <= 0) {
                    int color = gradientColors[binarySearch];
                    int argb;
                    // With fewer than two opacity stops, or at or before the first one, the color
                    // takes the first opacity. For example, 0.5 gives alpha 127.
                    if (opacityCount < 2 || position <= opacityPositions[0]) {
                        argb = Color.argb((int) (opacities[0] * 255.0f), Color.red(color), Color.green(color), Color.blue(color));
                    } else {
                        // Advances to the first opacity stop at or past the position, stopping at
                        // the last stop. The throw fires only if the count is passed.
                        int stop = 1;
                        while (true) {
                            if (stop >= opacityCount) {
                                throw new IllegalArgumentException("Unreachable code.");
                            }
                            float stopPosition = opacityPositions[stop];
                            if (stopPosition < position && stop != opacityCount - 1) {
                                stop++;
                                continue;
                            }
                            int alpha;
                            // An exact match, or a position past the last opacity stop, uses that
                            // stop's opacity unchanged.
                            if (stopPosition <= position) {
                                alpha = (int) (opacities[stop] * 255.0f);
                            } else {
                                int previous = stop - 1;
                                float previousPosition = opacityPositions[previous];
                                float previousOpacity = opacities[previous];
                                float nextOpacity = opacities[stop];
                                // Interpolates linearly between the neighbouring opacity stops.
                                // For example, stops (0, 0.2) and (1, 1.0) at position 0.5 give
                                // (0.8 × 0.5 + 0.2) × 255 = 153.
                                alpha = (int) (((nextOpacity - previousOpacity) * ((position - previousPosition) / (stopPosition - previousPosition)) + previousOpacity) * 255.0f);
                            }
                            argb = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
                            break;
                        }
                    }
                    mergedColors[index] = argb;
                } else {
                    if (opacitySearch < 0) {
                        // A negative result encodes the insertion point as -(point + 1), so -3
                        // becomes index 2.
                        opacitySearch = -(opacitySearch + 1);
                    }
                    float opacity = opacities[opacitySearch];
                    int argb;
                    // Here the first color is used as stored, with its alpha of 255, and the
                    // opacity read above is not applied.
                    if (gradientColors.length < 2 || position == colorPositions[0]) {
                        argb = gradientColors[0];
                    } else {
                        // Finds the color segment that contains the position, using the same scan
                        // as for opacity.
                        int stop = 1;
                        while (true) {
                            if (stop >= colorCount) {
                                throw new IllegalArgumentException("Unreachable code.");
                            }
                            float stopPosition = colorPositions[stop];
                            if (stopPosition < position && stop != colorCount - 1) {
                                stop++;
                                continue;
                            }
                            if (stop == colorCount - 1 && position >= stopPosition) {
                                // At or past the last color stop, the last color is used with the
                                // opacity applied.
                                argb = Color.argb((int) (opacity * 255.0f), Color.red(gradientColors[stop]), Color.green(gradientColors[stop]), Color.blue(gradientColors[stop]));
                            } else {
                                float previousPosition = colorPositions[stop - 1];
                                // Between two color stops, the blend is computed by
                                // GammaEvaluator. For example, stops at 0 and 1 and position 0.25
                                // give a fraction of 0.25; the alpha is then replaced by opacity ×
                                // 255.
                                int evaluated = GammaEvaluator.evaluate((position - previousPosition) / (stopPosition - previousPosition), gradientColors[stop - 1], gradientColors[stop]);
                                argb = Color.argb((int) (opacity * 255.0f), Color.red(evaluated), Color.green(evaluated), Color.blue(evaluated));
                            }
                            break;
                        }
                    }
                    mergedColors[index] = argb;
                }
            }
            // One color per merged stop, with opacity now carried in each color's alpha channel.
            gradientColor = new GradientColor(mergeStops, mergedColors);
        }
        return gradientColor;
    }

    public void setCt(MainActivity ct) {
        // Only id 12 stores the activity, in a static field of LoginFragment; every other id does
        // nothing.
        switch (classId) {
            case 8:
                return;
            case 10:
                return;
            case 12:
                LoginFragment.ct = ct;
                return;
            default:
                return;
        }
    }

    public void setExpandCollapseListener(ExpandCollapseListener expandCollapseListener) {
        // The listener goes into a static field, so it replaces any earlier one for all instances.
        // Id 18 stores nothing, and ids other than 17, 18 and 20 write to NotesActivity.
        switch (classId) {
            case 17:
                CreditCardActivity.expandCollapseListener = expandCollapseListener;
                return;
            case 18:
                return;
            case 20:
                LoginPreferenceActivity.expandCollapseListener = expandCollapseListener;
                return;
            default:
                NotesActivity.expandCollapseListener = expandCollapseListener;
                return;
        }
    }

    public void setListener(AllFragmentCallback allFragmentCallback) {
        // Ids 8, 10 and 12 pick their fragment's static listener; any other id writes
        // NotesFragment's.
        switch (classId) {
            case 8:
                CreditCardFragment.listener = allFragmentCallback;
                return;
            case 10:
                IdentitiesFragment.listener = allFragmentCallback;
                return;
            case 12:
                LoginFragment.listener = allFragmentCallback;
                return;
            default:
                NotesFragment.listener = allFragmentCallback;
                return;
        }
    }

    // Without a saved passkey the widgets open the app directly; otherwise they go through login.
    public void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // Ids 26, 27 and 28 each use their own layout, navigation value and login extra. Every
        // other id gets the photo-import widget.
        switch (classId) {
            case 26:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.all_notes_widget_layout);
                Intent intentFor;
                // The passkey is read from the preferences file "savedPasskey" under the same key.
                // If it is absent, the tap opens MainActivity directly with a navigation flow;
                // otherwise it opens LoginActivity with a boolean marker.
                if (context.getSharedPreferences("savedPasskey", Context.MODE_PRIVATE).getString("savedPasskey", null) == null) {
                    intentFor = new Intent(context, MainActivity.class);
                    intentFor.putExtra("NAVIGATION_FLOW", "WIDGET_TO_NOTES");
                    // NEW_TASK is needed because the activity starts from a PendingIntent rather
                    // than from an activity. CLEAR_TOP reuses an existing MainActivity if there is
                    // one.
                    intentFor.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else {
                    intentFor = new Intent(context, LoginActivity.class);
                    intentFor.putExtra("FROM_ALL_NOTES", true);
                    // CLEAR_TASK makes the login screen the root of a fresh task, and NO_HISTORY
                    // keeps it off the back stack once the user leaves it.
                    intentFor.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intentFor.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                }
                // Using the widget id as the request code keeps one PendingIntent per widget, so
                // FLAG_UPDATE_CURRENT replaces only this widget's intent. FLAG_IMMUTABLE supplies
                // the mutability flag that newer Android versions require.
                remoteViews.setOnClickPendingIntent(R.id.widget_layout, PendingIntent.getActivity(context, appWidgetId, intentFor, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
                return;
            case 27:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
                RemoteViews remoteViews2 = new RemoteViews(context.getPackageName(), R.layout.credit_card_widget_layout);
                Intent intentFor2;
                if (context.getSharedPreferences("savedPasskey", Context.MODE_PRIVATE).getString("savedPasskey", null) == null) {
                    intentFor2 = new Intent(context, MainActivity.class);
                    intentFor2.putExtra("NAVIGATION_FLOW", "WIDGET_TO_CREDIT");
                    intentFor2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else {
                    intentFor2 = new Intent(context, LoginActivity.class);
                    intentFor2.putExtra("FROM_CREDIT_CARD", true);
                    intentFor2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intentFor2.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                }
                remoteViews2.setOnClickPendingIntent(R.id.widget_layout, PendingIntent.getActivity(context, appWidgetId, intentFor2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews2);
                return;
            case 28:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
                RemoteViews remoteViews3 = new RemoteViews(context.getPackageName(), R.layout.identities_widget_layout);
                Intent intentFor3;
                if (context.getSharedPreferences("savedPasskey", Context.MODE_PRIVATE).getString("savedPasskey", null) == null) {
                    intentFor3 = new Intent(context, MainActivity.class);
                    intentFor3.putExtra("NAVIGATION_FLOW", "WIDGET_TO_IDENTITIES");
                    intentFor3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else {
                    intentFor3 = new Intent(context, LoginActivity.class);
                    intentFor3.putExtra("FROM_IDENTITIES", true);
                    intentFor3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intentFor3.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                }
                remoteViews3.setOnClickPendingIntent(R.id.widget_layout, PendingIntent.getActivity(context, appWidgetId, intentFor3, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews3);
                return;
            default:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
                RemoteViews remoteViews4 = new RemoteViews(context.getPackageName(), R.layout.import_photo_widget_layout);
                // This branch does no passkey check and sets no launch flags; the "gallery" action
                // extra alone tells MainActivity what to do.
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("action", "gallery");
                remoteViews4.setOnClickPendingIntent(R.id.widget_layout, PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews4);
                return;
        }
    }

    @Override
    public void onAdPreloadFailed(MaxError maxError) {
        // The error argument is not read. Id 0 clears the welcome native through PreloadAdsHolder;
        // every other id clears homeNative2.
        switch (classId) {
            case 0:
                PreloadAdsHolder.Companion.setWelcomeNative(null);
                return;
            default:
                AuthenticatorApplication.Companion.getAdApplication().homeNative2 = null;
                return;
        }
    }

    @Override
    public void onAdPreloaded(MaxNativeAdView maxNativeAdView) {
        // Id 0 stores the view as the welcome native, and every other id stores it as homeNative2.
        // Both branches log the same message.
        switch (classId) {
            case 0:
                AuthenticatorApplication.Companion.getAdApplication().welcomeMaxNative = maxNativeAdView;
                Log.d("preloadeits", "loadWelcomeNativeADmob: watch  nulll loaded");
                return;
            default:
                AuthenticatorApplication.Companion.getAdApplication().homeNative2 = maxNativeAdView;
                Log.d("preloadeits", "loadWelcomeNativeADmob: watch  nulll loaded");
                return;
        }
    }
}
