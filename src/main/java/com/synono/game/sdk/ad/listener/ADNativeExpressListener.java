package com.synono.game.sdk.ad.listener;

import app.ad.model.AdInfo;

/**
 * 信息流模板广告回调
 */
public interface ADNativeExpressListener {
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
     * 广告关闭
     */
    void onAdClose(AdInfo adInfo);

    /**
     * 广告渲染成功
     */
    void onAdRenderSuccess(AdInfo adInfo);

    /**
     * 广告渲染失败
     */
    void onAdRenderFailed(AdInfo adInfo, int code, String error);

    /**
     * 应用下载失败
     */
    void onAdDownloadFailed(AdInfo adInfo);

    /**
     * 应用下载完成
     */
    void onAdDownloadFinished(AdInfo adInfo);

    /**
     * 应用安装完成
     */
    void onAdInstalled(AdInfo adInfo);

    /**
     * 开始下载
     */
    void onAdStartDownload(AdInfo adInfo);

    /**
     * 广告将要加载
     */
    void onAdWillLoad(AdInfo adInfo);
}
