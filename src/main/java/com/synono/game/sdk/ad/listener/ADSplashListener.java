package com.synono.game.sdk.ad.listener;

import app.ad.model.AdInfo;

/**
 * 开屏广告回调
 */
public interface ADSplashListener {
    /**
     * 广告加载成功
     */
    void onAdLoadSuccess(AdInfo adInfo);

    /**
     * 广告失败
     */
    void onAdFailed(AdInfo adInfo, int code, String error);

    /**
     * 广告加载失败
     */
    void onAdLoadFailed(AdInfo adInfo, int code, String error);

    /**
     * 广告显示成功
     */
    void onAdShowSuccess(AdInfo adInfo);

    /**
     * 广告点击
     */
    void onAdClicked(AdInfo adInfo);

    /**
     * 倒计时时间结束
     */
    void onAdTimeOver(AdInfo adInfo);

    /**
     * 广告关闭
     */
    void onAdClose(AdInfo adInfo);

    /**
     * 跳过
     */
    void onAdSkip(AdInfo adInfo);

    /**
     * 广告将要加载
     */
    void onAdWillLoad(AdInfo adInfo);
}
