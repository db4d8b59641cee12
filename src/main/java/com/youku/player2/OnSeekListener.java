package com.youku.player2;

/**
 * Hears the player's seek bar: a touch that starts or ends dragging, a press on the bar, and
 * each progress change. islocalSeek tells a seek within cached or local content.
 */
public interface OnSeekListener {
    void onStartTrackingTouch(int progress, boolean islocalSeek);

    void onProgressChanged(int progress, boolean fromUser, boolean islocalSeek);

    void onTrackingPressDown(int progress, boolean fromUser);

    void onStopTrackingTouch(int progress, boolean islocalSeek);
}
