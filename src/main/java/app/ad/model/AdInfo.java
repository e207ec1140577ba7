/*
 * Describes one ad slot: SDK app ID, slot ID, style, platform, scene and size; the loaders read it
 * to build requests, and listeners pass it back in each callback.
 */
package app.ad.model;

import com.synono.game.sdk.ad.config.ADSize;

public class AdInfo {
    /**
     * SDK初始化的 appId
     */
    public String appId;
    /**
     * 广告位的 posId
     */
    public String adId;
    /**
     * 广告位的 adStyle
     */
    public int adStyle;
    /**
     * 聚合平台
     */
    public String platform;
    /**
     * 场景ID
     */
    public String sceneId;
    /**
     * 广告尺寸
     */
    public ADSize size;

    @Override
    public String toString() {
        // size is left out of this text.
        return "appId: " + appId
                + "｜ adId: " + adId
                + "｜ adStyle: " + adStyle
                + "｜ platform: " + platform
                + "|  sceneId: " + sceneId;
    }
}
