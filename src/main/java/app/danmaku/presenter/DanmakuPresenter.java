/*
 * Extends DanmakuManager with four adjustments. It dims the danmaku view and overlay, sizes
 * danmaku settings from the display metrics, wires the engine, interaction and view together after
 * the fonts load, and releases the view after the base release. Each override first calls the
 * superclass, except setDimmed, which has no super call.
 */
package app.danmaku.presenter;

import android.util.DisplayMetrics;

import app.danmaku.receiver.DanmakuHost;
import app.danmaku.receiver.DanmakuManager;
import app.danmaku.compose.DanmakuSession;
import app.danmaku.interact.InteractParams;
import app.danmaku.settings.DanmakuSettings;
import app.danmaku.view.DanmakuView2;

import com.youku.danmaku.core.openglv2.GlBarrageView;
import com.youku.danmaku.engine.danmaku.model.android.DanmakuContext;
import com.youku.kubus.EventBus;

public class DanmakuPresenter extends DanmakuManager {

    public DanmakuPresenter(DanmakuHost host, EventBus eventBus) {
        super(host, eventBus);
    }

    @Override
    public void setDimmed(boolean value) {
        // Only a GlBarrageView is dimmed here. Dimming sets it to 30% of the base alpha, so an
        // alpha of 0.8 becomes 0.24, and undimming restores the base alpha.
        DanmakuView2 view = danmakuCoreApi.getDanmakuView();
        if (view instanceof GlBarrageView) {
            if (value) {
                // The alpha is updated only when it differs from the target, so repeated calls
                // with the same flag leave the view alone.
                if (view.getView().getAlpha() != alpha * 0.3f) {
                    ((GlBarrageView) view).updateAlpha(alpha * 0.3f);
                }
            } else {
                if (view.getView().getAlpha() != alpha) {
                    ((GlBarrageView) view).updateAlpha(alpha);
                }
            }
        }
        // The overlay uses a fixed 0.3 when dimmed and 1 otherwise, whatever the base alpha is.
        if (this.overlayLayout != null) {
            if (value) {
                if (overlayLayout.getAlpha() != 0.3f) {
                    overlayLayout.setAlpha(0.3f);
                }
            } else {
                if (overlayLayout.getAlpha() != 1f) {
                    overlayLayout.setAlpha(1f);
                }
            }
        }
    }

    @Override
    public void initDanmakuConfig() {
        super.initDanmakuConfig();
        DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
        DanmakuSettings settings = DanmakuSettings.SettingsHolder.instance;
        settings.density = dm.density;
        // The density is scaled by ten, so a density of 3.0 gives a densityScale of 30.
        settings.densityScale = settings.density * 10;
        // The longer side is taken as the screen width, so a 1080x2340 display gives 2340 in
        // either orientation and a speedScale of 2340/6000 = 0.39.
        int screenW = dm.widthPixels > dm.heightPixels ? dm.widthPixels : dm.heightPixels;
        settings.speedScale = screenW / 6000f;
        settings.screenWidth = screenW;
    }

    @Override
    public void loadFonts() {
        super.loadFonts();
        // The engine is initialized first because the context, session and view read just below
        // come from it.
        danmakuCoreApi.initDanmakuEngine(1);
        DanmakuContext danmakuContext = danmakuCoreApi.getDanmakuContext();
        DanmakuSession danmakuGlobalContext = danmakuCoreApi.getDanmakuGlobalContext();
        DanmakuView2 danmakuView = danmakuCoreApi.getDanmakuView();
        InteractParams interactConfig = interactManager.params;
        // The interaction params get the context and session before initInteract receives them,
        // and the view is set up with those same params last.
        interactConfig.setConfig(danmakuContext);
        // set globalContext to interact
        interactConfig.session = danmakuGlobalContext;
        interactManager.initInteract(danmakuContext, danmakuView, host, advInfoSource, interactConfig);
        // 绑定配置到弹幕引擎
        if (danmakuView != null) {
            danmakuView.setup(interactConfig, danmakuContext);
        }
    }

    @Override
    public void release() {
        // The base release runs before the view's own release. Both the API and the view are
        // checked for null first.
        super.release();
        if (danmakuCoreApi != null && danmakuCoreApi.getDanmakuView() != null) {
            danmakuCoreApi.getDanmakuView().release();
        }
    }

    @Override
    public void reset(DanmakuHost host) {
        super.reset(host);
    }

}
