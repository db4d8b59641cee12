/*
 * Lazily inflated ad layer. Once its layout is inflated, the presenter's ad control shows ad slot
 * 0 in that frame, and the frame gets a touch listener and a layout-change listener built around
 * the presenter. Each show() asks the presenter to lay out the ad view again for the current
 * screen mode.
 */
package app.ad.plugin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.logging.core.Logger2;
import app.layer.ViewProvider;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

/**
 * 广告容器。
 */
public class AdContainerView extends LazyInflatedView {

    /**
     * Must be set before the layout is inflated or shown, because onInflate and show use it
     * without a null check.
     */
    public AdPresenterPlugin adPlugin;
    public View containerView;

    public AdContainerView(Context context, ViewProvider<ViewGroup> viewProvider, String layerId, ViewPlaceholder viewPlaceholder) {
        super(context, viewProvider, layerId, R.layout.oneplayer_plugin_ad_container, viewPlaceholder);
    }

    @Override
    public void onInflate(View view) {
        AdPresenterPlugin presenter = this.adPlugin;
        presenter.mSdkAdControl.showAd(0, (FrameLayout) view);

        view.setOnTouchListener(new PlayerTouchBlocker(presenter));

        // The presenter is handed to the listener so later layout changes can reach it.
        view.addOnLayoutChangeListener(new FullScreenLayoutListener(presenter));

        this.containerView = view;
    }

    @Override
    public void show() {
        boolean logEnabled = Logger2.enabled;
        super.show();
        AdPresenterPlugin presenter = this.adPlugin;
        // Passes true when the player is not full screen, and false in full screen.
        presenter.updateAdViewLayout(!ModeManager.isFullScreen(presenter.getPlayerContext()));
    }
}
