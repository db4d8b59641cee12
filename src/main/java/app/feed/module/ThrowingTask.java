package app.feed.module;

import app.core.debug.api.config.DebugConfig;

public class ThrowingTask implements Runnable {

    public final TabModule host;

    public final int position;

    public final String text;

    public ThrowingTask(TabModule host, int position, String text) {
        this.host = host;
        this.position = position;
        this.text = text;
    }

    @Override
    public void run() {
        try {
            // always fails with a NullPointerException; the error is only printed in debug builds
            throw null;
        } catch (Throwable throwable) {
            if (DebugConfig.isDebug()) {
                throwable.printStackTrace();
            }
        }
    }
}
