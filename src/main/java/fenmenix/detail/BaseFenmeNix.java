/*
 * Base for floating ad controllers, holding flags that subclasses read and set. destroy, onReset
 * and onDestroyState all call resetState, which runs the subclass onPause and then restores the
 * constructor defaults; onHide only pauses and keeps the flags. Most player and activity callbacks
 * are empty hooks, and handleClick routes an allowed click to exposure reporting and the click
 * proxy.
 */
package fenmenix.detail;

import android.view.ViewGroup;

import com.alimm.xadsdk.base.model.BidInfo;
import com.youku.xadsdk.playerad.model.AdEvent;

import app.ads.AdSdkManager;
import ad.model.AdItem2;
import app.core.ads.AdConfig;
import app.ad.click.AdClickProxy;
import ad.paster.PlayerAdContext;

/**
 * 悬浮层广告基类
 */

public abstract class BaseFenmeNix implements FenmeNixController {
    public PlayerAdContext host;
    public String tag;
    public ViewGroup container;
    /**
     * Changes only through setEnable; resetState leaves it, like started, as it is.
     */
    public boolean enabled;
    public boolean showing;
    public boolean firstShow;
    public boolean closed;

    /// 广告控制器控制广告是否可展示
    public boolean canShow;

    /** Set by a subclass once its ad data has arrived and it has started; cleared when it pauses. */
    public boolean started;

    public BaseFenmeNix(PlayerAdContext host, ViewGroup container) {
        this.host = host;
        this.container = container;
        enabled = true;
        showing = false;
        firstShow = true;
        closed = false;
        canShow = true;
    }

    /// 点击事件处理
    public boolean handleClick(int cid, BidInfo bidInfo) {
        // When the proxy refuses, nothing is reported and false is returned.
        if (AdClickProxy.isClickAllowed(cid, bidInfo)) {
            /// 广告点击上报
            AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(bidInfo, "click", false, false);

            AdItem2 ad = new AdItem2(bidInfo);
            // Priority 6 while the player's media player shows an ad, otherwise 7.
            int priority = host.playerState.mediaPlayer.isAdShowing() ? 6 : 7;
            boolean debug = AdConfig.debug;
            ad.priority = priority;

            new AdClickProxy().handleClick(host.context, ad);
            return true;
        }
        return false;
    }

    public void resetState() {
        // Pause runs first, while the flags still hold their old values.
        onPause();
        showing = false;
        firstShow = true;
        closed = false;
        canShow = true;
    }

    @Override
    public void destroy() {
        resetState();
    }

    /// 重置
    @Override
    public void onReset() {
        resetState();
    }

    @Override
    public void onDestroyState() {
        resetState();
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void setVisible(boolean canShow) {
        this.canShow = canShow;
    }

    @Override
    public void setEnable(boolean enable) {
        enabled = enable;
    }

    @Override
    public void onHide() {
        onPause();
    }

    @Override
    public void onAdStart() {
    }

    @Override
    public void onAdEnd() {
    }

    @Override
    public void onSizeChanged(int width, int height) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onActivityPause() {
    }

    @Override
    public void onActivityResume() {
    }

    @Override
    public void onActivityStart() {
    }

    @Override
    public void onActivityStop() {
    }

    @Override
    public void onPreparing() {
    }

    @Override
    public void onRealVideoStart() {
    }

    @Override
    public void onAdEvent(AdEvent event) {
    }
}
