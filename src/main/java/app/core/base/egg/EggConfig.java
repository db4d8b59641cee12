package app.core.base.egg;

import app.config.ConfigCenter;

/**
 * The player's decode settings ("egg" config), read once from the remote config namespace
 * "player_egg_config", plus the count of H.265 errors of this process.
 */
public class EggConfig {
    public static final String TAG = "EggConfig";

    public static class ConfigHolder {
        public static final EggConfig INSTANCE = new EggConfig();
    }

    /** H.265 playback errors seen so far; more than 5 make the player fall back to H.264. */
    public volatile int h265ErrorCount;

    private Config config;

    public static class LivePlayerConfig {
        /** "HW" for hardware decoding of live streams, else software. */
        public String decode_mode;
        /** The codec live streams ask for ("H264", "H265"); the same value as Result.decode. */
        public String decode;
    }

    public static class Result {
        public String decode_resultion_FPS;
        /** "true" when the pw file may be used. */
        public String pw_enable;
        public String decode_ability;
        /** The codec to ask for ("H264", "H265"), empty for the device's choice. */
        public String decode;
    }

    public static class Config {
        public final LivePlayerConfig livePlayerConfig = new LivePlayerConfig();
        public final Result result = new Result();
    }

    public synchronized Config getConfig() {
        if (config == null) {
            ConfigCenter center = ConfigCenter.getInstance();
            Config loaded = new Config();
            loaded.livePlayerConfig.decode_mode = center.getString("player_egg_config", "live_decode_mode", "SW");
            loaded.result.decode_resultion_FPS = center.getString("player_egg_config", "decode_resultion_FPS", "");
            loaded.result.pw_enable = center.getString("player_egg_config", "pw_enable", "false");
            loaded.result.decode_ability = center.getString("player_egg_config", "decode_ability", "");
            loaded.result.decode = center.getString("player_egg_config", "decode", "");
            loaded.livePlayerConfig.decode = loaded.result.decode;
            config = loaded;
        }
        return config;
    }
}
