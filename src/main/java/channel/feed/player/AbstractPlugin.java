package channel.feed.player;

import app.plugin.config.PluginConfig;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

/**
 * A feed player plugin with a view of its own: createLayer makes it (mLayer) when the plugin is
 * made, and a plugin that is also a PluginCallback receives the taps on its controls. The plugin
 * follows the player's control show/hide notice: onControlShow(true) when the controls come up,
 * onControlShow(false) when they go, then onControlShowChange.
 */
public abstract class AbstractPlugin extends AbsPlugin {
    public static final int CONTROL_HIDE = 0;
    public static final int CONTROL_SHOW = 1;

    public final app.player2.Player mPlayer;
    public final PluginLayer mLayer;

    public AbstractPlugin(PlayerContext context, PluginConfig pluginConfig) {
        super(context, pluginConfig);
        mPlayer = context.getPlayer();
        mAttachToParent = true;
        mLayer = createLayer(context);
        if (mLayer != null && this instanceof PluginCallback) {
            mLayer.setCallback((PluginCallback) this);
        }
        context.getEventBus().register(this);
    }

    /** The plugin's view, made once from the constructor. */
    public abstract PluginLayer createLayer(PlayerContext context);

    @Subscribe(eventType = {"kubus://player/notification/notify_control_show_change"}, threadMode = ThreadMode.MAIN)
    public void onControlShowChangeEvent(Event event) {
        boolean show = event != null && event.data instanceof Boolean && (Boolean) event.data;
        onControlShow(show);
        onControlShowChange(show ? CONTROL_SHOW : CONTROL_HIDE);
    }

    /** Shows the layer with the controls (showLarge), hides it otherwise. */
    public void onControlShow(boolean showLarge) {
        if (mLayer == null) {
            return;
        }
        if (showLarge) {
            mLayer.show();
            updateFullScreenControls();
        } else {
            mLayer.hide();
        }
    }

    /** Told after onControlShow with CONTROL_SHOW or CONTROL_HIDE; plugins that lay out by screen mode override it. */
    public void onControlShowChange(int showType) {
        if (showType == CONTROL_HIDE && mLayer != null) {
            mLayer.hide();
        }
    }

    /** The full-screen button: the small-screen controls go away before the player changes mode. */
    public void onClickFullScreen() {
        if (mLayer != null) {
            mLayer.hide();
        }
    }

    /** Puts a ControllerLayer into the full-screen or small-screen state the player is in. */
    public void updateFullScreenControls() {
        if (!(mLayer instanceof ControllerLayer)) {
            return;
        }
        if (ModeManager.isFullScreen(mPlayerContext) || ModeManager.isVerticalFullScreen(mPlayerContext)) {
            ((ControllerLayer) mLayer).setFullScreenState(false);
        } else {
            ((ControllerLayer) mLayer).setSmallScreenState(false);
        }
    }
}
