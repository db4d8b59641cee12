package app.audio.aec;

import android.content.Context;

import com.alibaba.idst.nls.internal.VoiceRecorder;

/**
 * The recognizer's audio side: the recorder of the (resampled) microphone audio and the microphone
 * manager that runs the speech engine on it. It counts the audio handed on to it.
 */
public class ResampleDelegate implements RecordingCallback {
    public final Context context;
    public final AudioUpdateListener recognizer;
    public final VoiceRecorder recorder = new VoiceRecorder();
    public final MicrophoneManager microphoneManager;
    /** Audio bytes received so far, and the last report code. */
    public long receivedBytes;
    public int lastReportCode;

    public ResampleDelegate(Context context, AudioUpdateListener recognizer) {
        this.context = context;
        this.recognizer = recognizer;
        this.microphoneManager = new MicrophoneManager(this);
    }

    public void onUpdate(byte[] data, int reportCode) {
        if (data != null) {
            receivedBytes += data.length;
        }
        lastReportCode = reportCode;
    }

    /** Stops the recording and the engine. */
    public void destroy() {
        recorder.immediateStop();
        microphoneManager.stop();
    }
}
