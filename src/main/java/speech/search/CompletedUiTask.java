package speech.search;

import java.lang.ref.WeakReference;

/**
 * Runs on the panel when a recognition completed on a device that searches at once: opens the
 * results of the recognized query.
 */
public class CompletedUiTask implements Runnable {
    public final HolderSpeechCallback callback;

    public CompletedUiTask(HolderSpeechCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        SpeechSearchHolder holder = callback.holder;
        new SpeechSearchHolder.SearchResultTask(new WeakReference<>(holder.rootView), holder.aiResult,
                holder.voiceQuery, holder.resultJson).run();
    }
}
