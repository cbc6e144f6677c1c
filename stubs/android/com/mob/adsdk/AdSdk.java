/*
 * Stand-in for the ad SDK (com.mob.adsdk), an ad service that can't be had here. It shows no real ad:
 * a plain placeholder view stands where the ad would, and the listeners are called on the main thread
 * in the order a real ad calls them. Before init every load reports onError.
 */
package com.mob.adsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AdSdk {
    public static final long SPLASH_MS = 3000;
    public static final long VIDEO_MS = 15000;
    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;

    private static AdSdk instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdConfig config;
    private String userId;

    public static AdSdk getInstance() {
        if (instance == null) {
            instance = new AdSdk();
        }
        return instance;
    }

    public interface InitListener {
        void onSuccess();
    }

    public interface AdListener {
        void onError(String adId, int errCode, String err);
    }

    public interface SplashAdListener extends AdListener {
        void onAdLoad(String adId);

        void onAdShow(String adId);

        void onAdClick(String adId);

        void onAdDismiss(String adId);
    }

    public interface RewardVideoAdListener extends AdListener {
        void onAdLoad(String adId);

        void onVideoCached(String adId);

        void onAdShow(String adId);

        void onReward(String adId);

        void onAdClick(String adId);

        void onVideoComplete(String adId);

        void onAdClose(String adId);
    }

    public interface DrawVideoAdListener extends AdListener {
        void onAdLoad(List<DrawVideoAd> ads);

        void onVideoStart(String adId);

        void onVideoResume(String adId);

        void onVideoPause(String adId);

        void onVideoComplete(String adId);

        void onAdClick(String adId);

        void onAdShow(String adId);
    }

    public void init(Context context, AdConfig config, InitListener listener) {
        this.config = config;
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public AdConfig getConfig() {
        return config;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void loadSplashAd(Activity activity, final String adId, final ViewGroup container, int timeout, final SplashAdListener listener) {
        if (notReady(adId, listener)) {
            return;
        }
        final View ad = placeholder(activity, "开屏广告");
        handler.post(() -> {
            listener.onAdLoad(adId);
            container.addView(ad, MATCH, MATCH);
            listener.onAdShow(adId);
        });
        handler.postDelayed(() -> {
            container.removeView(ad);
            listener.onAdDismiss(adId);
        }, SPLASH_MS);
    }

    /** A tap on the placeholder closes the video early, without a reward. */
    public void loadRewardVideoAd(Activity activity, final String adId, boolean volumeOn, final RewardVideoAdListener listener) {
        if (notReady(adId, listener)) {
            return;
        }
        final ViewGroup root = activity.findViewById(android.R.id.content);
        final View ad = placeholder(activity, "激励视频广告");
        final Runnable complete = () -> {
            listener.onReward(adId);
            listener.onVideoComplete(adId);
            root.removeView(ad);
            listener.onAdClose(adId);
        };
        ad.setOnClickListener(v -> {
            handler.removeCallbacks(complete);
            root.removeView(ad);
            listener.onAdClose(adId);
        });
        handler.post(() -> {
            listener.onAdLoad(adId);
            listener.onVideoCached(adId);
            root.addView(ad, MATCH, MATCH);
            listener.onAdShow(adId);
        });
        handler.postDelayed(complete, VIDEO_MS);
    }

    public void loadDrawVideoAd(Activity activity, String adId, int count, final DrawVideoAdListener listener) {
        if (notReady(adId, listener)) {
            return;
        }
        final List<DrawVideoAd> ads = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ads.add(new DrawVideoAd(adId, listener));
        }
        handler.post(() -> listener.onAdLoad(ads));
    }

    public class DrawVideoAd {
        private final String adId;
        private final DrawVideoAdListener listener;

        DrawVideoAd(String adId, DrawVideoAdListener listener) {
            this.adId = adId;
            this.listener = listener;
        }

        public void render(ViewGroup container) {
            container.addView(placeholder(container.getContext(), "视频广告"), MATCH, MATCH);
            listener.onAdShow(adId);
            listener.onVideoStart(adId);
            handler.postDelayed(() -> listener.onVideoComplete(adId), VIDEO_MS);
        }
    }

    private boolean notReady(final String adId, final AdListener listener) {
        if (config == null) {
            handler.post(() -> listener.onError(adId, -1, "AdSdk not initialized"));
        }
        return config == null;
    }

    private static View placeholder(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        return view;
    }
}
