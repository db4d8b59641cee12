package app.search.core.voice;

import android.speech.SpeechRecognizer;

/** Stops a speech recognizer and frees it; nothing for null. */
public class RecognizerUtils {
    public static void release(SpeechRecognizer recognizer) {
        if (recognizer != null) {
            recognizer.cancel();
            recognizer.destroy();
        }
    }
}
