package app.search.core.voice;

import android.view.View;

import com.renvomex.searchsdk.aiSearch.AiVoiceRecView;

/**
 * Clicks on the voice panel itself: they are taken here so they never reach the page below,
 * and change nothing.
 */
public class QualityAdapter implements View.OnClickListener {
    public final AiVoiceRecView view;

    public QualityAdapter(AiVoiceRecView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
    }
}
