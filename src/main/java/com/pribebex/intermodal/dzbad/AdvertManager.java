/*
 * Wraps one ad SDK behind a single shared manager that handles SDK setup, splash ads, rewarded
 * videos and in-feed draw videos. The splash ad runs the caller's continuation both when it is
 * dismissed and when it fails, so the caller moves on either way. For rewarded video, onReward
 * only sets the rewardValid flag. onAdClose checks that flag and clears it, and only then posts to
 * the reward endpoint; the caller's listener runs when that request succeeds. The draw video keeps
 * the first loaded ad in a field, renders it into the given container, and hides the container
 * when playback completes.
 */
package com.pribebex.intermodal.dzbad;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import com.mob.adsdk.AdConfig;
import com.mob.adsdk.AdSdk;
import com.pribebex.intermodal.bean.registerAgreementBean;
import com.pribebex.intermodal.db.SQLiteDbHelper;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;

import java.util.List;

public class AdvertManager {
    private static final String TAG = "AdvertManager";

    /**
     * Created on the first call to instance() and returned unchanged on every later call.
     */
    private static AdvertManager advertManager;
    /**
     * Set in drawVideo's onAdLoad so the rendered ad stays referenced after the callback returns;
     * each new load replaces it.
     */
    private AdSdk.DrawVideoAd mDrawVideoAd;

    public static AdvertManager instance() {
        if (advertManager == null) {
            advertManager = new AdvertManager();
        }
        return advertManager;
    }

    /**
     * Private, so the only way to get a manager is through instance().
     */
    private AdvertManager() {
    }

    /**
     * 初始化广告插件SDK
     */
    public void initConfig(Application application, String appId){
        // Passes the app id with debug on and a null third argument, so this method has no way to
        // learn whether init succeeded.
        AdSdk.getInstance().init(application.getApplicationContext(), new AdConfig.Builder()
                .appId(appId)
                .debug(true)
                .build(), null);
    }

    /**
     * 注册用户ID
     */
    public void setUserId(String user_id){
        AdSdk.getInstance().setUserId(user_id);
    }

    /**
     * 加载开屏广告
     */
    public void splash(final Activity activity, final ViewGroup container, final View.OnClickListener nextStep) {
        // Requests the splash for placement "s1" into the container; the value 3500 is handed to
        // the SDK as is.
        AdSdk.getInstance().loadSplashAd(activity, "s1", container, 3500, new AdSdk.SplashAdListener() {
            @Override
            public void onAdLoad(String adId) {
            }

            @Override
            public void onAdShow(String adId) {
            }

            @Override
            public void onAdClick(String adId) {
            }

            @Override
            public void onAdDismiss(String adId) {
                if (nextStep != null) {
                    // The listener is called with a null View, so it must not use its argument.
                    nextStep.onClick(null);
                }
            }

            @Override
            public void onError(String adId, int errCode, String err) {
                if (nextStep != null) {
                    // A failed splash runs the same continuation as a dismissed one, so a load
                    // error never leaves the caller stuck on the splash screen.
                    nextStep.onClick(null);
                }
            }
        });
    }

    /**
     * 激励视频使用
     */
    public void rewardVideo(final Activity activity, final View.OnClickListener clickListener) {
        // The load is posted to the UI thread, so rewardVideo may be called from any thread and
        // returns before loading starts.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().loadRewardVideoAd(activity, "rv1", false, new AdSdk.RewardVideoAdListener() {
                    @Override
                    public void onAdLoad(String adId) {
                        MCLog.e(TAG, "onAdLoad");
                    }

                    @Override
                    public void onVideoCached(String adId) {
                        MCLog.e(TAG, "onVideoCached");
                    }

                    @Override
                    public void onAdShow(String adId) {
                        MCLog.e(TAG, "onAdShow");
                    }

                    @Override
                    public void onReward(String adId) {
                        MCLog.e(TAG, "onReward");
                        //发放奖励
                        rewardValid = true;
                    }

                    @Override
                    public void onAdClick(String adId) {
                        MCLog.e(TAG, "onAdClick");
                    }

                    @Override
                    public void onVideoComplete(String adId) {
                        MCLog.e(TAG, "onVideoComplete");
                    }

                    @Override
                    public void onAdClose(String adId) {
                        MCLog.e(TAG, "onAdClose");
                        // The check-then-clear pays out at most once for each earned reward. A
                        // close without a prior onReward sends nothing. The ad id becomes the
                        // video_key parameter.
                        if (rewardValid) {
                            rewardValid = false;
                            rewardGetPoint(adId, clickListener);
                        }
                    }

                    @Override
                    public void onError(String adId, int errCode, String err) {
                        MCLog.e(TAG, "onError,"+errCode+"-"+err);
                        // Clears the flag so that a close after an error does not trigger a reward
                        // request.
                        rewardValid = false;
                    }
                });
            }
        });
    }

    /**
     * Instance field shared by every rewardVideo callback: set by onReward, cleared by onError,
     * and read and cleared by onAdClose.
     */
    private boolean rewardValid = false;
    //激励视频播放完毕
    private void rewardGetPoint(String ad_position_key, final View.OnClickListener clickListener) {
        // Sends the stored user's id and the ad id to REWARD_POINT. The response body is never
        // read; a success only fires clickListener with a null View.
        OkGo.<McResponse<registerAgreementBean>>post(HttpCom.REWARD_POINT)
                .tag(this)
                .params("user_id", SQLiteDbHelper.getUser().id)//
                .params("video_key", ad_position_key)//
                .execute(new JsonCallback<McResponse<registerAgreementBean>>() {
                    @Override
                    public void onSuccess(Response<McResponse<registerAgreementBean>> response) {
                        if (clickListener != null) {
                            clickListener.onClick(null);
                        }
                    }

                    @Override
                    public void onError(Response<McResponse<registerAgreementBean>> response) {
                        // A toast appears only when an exception is attached; otherwise the
                        // failure is silent and clickListener is never called.
                        if (response.getException() != null) {
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }
                });
    }

    /**
     * 请求视频流
     */
    public void drawVideo(final Activity activity, final ViewGroup container) {
        // Asks for a single ad (count 1) for placement "dv1".
        AdSdk.getInstance().loadDrawVideoAd(activity, "dv1", 1, new AdSdk.DrawVideoAdListener() {
            @Override
            public void onAdLoad(List<AdSdk.DrawVideoAd> list) {
                // Only the first ad of the returned list is kept and rendered.
                mDrawVideoAd = list.get(0);
                mDrawVideoAd.render(container);
            }

            @Override
            public void onVideoStart(String s) {

            }

            @Override
            public void onVideoResume(String s) {

            }

            @Override
            public void onVideoPause(String s) {

            }

            @Override
            public void onVideoComplete(String s) {
                if (container != null) {
                    container.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdClick(String s) {

            }

            @Override
            public void onAdShow(String s) {

            }

            @Override
            public void onError(String s, int i, String s1) {

            }
        });
    }

}
