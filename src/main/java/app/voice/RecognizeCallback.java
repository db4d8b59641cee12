/*
 * Forwards speech SDK dialog events to the owning VoiceRecognizer's listener. Each raw JSON result
 * is turned into text through VoiceRecognizer.parseResult. Completed, changed and dialog results
 * all reach onResult the same way, so a listener gets intermediate and final text alike. The start
 * and channel-close events also stamp the owner's tracker, and close commits it.
 */
package app.voice;

import com.alibaba.idst.nls.nlsclientsdk.requests.VirtualAssistant.DialogWithRecorderCallback;
import com.youku.onevoice.track.TrackName;

public class RecognizeCallback implements DialogWithRecorderCallback {
    public final VoiceRecognizer owner;

    public RecognizeCallback(VoiceRecognizer owner) {
        this.owner = owner;
    }

    @Override
    public void onRecognizedCompleted(String result) {
        if (owner.listener != null) {
            owner.listener.onResult(VoiceRecognizer.parseResult(owner, result));
        }
    }

    @Override
    public void onTaskStarted() {
        owner.tracker.recordElapsed(TrackName.Measure.RECOGNISE_START);
        if (owner.listener != null) {
            owner.listener.onStarted();
        }
    }

    @Override
    public void onTaskFailed(String sessionId, int i) {
        // Failure code 41010105 is dropped silently; every other code reaches onError.
        if (i == 41010105) {
            // ignore it
        } else {
            if (owner.listener != null) {
                owner.listener.onError();
            }
        }
    }

    @Override
    public void onChannelClosed(String message, int code) {
        // END must be recorded before commit, because commit sends the measures and then clears
        // them.
        owner.tracker.recordElapsed(TrackName.Measure.RECOGNISE_END);
        owner.tracker.commit();
        if (owner.listener != null) {
            owner.listener.onFinished();
        }
    }

    @Override
    public void onVoiceVolume(int i) {
        if (owner.listener != null) {
            owner.listener.onVoiceVolume(i);
        }
    }

    @Override
    public void onVoiceData(byte[] bytes, int i) {
    }

    @Override
    public void onDialogResultGenerated(String s) {
        if (owner.listener != null) {
            owner.listener.onResult(VoiceRecognizer.parseResult(owner, s));
        }
    }

    @Override
    public void onRecognizedResultChanged(String result) {
        if (owner.listener != null) {
            owner.listener.onResult(VoiceRecognizer.parseResult(owner, result));
        }
    }
}
