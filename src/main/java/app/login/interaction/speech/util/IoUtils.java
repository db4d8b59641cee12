package app.login.interaction.speech.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers of the speech pipeline.
 */
public class IoUtils {
    /** Closes the stream, if any, ignoring a failure to close. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
