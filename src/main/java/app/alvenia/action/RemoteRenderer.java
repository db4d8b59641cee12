package app.alvenia.action;

import com.alibaba.fastjson.JSONObject;

/** Renders a remote (template) card; its listeners are told of the player events the template reacts to. */
public class RemoteRenderer {

    /** Receives what a renderer hands back to its host. */
    public interface RendererCallback {
    }

    /** Runs the player action a template bound to an event ("progress", ...); execute says whether to run it now. */
    public interface RendererListener extends RendererCallback {
        void onAction(String event, JSONObject playerAction, boolean execute);

        void dispatchEvent(String event, JSONObject playerAction, boolean execute);
    }
}
