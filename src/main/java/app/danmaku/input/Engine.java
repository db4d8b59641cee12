package app.danmaku.input;

import android.content.Context;

import com.youku.danmaku.input.plugins.SendPanelPluginEnum$PluginType;

import java.util.LinkedHashMap;
import java.util.Map;

import app.danmaku.input.plugins.SendPanelPlugin;

/** The panels of a send dialog by type, and where they put what the user picks. */
public class Engine {

    /** Where a panel puts what the user picked in it. */
    public interface Listener {
        /** Adds the text to the input box (a hot word, an emoji's text). */
        void onInsertText(String text);
    }

    public final Context context;
    public final Map<SendPanelPluginEnum$PluginType, SendPanelPlugin> plugins = new LinkedHashMap<>();
    public final Listener listener;

    public Engine(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The panel of the type, or null when the dialog has none. */
    public SendPanelPlugin getPlugin(SendPanelPluginEnum$PluginType type) {
        return plugins.get(type);
    }
}
