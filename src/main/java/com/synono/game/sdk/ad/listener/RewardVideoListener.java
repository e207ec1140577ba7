package com.synono.game.sdk.ad.listener;

/**
 * 激励视频广告回调
 */
public interface RewardVideoListener {
    /**
     * 广告播放完成
     */
    void onComplete();

    /**
     * 广告错误信息
     */
    void onError(int code, String error);

    /**
     * 广告播放点击
     */
    void onClick();

    /**
     * 广告播放关闭
     */
    void onClose();

    /**
     * 奖励校验
     */
    void onRewardVerify();
}
