package com.youku.player2.plugin.tipsview.widget;

/**
 * Where on the player a tips plugin shows its tips.
 */
public enum TipsPosition {
    LEFT_BOTTOM
}
