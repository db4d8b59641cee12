/*
 * Holds the provider that builds a tip's own content view and tracks whether that tip is showing.
 * The container registers itself through setTipsView and the UI config through setTipsUiConfig,
 * and onTipsDidShow and onTipsDidHide flip isShowing. isShowing gates both hide and the
 * multi-screen handler, so a hide reaches the container only while the tip is showing. Subclasses
 * supply createView and may override the screen-mode and ignore callbacks.
 */
package app.player.tips;

import android.content.Context;
import android.view.View;

import app.logging.core.Logger2;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.player2.plugin.tipsview.BaseTipsUiConfig;

/**
 * 左下角Tips View定义
 * <p/>
 * 需要子类来定义创建方法。
 */
public abstract class TipsViewBase<T extends BaseTipsUiConfig> {

    public TipsViewHost tipsView = null;
    /**
     * Starts false, so a hide before onTipsDidShow does nothing.
     */
    public boolean isShowing = false;
    public T tipsUiConfig;

    /**
     * 创建视图, 返回自定义视图
     *
     * @return 创建的视图
     */
    public abstract View createView(Context context);

    public void hide() {
        if (Logger2.enabled) {
            String msg = "hide" + this + "    tipsConfig:" + tipsUiConfig;
        }
        if (tipsView != null && isShowing) {
            tipsView.hide();
        }
    }

    public void onTipsDidHide() {
        if (Logger2.enabled) {
            String msg = "onTipsDidHide:" + this;
        }
        isShowing = false;
    }

    public void onTipsDidShow() {
        if (Logger2.enabled) {
            String msg = "onTipsDidShow:" + this;
        }
        isShowing = true;
    }

    /**
     * 屏幕模式变化时回调。
     *
     * @param screenMode       屏幕模式
     * @param isControlShowing 是否有Control
     * @return 是否更新位置
     */
    public boolean onScreenModeChanged(Integer screenMode, boolean isControlShowing) {
        if (Logger2.enabled) {
            String msg = "onScreenModeChanged:" + screenMode + "  isControlShow:" + isControlShowing + "  " + this;
        }
        // The default reports no position update.
        return false;
    }

    /**
     * 多屏进入时，隐藏Tips。
     */
    @Subscribe(eventType = "kubus://multiscreen/notification/notify_multi_screen_entered", threadMode = ThreadMode.POSTING, priority = 1)
    public void onMultiScreenWillEnter(Event event) {
        // Delivered on the posting thread with priority 1; hide checks isShowing again before
        // forwarding.
        if (isShowing) {
            hide();
        }
    }

    public void setTipsUiConfig(T tipsUiConfig) {
        if (Logger2.enabled) {
            String msg = "setTipsUiConfig:" + tipsUiConfig;
        }
        this.tipsUiConfig = tipsUiConfig;
    }

    public void setTipsView(TipsViewHost view) {
        if (Logger2.enabled) {
            String msg = "setTipsView:" + view;
        }
        this.tipsView = view;
    }

    /**
     * Empty by default; showTips calls it when a level check rejects the request, and currTipsType
     * is null if no tip is current.
     */
    public void onIgnored(int currTipsLevel, String currTipsType) {
    }

}
