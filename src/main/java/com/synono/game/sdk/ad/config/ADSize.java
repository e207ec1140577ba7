/*
 * Immutable holder of an ad's position and size in pixels, as passed to the SDK's show calls; x
 * and y are kept as floats while width and height stay ints.
 */
package com.synono.game.sdk.ad.config;

import android.content.Context;

/**
 * 广告位置和尺寸(px)
 */
public class ADSize {
    private final float x;
    private final float y;
    private final int width;
    private final int height;

    public ADSize(Context context, int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
