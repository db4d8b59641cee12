package app.danmaku.input;

import app.danmaku.input.model.SendParams;

/** What the input dialogs ask of the input plugin. */
public interface InputPluginCallbacks {

    /**
     * Sends the text as a danmaku with the chosen colour, skin and prop (the state's choices when
     * params is null); false when the choice cannot be sent.
     */
    boolean postSendDanmaku(SendParams params, String text);
}
