package com.youku.oneplayerbase.plugin.orientation;

import android.app.Application;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * A short toast telling whether the system's rotation lock let the player turn. Muted while the
 * page is paused; the same text is not repeated within three seconds.
 */
public class PlayerOrientationTip {
    private static final long REPEAT_INTERVAL_MS = 3000L;

    public final Application application;
    public boolean paused;
    private String lastText;
    private long lastShownAt;

    public PlayerOrientationTip(Application application) {
        this.application = application;
    }

    public void show(String text) {
        if (this.paused || this.application == null || TextUtils.isEmpty(text)) {
            return;
        }
        long now = System.currentTimeMillis();
        if (text.equals(this.lastText) && now - this.lastShownAt < REPEAT_INTERVAL_MS) {
            return;
        }
        this.lastText = text;
        this.lastShownAt = now;
        Toast.makeText(this.application, text, Toast.LENGTH_SHORT).show();
    }
}
