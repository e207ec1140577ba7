package com.synono.game.sdk.listener;

/**
 * 网页回调
 */
public interface WebViewListener {
    /**
     * 网页关闭
     */
    void onClose();
}
