package app.search.core.voice;

import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;

import com.renvomex.searchsdk.aiSearch.AiVoiceRecView;

import java.util.ArrayList;

import app.dimen.GlobalConfig2;
import app.dimen.SearchLog;
import search.util.SearchUtils;

/**
 * Runs the voice queries of the AI voice page through the system speech recognizer. Each stage
 * is shown in the view as a DisplayState: 0 listening (first round), 1 the text heard so far,
 * 2 recognized and searching, 3 failed (a tap retries), 4 listening again. A recognized text
 * opens its search results and closes the page.
 */
public class ChatActionListener implements RecognitionListener {
    /** How long the recognized text stays on screen before the results open. */
    public static final long RESULT_DELAY_MS = 600;

    public final AiVoiceRecView view;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public SpeechRecognizer recognizer;
    /** The text heard in the current round. */
    public String currentQuery;
    /** The last text that was recognized and searched. */
    public String currentResult;
    public boolean isFirstRound = true;

    public static class DisplayState {
        public final int mode;
        public final String title;
        public final String tip;

        public DisplayState(int mode, String title, String tip) {
            this.mode = mode;
            this.title = title;
            this.tip = tip;
        }

        @Override
        public String toString() {
            return "DisplayState{mode=" + mode + ", title=" + title + ", tip=" + tip + "}";
        }
    }

    public ChatActionListener(AiVoiceRecView view) {
        this.view = view;
    }

    /** Shows the message as a failure the user can retry by tapping. */
    public void showMessage(String message) {
        view.updateDisplay(new DisplayState(3, message, ""));
    }

    /** The speech engine became ready: listening starts as it would have without the wait. */
    public void onEngineDownloaded(boolean autoStart) {
        startSpeech(autoStart);
    }

    /** Starts listening; with needVoice a short tone tells the user to speak. */
    public void startSpeech(boolean needVoice) {
        if (!SpeechRecognizer.isRecognitionAvailable(view.getContext())) {
            showMessage("语音识别不可用");
            return;
        }
        RecognizerUtils.release(recognizer);
        recognizer = SpeechRecognizer.createSpeechRecognizer(view.getContext());
        recognizer.setRecognitionListener(this);
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        view.updateDisplay(new DisplayState(isFirstRound ? 0 : 4, "请说出你想看的内容", "例如：最近热播的电视剧"));
        isFirstRound = false;
        currentQuery = null;
        if (needVoice) {
            ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_MUSIC, 60);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
            handler.postDelayed(new ReleaseTone(tone), 300);
        }
        recognizer.startListening(intent);
    }

    private static String firstText(Bundle results) {
        ArrayList<String> texts = results == null ? null : results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        return texts == null || texts.isEmpty() ? null : texts.get(0);
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        SearchLog.log("voice ready");
    }

    @Override
    public void onBeginningOfSpeech() {
        SearchLog.log("voice begin");
    }

    /** The level in dB (about -2 to 10) moves the waves between quiet and loud. */
    @Override
    public void onRmsChanged(float rmsdB) {
        view.volumeView.targetVolume = Math.max(0.1f, Math.min(1f, rmsdB / 10f));
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        // The audio itself is not kept.
    }

    @Override
    public void onEndOfSpeech() {
        SearchLog.log("voice end");
    }

    @Override
    public void onError(int error) {
        SearchLog.log("voice error:" + error);
        showMessage("没有听清，请点击重试");
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        String text = firstText(partialResults);
        if (!TextUtils.isEmpty(text)) {
            currentQuery = text;
            view.updateDisplay(new DisplayState(1, text, ""));
        }
    }

    @Override
    public void onResults(Bundle results) {
        final String text = firstText(results);
        if (TextUtils.isEmpty(text)) {
            onError(SpeechRecognizer.ERROR_NO_MATCH);
            return;
        }
        currentQuery = text;
        currentResult = text;
        view.updateDisplay(new DisplayState(2, text, ""));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                GlobalConfig2.channel = text;
                GlobalConfig2.query = text;
                SearchUtils.launchSearchResult(view.getContext(), null, null);
                view.exitPage(true);
            }
        }, RESULT_DELAY_MS);
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
        // No vendor events are used.
    }

    private static class ReleaseTone implements Runnable {
        private final ToneGenerator tone;

        ReleaseTone(ToneGenerator tone) {
            this.tone = tone;
        }

        @Override
        public void run() {
            tone.release();
        }
    }
}
