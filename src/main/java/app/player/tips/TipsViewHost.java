package app.player.tips;

import android.view.View;

/**
 * 左下角Tips容器View,业务实现在子类
 */
public interface TipsViewHost {

    void hide();

    /** A host that keeps its place when the controls show or hide ignores this. */
    default void onControlShowChanged(int screenMode, boolean show) {
    }

    /** A host that keeps its place across screen modes ignores this. */
    default void onScreenModeChanged(int screenMode, boolean isControlShowing) {
    }

    default void refreshOnFullScreen() {
    }

    void onShown();

    /** The tip is done with the host; a host holding nothing ignores this. */
    default void onRelease() {
    }

    /** The tip's anchor moved; a host that keeps its place ignores this. */
    default void onPositionChanged(int animPos, boolean immediately) {
    }

    /** The player's layout changed; a host that keeps its place ignores this. */
    default void onLayoutChanged(int animPos, boolean immediately) {
    }

    /**
     * BaseTipsPlugin adds this view to the holder and checks its visibility.
     */
    View getView();
}
