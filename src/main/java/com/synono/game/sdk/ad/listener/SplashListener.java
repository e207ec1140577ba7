package com.synono.game.sdk.ad.listener;

/**
 * 开屏广告回调
 */
public interface SplashListener {
    /**
     * 广告点击
     */
    void onClick();

    /**
     * 广告关闭
     */
    void onClose();

    /**
     * 广告错误信息
     */
    void onError(int code, String error);

    /**
     * 已跳过
     */
    void onSkip();

    /**
     * 时间结束
     */
    void onTimeOver();
}
