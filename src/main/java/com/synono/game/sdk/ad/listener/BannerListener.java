package com.synono.game.sdk.ad.listener;

/**
 * 横幅广告回调
 */
public interface BannerListener {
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
