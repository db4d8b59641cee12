/*
 * Runnable that shows or hides the title view, records the choice in the config's showTitleView,
 * then reapplies the status bar settings.
 */
package app.h5.container.internal;

import com.hihonor.hm.h5.container.WebActivity;

// 切换工具栏可见性
public final class ShowToolbarTask implements java.lang.Runnable {
    public final WebActivity activity;
    public final boolean visible;

    public ShowToolbarTask(WebActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public final void run() {
        WebActivity webActivity = this.activity;
        boolean show = this.visible;
        // 0 and 8 are View.VISIBLE and View.GONE, so hiding also frees the title view's space.
        webActivity.titleView.setVisibility(show ? 0 : 8);
        webActivity.config.showTitleView = show;
        webActivity.applyStatusBarConfig();
    }
}
