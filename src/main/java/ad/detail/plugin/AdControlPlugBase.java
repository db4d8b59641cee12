package ad.detail.plugin;

import android.content.Context;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayerbase.plugin.playcontrol.PlayerControlPlugBase;

import app.plugin.config.PluginConfig;

/**
 * Base of the ad detail page's control-mask plug-ins: the subclass creates the control view in
 * {@link #R4}, the base keeps it (and the context it was made with) and routes the show/hide and
 * screen-mode events of the play-control base to {@link #J4} and {@link #O4}.
 */
public abstract class AdControlPlugBase extends PlayerControlPlugBase<AdControlView> {
    /** The control view made by {@link #R4}; the same object as {@code view}. */
    public AdControlView controlView;
    /** The context the control view is created with. */
    public Context viewContext;

    public AdControlPlugBase(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
    }

    /** Creates the control view of this plug-in. */
    public abstract AdControlView R4(PlayerContext playerContext);

    /**
     * Runs inside the base constructor: fields of subclasses are not set yet, so only the player
     * context is used here.
     */
    @Override
    public AdControlView createView(PlayerContext playerContext) {
        viewContext = playerContext.getContext();
        controlView = R4(playerContext);
        return controlView;
    }

    @Override
    public void setControlVisible(boolean isShow) {
        J4(isShow);
    }

    /** Shows (and refreshes) or hides the controls. */
    public void J4(boolean show) {
        super.setControlVisible(show);
    }

    @Override
    public void handleScreenModeChange(int mode) {
        O4(mode);
    }

    /** The screen mode changed: refreshes the controls while they are shown. */
    public void O4(int mode) {
        if (controlView != null && view instanceof com.youku.oneplayer.view.LazyInflatedView
                && ((com.youku.oneplayer.view.LazyInflatedView) view).isShow()) {
            S4();
        }
    }

    /** Refreshes duration and play state of the controls from the player. */
    public void S4() {
        refreshControls();
    }
}
