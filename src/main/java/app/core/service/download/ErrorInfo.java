package app.core.service.download;

import android.util.Log;

/**
 * The text of an error for the download reports.
 */
public class ErrorInfo {

    /** The error's stack trace as text, "" for none. */
    public static String describe(Throwable error) {
        return error == null ? "" : Log.getStackTraceString(error);
    }
}
