package app.core.arch.debug.output;

import android.util.Log;

import java.io.OutputStream;

/**
 * An output stream that writes each line it receives to the log (tag "System.out" when none is
 * given).
 */
public class LogOutputStream extends OutputStream {

    private final String tag;
    private final StringBuilder line = new StringBuilder();

    public LogOutputStream(String tag) {
        this.tag = tag == null ? "System.out" : tag;
    }

    @Override
    public synchronized void write(int b) {
        if (b == '\n') {
            flush();
        } else {
            line.append((char) b);
        }
    }

    @Override
    public synchronized void flush() {
        if (line.length() > 0) {
            Log.i(tag, line.toString());
            line.setLength(0);
        }
    }
}
