package com.synono.game.sdk.listener;

/**
 * 热修复回调
 */
public interface HotFixListener {
}
