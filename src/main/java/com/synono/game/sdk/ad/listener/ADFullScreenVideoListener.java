package com.synono.game.sdk.ad.listener;

import app.ad.model.AdInfo;

/**
 * 全屏视频广告回调
 */
public interface ADFullScreenVideoListener {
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
     * 广告播放开始
     */
    void onAdPlaySuccess(AdInfo adInfo);

    /**
     * 广告播放点击
     */
    void onAdClicked(AdInfo adInfo);

    /**
     * 广告播放完成
     */
    void onAdPlayComplete(AdInfo adInfo);

    /**
     * 广告播放异常
     */
    void onAdPlayFail(AdInfo adInfo, int code, String error);

    /**
     * 广告播放关闭
     */
    void onAdClose(AdInfo adInfo);

    /**
     * 广告播放跳过
     */
    void onAdPlaySkip(AdInfo adInfo);

    /**
     * 广告将要加载
     */
    void onAdWillLoad(AdInfo adInfo);
}
