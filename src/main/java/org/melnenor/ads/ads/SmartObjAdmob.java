package org.melnenor.ads.ads;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.facebook.shimmer.ShimmerFrameLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.melnenor.ads.callbacks.AdCallback;

import org.melnenor.ads.adsutils.AdsLogEvents;
import org.melnenor.ads.R$array;
import org.melnenor.ads.R$drawable;
import org.melnenor.ads.R$id;
import org.melnenor.ads.ads.models.AdmobNative;
import org.melnenor.ads.adsutils.AppUtil;
import org.melnenor.ads.billings.AppPurchase;

/**
 * Lớp quản lý quảng cáo AdMob
 */
public final class SmartObjAdmob {
    // Các biến thành viên chính
    public AdsLoadingDialoge dialog; // Dialog loading khi hiển thị quảng cáo
    /**
     * A single daemon worker runs queued background tasks one at a time, in submission order, and
     * does not keep the process alive on exit.
     */
    public static final ExecutorService executor = java.util.concurrent.Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "AdInitializerThread");
        thread.setDaemon(true);
        return thread;
    });
    public static SmartObjAdmob instance; // Instance Singleton
    public int currentClicked = 0; // Số lần click hiện tại
    /**
     * An interstitial is shown on every numShowAds-th eligible call. With 3, calls one and two go
     * straight to onNextAction and the third shows the ad.
     */
    public int numShowAds = 3; // Số lần click trước khi hiển thị quảng cáo
    public Context context; // Context của ứng dụng
    /**
     * Tắt chế độ hiển thị lại quảng cáo (AppOpen Ad) khi người dùng click vào quảng cáo
     */
    public boolean disableAdResumeWhenClickAds = false;
    /**
     * When true, onNextAction is skipped after the interstitial is dismissed or fails to show, so
     * the caller handles navigation.
     */
    public boolean openActivityAfterShowInterAds = false;

    /**
     * Lấy instance của lớp (Singleton pattern)
     * @return Instance của SmartObjAdmob
     */
    public static SmartObjAdmob getInstance() {
        if (instance == null) {
            instance = new SmartObjAdmob();
        }
        return instance;
    }

    /**
     * Starts the Mobile Ads SDK; follow-up work runs on the executor once it reports back.
     */
    public final void init(Context context) {
        this.context = context;
        MobileAds.initialize(context, new InitializationListener(this));
    }

    /**
     * Loads a banner into the activity's banner_container, with shimmer_container_banner shown
     * while loading. Screens without that container get no banner.
     */
    public final void loadBanner(Activity activity, String id, AdCallback callback) {
        FrameLayout adContainer = activity.findViewById(R$id.banner_container);
        ShimmerFrameLayout containerShimmer = activity.findViewById(R$id.shimmer_container_banner);
        if (AppPurchase.getInstance().isPurchased || adContainer == null || containerShimmer == null) {
            return;
        }
        containerShimmer.setVisibility(View.VISIBLE);
        containerShimmer.startShimmer();
        AdView adView = new AdView(activity);
        adView.setAdUnitId(id);
        adView.setAdSize(AdSize.BANNER);
        adContainer.removeAllViews();
        adContainer.addView(adView);
        adView.setAdListener(new BannerAdListener(this, containerShimmer, adContainer, adView, callback, id));
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows a loaded native ad in its layout inside adFrame and stops the shimmer. The layout's
     * ad_headline, ad_body, ad_call_to_action and ad_media views get the ad's parts.
     */
    public final void populateNativeAdView(Context context, AdmobNative ad, FrameLayout adFrame, ShimmerFrameLayout shimmer) {
        if (shimmer != null) {
            shimmer.stopShimmer();
            shimmer.setVisibility(View.GONE);
        }
        if (AppPurchase.getInstance().isPurchased || ad == null || ad.nativeAd == null) {
            adFrame.setVisibility(View.GONE);
            return;
        }
        View view = LayoutInflater.from(context).inflate(ad.layoutCustomNative, adFrame, false);
        TextView headline = view.findViewById(R$id.ad_headline);
        TextView body = view.findViewById(R$id.ad_body);
        TextView callToAction = view.findViewById(R$id.ad_call_to_action);
        if (headline != null) headline.setText(ad.nativeAd.getHeadline());
        if (body != null) body.setText(ad.nativeAd.getBody());
        if (callToAction != null) callToAction.setText(ad.nativeAd.getCallToAction());
        if (view instanceof NativeAdView) {
            NativeAdView adView = (NativeAdView) view;
            adView.setHeadlineView(headline);
            adView.setBodyView(body);
            adView.setCallToActionView(callToAction);
            adView.setMediaView(view.findViewById(R$id.ad_media));
            adView.setNativeAd(ad.nativeAd);
        }
        adFrame.removeAllViews();
        adFrame.addView(view);
        adFrame.setVisibility(View.VISIBLE);
    }

    /**
     * Tải quảng cáo native
     * @param context Context của ứng dụng
     * @param id ID của quảng cáo
     * @param callback Callback xử lý sự kiện
     */
    public final void loadNativeAd(Context context, String id, AdCallback callback) {
        // Kiểm tra xem id có nằm trong danh sách test không
        String[] listIdTest = context.getResources().getStringArray(R$array.list_id_test);
        List<String> list = Arrays.asList(listIdTest);
        // The test-id check runs before the purchase check, so it fires for premium users too.
        // Outside the dev variant showTestIdAlert throws, and the load never starts.
        if (list.contains(id)) {
            showTestIdAlert(context, 5, id);
        }

        // Premium users return here without any callback being invoked.
        if (AppPurchase.getInstance().isPurchased)
            return;

        // Cấu hình video options
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        // Cấu hình native ad options
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        // Tạo và cấu hình AdLoader
        AdLoader adLoader = new AdLoader.Builder(context, id)
                .forNativeAd(nativeAd -> {
                    callback.onUnifiedNativeAdLoaded(nativeAd);

                    // Paid events are logged against this ad unit id. The listener is attached
                    // only after the callback already holds the ad.
                    nativeAd.setOnPaidEventListener(adValue -> AdsLogEvents.logPaidAdImpression(context, adValue, id, nativeAd));
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.e("SmartObjAdmob", "NativeAd onAdFailedToLoad: " + loadAdError.getMessage());
                        callback.onAdFailedToLoad(loadAdError);
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        // The click flag is set on both app-open managers together, so neither
                        // resumes an app-open ad after a click.
                        if (disableAdResumeWhenClickAds) {
                            AppOpenManager.getInstance().disableAdResumeByClickAction = true;
                            SplashAppopenManager.getInstance().disableAdResumeByClickAction = true;
                        }
                        if (callback != null) {
                            callback.onAdClicked();
                            Log.d("SmartObjAdmob", "onAdClicked");
                        }

                        AdsLogEvents.logClickAdsEvent(context, id);
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        Log.d("SmartObjAdmob", "native onAdImpression");
                        if (callback != null) {
                            callback.onAdImpression();
                        }
                    }
                })
                .withNativeAdOptions(adOptions)
                .build();

        // Tải quảng cáo
        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }

    /**
     * Tải quảng cáo interstitial
     * @param context Context của ứng dụng
     * @param id ID của quảng cáo
     * @param callback Callback xử lý sự kiện
     * AdRequest được tạo tự động bên trong hàm này
     */
    public static void getInterstitialAds(Context context, String id, final AdCallback callback) {
        // Kiểm tra xem id có nằm trong danh sách test không
        String[] listIdTest = context.getResources().getStringArray(R$array.list_id_test);
        List<String> list = Arrays.asList(listIdTest);
        if (list.contains(id)) {
            // Type 3 labels the alert as Interstitial and is also its notification id.
            showTestIdAlert(context, 3, id);
        }

        // Không tải quảng cáo nếu người dùng đã mua phiên bản premium hoặc đã đạt giới hạn hiển thị
        if (AppPurchase.getInstance().isPurchased ||
                context.getSharedPreferences("setting_admod.pref", Context.MODE_PRIVATE).getInt(id, 0) >= 100) {
            // Purchased users and ad ids whose stored count in setting_admod.pref has reached 100
            // get null instead of an ad. Callback is used here without a null check, so it must be
            // non-null.
            callback.onInterstitialLoad(null);
            return;
        }

        // Tạo AdRequest
        AdRequest adRequest = new AdRequest.Builder().build();

        // Tải quảng cáo interstitial
        InterstitialAd.load(context, id, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                if (callback != null) {
                    callback.onInterstitialLoad(interstitialAd);
                }
                interstitialAd.setOnPaidEventListener(adValue -> AdsLogEvents.logPaidAdImpression(context, adValue, id, interstitialAd));
                Log.i("SmartObjAdmob", "InterstitialAds onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i("SmartObjAdmob", loadAdError.getMessage());
                if (callback != null) {
                    callback.onAdFailedToLoad(loadAdError);
                }
            }
        });
    }

    /**
     * Hiển thị quảng cáo interstitial
     * @param context Context hiện tại
     * @param interstitialAd Quảng cáo interstitial đã tải
     * @param callback Callback xử lý sự kiện
     */
    public final void showInterstitialAdByTimes(Context context, InterstitialAd interstitialAd, AdCallback callback) {
        // Lưu mốc thời gian và xoá số lần hiển thị sau mỗi 24 giờ
        boolean isFirstOpen = context.getSharedPreferences("setting.pref", Context.MODE_PRIVATE).getBoolean("IS_FIRST_OPEN", false);
        // Until IS_FIRST_OPEN is set the window starts from now and the flag is set. Afterwards the
        // stored start is checked against 24 hours.
        if (!isFirstOpen) {
            context.getSharedPreferences("setting_admod.pref", Context.MODE_PRIVATE).edit()
                    .putLong("KEY_FIRST_TIME", System.currentTimeMillis()).apply();
            context.getSharedPreferences("setting.pref", Context.MODE_PRIVATE).edit()
                    .putBoolean("IS_FIRST_OPEN", true).apply();
        } else {
            long firstTime = context.getSharedPreferences("setting_admod.pref", Context.MODE_PRIVATE)
                    .getLong("KEY_FIRST_TIME", System.currentTimeMillis());
            // 86400000 ms is 24 hours. A missing KEY_FIRST_TIME defaults to now, so no reset
            // happens until a start time is stored.
            if (System.currentTimeMillis() - firstTime >= 86400000L) {
                // Clearing wipes every per-id count and KEY_FIRST_TIME itself, so the next edit
                // has to restart the window.
                context.getSharedPreferences("setting_admod.pref", Context.MODE_PRIVATE).edit().clear().apply();
                context.getSharedPreferences("setting_admod.pref", Context.MODE_PRIVATE).edit()
                        .putLong("KEY_FIRST_TIME", System.currentTimeMillis()).apply();
            }
        }

        // Kiểm tra xem người dùng đã mua premium chưa
        if (AppPurchase.getInstance().isPurchased) {
            // The window bookkeeping above runs even when the user is premium or no ad is given.
            callback.onNextAction();
            return;
        }

        // Nếu không có quảng cáo, chuyển đến hành động tiếp theo
        if (interstitialAd == null) {
            callback.onNextAction();
            return;
        }

        // Thiết lập callback cho quảng cáo
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                Log.e("SmartObjAdmob", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                if (callback != null) {
                    callback.onAdFailedToShow(adError);
                    if (!openActivityAfterShowInterAds)
                        callback.onNextAction();

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                if (disableAdResumeWhenClickAds) {
                    AppOpenManager.getInstance().disableAdResumeByClickAction = true;
                    SplashAppopenManager.getInstance().disableAdResumeByClickAction = true;
                }
                if (callback != null) {
                    callback.onAdClicked();
                }
                String adUnitId = interstitialAd.getAdUnitId();
                AdsLogEvents.logClickAdsEvent(context, adUnitId);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                // Cleared on both managers, pairing with the true set in
                // onAdShowedFullScreenContent.
                AppOpenManager.getInstance().isInterstitialShowing = false;
                SplashAppopenManager.getInstance().isInterstitialShowing = false;
                if (callback != null) {
                    // onNextAction, when allowed, runs before onAdClosed.
                    if (!openActivityAfterShowInterAds)
                        callback.onNextAction();
                    callback.onAdClosed();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                Log.e("SmartObjAdmob", "onAdDismissedFullScreenContent");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                Log.e("SmartObjAdmob", "onAdShowedFullScreenContent ");
                // Records the time of the last interstitial impression in data_store_pref.
                context.getSharedPreferences("data_store_pref", Context.MODE_PRIVATE)
                        .edit()
                        .putLong("KEY_LAST_IMPRESSION_INTERSTITIAL_TIME", System.currentTimeMillis())
                        .apply();
                // Both app-open managers are told an interstitial is on screen until it is
                // dismissed.
                AppOpenManager.getInstance().isInterstitialShowing = true;
                SplashAppopenManager.getInstance().isInterstitialShowing = true;
            }
        });

        // Kiểm tra giới hạn hiển thị và hiển thị quảng cáo
        String idAdsInter = interstitialAd.getAdUnitId();
        // This is the same 100 cap per ad unit id as in getInterstitialAds. At the cap the call
        // moves straight on.
        if (context.getSharedPreferences("setting_admod.pref", Context.MODE_PRIVATE).getInt(idAdsInter, 0) < 100) {
            // The counter only advances while the ad id is under the cap.
            currentClicked++;

            // Hiển thị quảng cáo khi đạt số lần click nhất định
            if (currentClicked >= numShowAds) {
                // The ad is shown only while the process is at least RESUMED. Otherwise nothing is
                // shown and onNextAction is called at once; the counter resets either way.
                if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    try {
                        if (dialog != null && dialog.isShowing())
                            dialog.dismiss();
                        // A new non-cancelable loading dialog is made each time. Any previous one
                        // still showing is dismissed first.
                        dialog = new AdsLoadingDialoge(context, 0);
                        dialog.setCancelable(false);
                        try {
                            // If onInterstitialShow or dialog.show throws, the flow moves on and
                            // the ad is never shown.
                            callback.onInterstitialShow();
                            dialog.show();
                        } catch (Exception e) {
                            callback.onNextAction();
                            return;
                        }
                    } catch (Exception e) {
                        // If the dialog cannot be created, it is dropped but the show is still
                        // scheduled below.
                        dialog = null;
                        e.printStackTrace();
                    }
                    // Handler() binds to the calling thread's Looper, so this method must run on a
                    // looper thread. The ad shows 800 ms later, and context must be an Activity or
                    // onNextAction runs instead.
                    new Handler().postDelayed(() -> {
                        try {
                            if (dialog != null && dialog.isShowing())
                                dialog.dismiss();
                            interstitialAd.show((Activity) context);
                        } catch (Exception e) {
                            callback.onNextAction();
                        }
                    }, 800);
                } else {
                    callback.onNextAction();
                }
                // The counter resets once the threshold is reached, whether or not the ad was
                // shown.
                currentClicked = 0;
            } else {
                if (dialog != null) {
                    dialog.dismiss();
                }
                callback.onNextAction();
            }
        } else {
            callback.onNextAction();
        }
    }

    /**
     * Hiển thị thông báo cho ID quảng cáo test
     * @param context Context của ứng dụng
     * @param adType Loại quảng cáo
     * @param adId ID quảng cáo
     */
    public static void showTestIdAlert(Context context, int adType, String adId) {
        String adClassName = "Unknown";
        String methodName = "Unknown";
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // The loop skips the leading frames that belong to the stack-trace call and to this
        // method.
        for (int i = 3; i < stackTrace.length; i++) {
            StackTraceElement element = stackTrace[i];
            if (!element.getClassName().startsWith("com.yourpackage.ads")) {
                try {
                    Class<?> callerClass = Class.forName(element.getClassName());
                    // Any class whose full name contains "ads" is skipped, including all of
                    // org.melnenor.ads. The reported location is therefore the first caller
                    // outside it.
                    if (!callerClass.getName().contains("ads")) {
                        adClassName = callerClass.getSimpleName();
                        methodName = element.getMethodName();
                        break;
                    }
                } catch (ClassNotFoundException e) {
                    // A class that cannot be loaded is reported by its raw frame name.
                    adClassName = element.getClassName();
                    methodName = element.getMethodName();
                    break;
                }
            }
        }

        String tAdType;
        // Unknown types get an empty label but still post a notification.
        switch (adType) {
            case 2:                 tAdType = "Banner";break;
            case 3:                 tAdType = "Interstitial";break;
            case 4:                 tAdType = "Rewarded";break;
            case 5:                 tAdType = "Native";break;
            case 6:                 tAdType = "Collapsible Banner";break;
            default:                tAdType = ""; break;
        }
        String message = String.format(
                "%s: %s\nCalled from: %s.%s()",
                tAdType, adId, adClassName, methodName
        );

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "warning_ads");
        builder.setContentTitle("Test Ad ID Detected");
        builder.setContentText(message);
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        builder.setSmallIcon(R$drawable.ic_warning);

        Notification notification = builder.build();
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // A channel is required from Android O. Recreating an existing channel does not change its
        // importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "warning_ads",
                    "Ad Warnings",
                    NotificationManager.IMPORTANCE_HIGH
            );
            notificationManager.createNotificationChannel(channel);
        }
        // adType is the notification id, so each ad type keeps one notification, replaced on
        // repeat.
        notificationManager.notify(adType, notification);
        Log.e("SmartObjAdmob", String.format("Test Ad ID detected - Type: %s, ID: %s, Location: %s.%s()", tAdType, adId, adClassName, methodName));
        // Outside the dev variant a test id is fatal. After the toast and log, the exception
        // propagates to the load call.
        if (!AppUtil.VARIANT_DEV) {
            String logMessage = "Production env - Test Ad ID detected in " + adClassName;
            Toast.makeText(context, logMessage, Toast.LENGTH_LONG).show();
            Log.e("SmartObjAdmob", logMessage + " - ID: " + adId);
            throw new IllegalStateException(logMessage + " - ID: " + adId);
        }
    }

    /**
     * Banner listener. It hides the shimmer and container on failure, reveals the container on load,
     * and forwards clicks and impressions when a callback exists.
     */
    public static final class BannerAdListener extends AdListener {
        public final FrameLayout adContainer;
        public final AdView adView;
        public final SmartObjAdmob admob;
        public final AdCallback callback;
        public final ShimmerFrameLayout containerShimmer;
        public final String id;

        public BannerAdListener(SmartObjAdmob admob, ShimmerFrameLayout containerShimmer, FrameLayout adContainer, AdView adView, AdCallback callback, String id) {
            this.admob = admob;
            this.containerShimmer = containerShimmer;
            this.adContainer = adContainer;
            this.adView = adView;
            this.callback = callback;
            this.id = id;
        }

        @Override // com.google.android.gms.ads.AdListener
        public final void onAdClicked() {
            super.onAdClicked();
            if (this.admob.disableAdResumeWhenClickAds) {
                AppOpenManager.getInstance().disableAdResumeByClickAction = true;
                SplashAppopenManager.getInstance().disableAdResumeByClickAction = true;
            }
            if (this.callback != null) {
                this.callback.onAdClicked();
                Log.d("SmartObjAdmob", "onAdClicked");
            }
            // The click is logged with the admob's context field, not the banner's own context.
            AdsLogEvents.logClickAdsEvent(this.admob.context, this.id);
        }

        @Override // com.google.android.gms.ads.AdListener
        public final void onAdFailedToLoad(LoadAdError loadAdError) {
            // A load failure is not reported to the callback; both container and shimmer collapse.
            this.containerShimmer.stopShimmer();
            this.adContainer.setVisibility(View.GONE);
            this.containerShimmer.setVisibility(View.GONE);
        }

        @Override // com.google.android.gms.ads.AdListener
        public final void onAdImpression() {
            super.onAdImpression();
            if (this.callback != null) {
                this.callback.onAdImpression();
            }
        }

        @Override // com.google.android.gms.ads.AdListener
        public final void onAdLoaded() {
            Log.d("SmartObjAdmob", "Banner adapter class name: " + this.adView);
            this.containerShimmer.stopShimmer();
            // The shimmer is replaced by the loaded banner.
            this.containerShimmer.setVisibility(View.GONE);
            this.adContainer.setVisibility(View.VISIBLE);
            // Paid events are logged with the container's context and this banner unit id.
            if(adView != null) adView.setOnPaidEventListener(adValue -> AdsLogEvents.logPaidAdImpression(adContainer.getContext(), adValue, id, adView));
        }
    }

    public static final class InitializationListener implements OnInitializationCompleteListener {
        public final SmartObjAdmob admob;

        public InitializationListener(SmartObjAdmob admob) {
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

    /**
     * "warning_ads" is built at both LOW and HIGH, and whichever is created first keeps its importance.
     */
    public abstract static class NotificationChannels {
        public static NotificationChannel warningAdsLow() {
            return new NotificationChannel("warning_ads", "Warning Ads", NotificationManager.IMPORTANCE_LOW);
        }

        public static NotificationChannel fcmFallback(String str) {
            return new NotificationChannel("fcm_fallback_notification_channel", str, NotificationManager.IMPORTANCE_DEFAULT);
        }

        public static NotificationChannel fcmFallback(NotificationManager notificationManager) {
            return notificationManager.getNotificationChannel("fcm_fallback_notification_channel");
        }

        public static NotificationChannel warningAdsHigh() {
            return new NotificationChannel("warning_ads", "Ad Warnings", NotificationManager.IMPORTANCE_HIGH);
        }
    }
}
