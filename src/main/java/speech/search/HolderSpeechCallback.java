package speech.search;

import android.text.TextUtils;

/**
 * The speech callback of the voice search panel: keeps the state shown last and shows new ones on
 * the panel (a recognized text marks the recognition as successful).
 */
public class HolderSpeechCallback implements SpeechSearchUtils.SpeechCallback {
    public final SpeechSearchHolder holder;
    public SpeechSearchHolder.SpeechState currentState;

    public HolderSpeechCallback(SpeechSearchHolder holder) {
        this.holder = holder;
    }

    public void showState(final SpeechSearchHolder.SpeechState state) {
        currentState = state;
        if (state != null && state.state == 2) {
            holder.hasRecognizeSuccess = !TextUtils.isEmpty(state.text);
        }
        holder.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                holder.showState(state);
            }
        });
    }
}
