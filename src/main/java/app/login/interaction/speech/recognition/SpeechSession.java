package app.login.interaction.speech.recognition;

import android.os.SystemClock;

/** The context of one recognition run (from start to stop): when it began and its id. */
public class SpeechSession {
    public final long startTime = SystemClock.elapsedRealtime();
    public final String sessionId = java.util.UUID.randomUUID().toString();
}
