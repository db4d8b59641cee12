package app.login.interaction.speech;

import app.login.interaction.speech.base.ComponentCallback;
import app.login.interaction.speech.base.SpeechItem;
import app.login.interaction.speech.base.SpeechStage;

import com.alibaba.fastjson.JSONObject;
import com.youku.android.dqinteractive.InteractiveListener;

/**
 * The speech session's hub: the stages report each matched reference item (with the recognizer's
 * result, and whether the whole session is complete) to the result listener, and failures to the
 * interactive listener.
 */
public class Engine implements ComponentCallback {
    /** Hears the matched items. */
    public interface ResultListener {
        void onResult(SpeechItem item, JSONObject result, boolean complete);
    }

    public InteractiveListener interactiveListener;
    public ResultListener resultListener;

    public void dispatchResult(SpeechStage stage, SpeechItem item, JSONObject result, boolean complete) {
        ResultListener listener = resultListener;
        if (listener != null) {
            listener.onResult(item, result, complete);
        }
    }
}
