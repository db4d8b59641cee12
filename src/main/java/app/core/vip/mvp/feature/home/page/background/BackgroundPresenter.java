/*
 * Picks one background, either an image or a color, for the channel's refresh header and pushes it
 * to BackgroundView, reading every input from BackgroundChannelConfig. refreshBackground is the
 * only decision point, and onSkinChanged and onSkinUnchanged both call it, so skin callbacks drive
 * the repaint. onRefresh2 adds this presenter as a SkinManager listener and onShow removes it.
 * onDestroy asks SkinManager to check for a skin change, passing changed and unchanged notifiers
 * built around this presenter.
 */
package app.core.vip.mvp.feature.home.page.background;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.vip.center.SkinChangedNotifier;
import app.vip.center.SkinManager;
import app.vip.center.SkinUnchangedNotifier;
import app.vip.mvp.contract.ComponentLifecycle;
import vip.ui.base.mvp.BasePresenter2;
import app.core.context.holder.AppContextHolder;

/**
 * channelx json背景配色
 */
public class BackgroundPresenter extends BasePresenter2<BackgroundView, BackgroundChannelConfig>
        implements ComponentLifecycle, SkinManager.SkinChangeListener {

    public BackgroundPresenter(BackgroundView view, BackgroundChannelConfig model) {
        super(view, model);

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onShow() {
        SkinManager.SingletonHolder.instance.removeListener(this);
    }

    @Override
    public void onSkinUnchanged() {
        boolean debug = AppContextHolder.DEBUG;
        refreshBackground();
    }

    @Override
    public void onSkinChanged() {
        boolean debug = AppContextHolder.DEBUG;
        refreshBackground();
    }

    @Override
    public void onRefresh2() {
        SkinManager.SingletonHolder.instance.addListener2(this);
    }

    /**
     * Does nothing until both view and model are set. After that, exactly one setBgImage2 or
     * setBgColor2 call is made, because every branch of both chains ends in one.
     */
    public final void refreshBackground() {
        if (view == null || model == null) {
            return;
        }

        if (AppContextHolder.DEBUG) {
            MiscUtils.newStringBuilder("configRefreshBackground() called with: channel = [").append(model.getChannel())
                    .append("]").toString();
        }

        // When forced, the channel's style image and style color beat the skin default. A color
        // getter result of 0x7FFFFFFF counts as no color, so the chain moves on. Example: an empty
        // style.refreshBgImg, a refreshBgColor of 0x7FFFFFFF and usesFallbackColor false fall
        // through to refreshImg.
        if (model.isForced()) {
            if (!TextUtils.isEmpty(model.getRefreshBgImage())) {
                view.setBgImage2(model.getRefreshBgImage());
            } else if (model.getRefreshBgColor() != 0x7FFFFFFF) {
                view.setBgColor2(model.getRefreshBgColor());
            } else if (model.usesFallbackColor()) {
                view.setBgColor2(model.getDefaultBgColor());
            } else if (!TextUtils.isEmpty(model.getRefreshImage())) {
                view.setBgImage2(model.getRefreshImage());
            } else if (model.getRefreshColor() != 0x7FFFFFFF) {
                view.setBgColor2(model.getRefreshColor());
            } else {
                // This is the last resort in the forced chain. The fallback color has no sentinel
                // check, so it is applied as it is.
                view.setBgColor2(model.getFallbackColor());
            }
        } else {
            // When not forced, the skin default color wins whenever usesFallbackColor is true,
            // ahead of any channel image or color.
            if (model.usesFallbackColor()) {
                view.setBgColor2(model.getDefaultBgColor());
            } else if (!TextUtils.isEmpty(model.getRefreshBgImage())) {
                view.setBgImage2(model.getRefreshBgImage());
            } else if (model.getRefreshBgColor() != 0x7FFFFFFF) {
                view.setBgColor2(model.getRefreshBgColor());
            } else if (!TextUtils.isEmpty(model.getRefreshImage())) {
                view.setBgImage2(model.getRefreshImage());
            } else if (model.getRefreshColor() != 0x7FFFFFFF) {
                view.setBgColor2(model.getRefreshColor());
            } else {
                view.setBgColor2(model.getFallbackColor());
            }
        }

    }

    @Override
    public void onDestroy() {
        SkinManager skinManager = SkinManager.SingletonHolder.instance;
        skinManager.checkSkinChange(new SkinChangedNotifier(skinManager, this),
                new SkinUnchangedNotifier(skinManager, this));
    }
}
