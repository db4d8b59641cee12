package app.search.core.voice;

import android.view.View;

import com.renvomex.searchsdk.aiSearch.AiVoiceRecView;

/** A tap on the failed-recognition microphone starts listening again. */
public class PowerManager2 implements View.OnClickListener {
    public final AiVoiceRecView view;

    public PowerManager2(AiVoiceRecView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.prepareResources(true);
    }
}
