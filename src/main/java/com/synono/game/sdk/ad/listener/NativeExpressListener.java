package com.synono.game.sdk.ad.listener;

/**
 * 信息流模板广告回调
 */
public interface NativeExpressListener {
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
     * 广告显示成功
     */
    void onShow();
}
