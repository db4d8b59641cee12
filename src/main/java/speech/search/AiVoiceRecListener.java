/*
 * Implements the voice recognition view's listener interface and keeps the AI search activity it
 * was given.
 */
package speech.search;

import com.renvomex.searchsdk.aiSearch.AiSearchActivity;
import com.renvomex.searchsdk.aiSearch.AiVoiceRecView;

public class AiVoiceRecListener implements AiVoiceRecView.ViewListener {

    public final AiSearchActivity activity;

    public AiVoiceRecListener(AiSearchActivity activity) {
        this.activity = activity;
    }
}
