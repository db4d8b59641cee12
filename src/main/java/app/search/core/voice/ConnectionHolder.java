package app.search.core.voice;

import android.view.View;

import com.renvomex.searchsdk.aiSearch.AiVoiceRecView;

/** Closes the voice page (its close button, or a tap on the dimmed background), opening no result. */
public class ConnectionHolder implements View.OnClickListener {
    public final AiVoiceRecView view;

    public ConnectionHolder(AiVoiceRecView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.exitPage(false);
    }
}
