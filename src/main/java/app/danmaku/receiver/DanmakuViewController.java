/*
 * Danmaku manager that dims its danmaku view and container by changing their alpha. When fonts
 * load, it starts the engine and hands the engine's context, session and view to the interaction
 * manager and the view.
 */
package app.danmaku.receiver;

import android.widget.FrameLayout;

import app.danmaku.compose.DanmakuSession;
import app.danmaku.interact.InteractParams;
import app.danmaku.view.DanmakuView2;

import com.youku.danmaku.engine.danmaku.model.android.DanmakuContext;
import com.youku.kubus.EventBus;

/**
 * Controller of danmaku view.
 */
public class DanmakuViewController extends DanmakuManager {

	public DanmakuViewController(DanmakuHost host, EventBus bus) {
		super(host, bus);
	}

	@Override
	public void setDimmed(boolean b) {
		DanmakuView2 view = danmakuCoreApi.getDanmakuView();
		if (view != null && view.getView() != null) {
			float alpha = view.getView().getAlpha();
			if (b) {
				// Dimming sets the view to 30% of the manager's stored alpha, so a stored alpha of
				// 0.8 gives 0.24; undimming restores the stored alpha itself.
				if (alpha != this.alpha * 0.3f) {
					view.getView().setAlpha(this.alpha * 0.3f);
				}
			} else {
				// 不变暗
				if (alpha != this.alpha) {
					view.getView().setAlpha(this.alpha);
				}
			}
		}

		// The cast assumes the container field holds a FrameLayout; any other view type throws
		// ClassCastException here.
		FrameLayout container = (FrameLayout) this.container;
		if (container != null) {
			float alpha = container.getAlpha();
			if (b) {
				if (alpha != this.alpha * 0.3f) {
					container.setAlpha(this.alpha * 0.3f);
				}
			} else {
				// Unlike the danmaku view, the container is restored to full opacity, not to the
				// stored alpha.
				if (alpha != 1) {
					container.setAlpha(1f);
				}
			}

		}
	}

	@Override
	public void loadFonts() {
		super.loadFonts();
		// The engine is initialised before its context, session and view are read, and the params
		// receive the context and session before they are passed to initInteract and setup.
		danmakuCoreApi.initDanmakuEngine(0);
		DanmakuContext context = danmakuCoreApi.getDanmakuContext();
		DanmakuSession session = danmakuCoreApi.getDanmakuGlobalContext();
		DanmakuView2 view = danmakuCoreApi.getDanmakuView();
		InteractParams params = interactManager.params;
		params.setConfig(context);
		params.session = session;
		interactManager.initInteract(context, view, host, advInfoSource, params);

		if (view != null) {
			view.setup(params, context);
		}
	}
}
