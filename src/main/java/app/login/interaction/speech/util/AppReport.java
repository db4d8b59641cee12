package app.login.interaction.speech.util;

import app.logging.core.Logger2;

/** Reports what the speech recognition produced (results and anomalies) to the log. */
public class AppReport {
    public static void report(String message) {
        Logger2.info("DQSpeechReport", String.valueOf(message));
    }
}
