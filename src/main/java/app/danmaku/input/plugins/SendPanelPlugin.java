package app.danmaku.input.plugins;

import android.content.Context;
import android.view.View;

import com.youku.danmaku.input.plugins.SendPanelPluginEnum$PluginType;

import app.danmaku.input.DanmakuInputState;
import app.danmaku.input.Engine;

/**
 * A panel of the send dialog under the input box (hot words, emoji, cosplay roles). It is attached
 * to the dialog's engine listener, fills its view from the input state and tells the listener
 * what the user picked.
 */
public abstract class SendPanelPlugin {
    public final Context context;
    public Engine.Listener listener;

    protected SendPanelPlugin(Context context) {
        this.context = context;
    }

    public abstract SendPanelPluginEnum$PluginType getPluginType();

    public void attach(Engine.Listener listener) {
        this.listener = listener;
    }

    /** The panel's view filled from the state; null when it has nothing to show. */
    public abstract View createView(DanmakuInputState state);
}
