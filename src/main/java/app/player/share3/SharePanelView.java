/*
 * Panel contract that the plugin drives: a panel receives its presenter, exposes its content view,
 * and shows or hides itself.
 */
package app.player.share3;

import android.view.View;

/**
 * 分享面板界面接口
 */
public interface SharePanelView {
    void setPresenter(SharePresenter presenter);

    /**
     * 获取界面view
     */
    View getContentView();

    void hide();

    void show();
}
