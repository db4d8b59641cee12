package app.login.interaction.speech.base;

import android.app.Activity;

import java.util.List;

/** A stage of a speech session: started with the reference items it matches, stopped, and reporting to its callback. */
public interface SpeechStage {
    void start(Activity activity, List<SpeechItem> itemList);

    void stop();

    void setListener(ComponentCallback listener);
}
