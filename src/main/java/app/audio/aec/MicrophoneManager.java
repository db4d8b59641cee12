/*
 * Listens to the speech client and acts as the engine's audio sink. Its listener callbacks only
 * log. stop ends the current engine's recording according to its state and then drops the engine.
 * Because stop clears the reference, SpeechRecognizer2.start builds a new engine after every stop.
 */
package app.audio.aec;

import com.alibaba.idst.nls.NlsListener;
import com.alibaba.idst.nls.internal.VoiceRecorder;

import app.common.helpers.MiscUtils;
import app.logging.core.Logger2;

/**
 * 麦克风录音管理器
 */
public class MicrophoneManager extends NlsListener implements AudioSink {

    /**
     * Set by SpeechRecognizer2.start and cleared at the end of stop.
     */
    public NlsEngine engine;
    public RecordingCallback callback;

    public MicrophoneManager(RecordingCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onServiceStatChanged(boolean asrWorking, boolean ttsWorking) {
        Logger2.debug("DQMicrophoneManager", "onServiceStatChanged: ");
    }

    @Override
    public void onTtsResult(int error, byte[] buffer) {
        Logger2.debug("DQMicrophoneManager", "onTtsResult: ");
    }

    @Override
    public void onRecognizingResult(int error, RecognizedResult r) {
        Logger2.debug("DQMicrophoneManager", MiscUtils.formatInt("onRecognizingResult: ", error));
    }


    public void stop() {
        NlsEngine engine = this.engine;
        if (engine != null) {
            Logger2.warn("NlsClient3", "stop is called");
            if (engine.started.get()) {
                // While a started run is still under its record time limit, stop does the full
                // shutdown: report, optional pause, flag task, started cleared. At or past the
                // limit, only the recorder is stopped.
                if (engine.detector.getRecordTime() < engine.recordTimeLimit) {
                    engine.recorder.immediateStop();
                    // Reports result code 4 with no result to the engine listener.
                    engine.listener.onRecognizingResult(4, null);
                    Logger2.info("NlsClient3", "onRealRecogizeEnd");
                    if (engine.waitOnStop) {
                        try {
                            // Pauses for 70 ms, but only when waitOnStop is set; this happens
                            // before the flag task is posted.
                            Thread.sleep(70L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    engine.handler.post(new EngineFlagTask(engine));
                    engine.started.set(false);
                } else {
                    engine.recorder.immediateStop();
                }
            } else {
                VoiceRecorder recorder = engine.recorder;
                if (recorder != null) {
                    recorder.immediateStop();
                }
            }
            // Dropping the engine forces SpeechRecognizer2.start to build and configure a fresh
            // one.
            this.engine = null;
        }
    }


}
