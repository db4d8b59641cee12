package app.player.audio;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Whether a page opened in audio mode is put back into audio mode when the user comes back to it
 * (remote switch, on by default); read once.
 */
public class AudioModeRestoreHolder {

    public static class Holder {
        public static final AudioModeRestoreHolder INSTANCE = new AudioModeRestoreHolder();
    }

    public final boolean enabled;

    public AudioModeRestoreHolder() {
        enabled = "1".equals(OrangeConfigImpl.instance.getConfig("yk_small_video_config", "audioModeRestore", "1"));
    }
}
