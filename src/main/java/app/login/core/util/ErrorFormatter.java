package app.login.core.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Turns a throwable into log text: its message and stack trace.
 */
public class ErrorFormatter {

    public static String format(Throwable error) {
        if (error == null) {
            return "null";
        }
        StringWriter out = new StringWriter();
        error.printStackTrace(new PrintWriter(out));
        return out.toString();
    }
}
