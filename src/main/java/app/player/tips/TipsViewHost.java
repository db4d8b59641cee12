package app.player.tips;

import android.view.View;

/**
 * 左下角Tips容器View,业务实现在子类
 */
public interface TipsViewHost {

    void hide();

    void onControlShowChanged(int screenMode, boolean show);

    void onScreenModeChanged(int screenMode, boolean isControlShowing);

    void refreshOnFullScreen();

    void onShown();

    /**
     * BaseTipsPlugin adds this view to the holder and checks its visibility.
     */
    View getView();
}
