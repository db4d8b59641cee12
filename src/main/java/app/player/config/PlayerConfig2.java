/*
 * Builds a player configuration entry from constructor arguments, storing only enabled, a
 * non-empty label, priority and bit 0 of mode from disableSwitch; url stays null.
 */
package app.player.config;

import android.text.TextUtils;

import app.core.player.data.VideoUrlInfo;
import app.player.proxy.ActionLogger;

public class PlayerConfig2 {
    public int priority = 0;
    public boolean enabled = false;
    public String url = null;
    public String label = "";
    public int mode = 0;

    public PlayerConfig2(String name,
            int type,
            boolean enabled,
            boolean isDefault,
            String set,
            String label,
            String url,
            VideoUrlInfo configInfo,
            boolean disableSwitch,
            boolean copyright,
            String language,
            int priority) {

        this.enabled = enabled;
        ActionLogger.init();

        if (!TextUtils.isEmpty(label)) {
            this.label = label;
        }
        // Sets or clears only bit 0 and keeps other bits: from mode 0, true gives 1 and false
        // gives 0.
        this.mode = disableSwitch ? (this.mode | 1) : (this.mode & ~1);
        this.url = null;
        this.priority = priority;
    }
}
