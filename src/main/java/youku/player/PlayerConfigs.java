package youku.player;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import com.youku.player.config.OnlineConfiguration;

/**
 * The player's configuration: it decodes H265 when the device has a hardware HEVC decoder, else
 * H264. Worked out once, on first ask.
 */
public class PlayerConfigs {
    public static final String TAG = "PlayerConfigs";

    public static class Holder {
        public static final PlayerConfigs instance = new PlayerConfigs();
    }

    private OnlineConfiguration configuration;

    public synchronized OnlineConfiguration getConfiguration() {
        if (configuration == null) {
            OnlineConfiguration config = new OnlineConfiguration();
            config.result = new OnlineConfiguration.Result();
            config.result.decode = hasHevcDecoder() ? "H265" : "H264";
            configuration = config;
        }
        return configuration;
    }

    private static boolean hasHevcDecoder() {
        try {
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                if (info.isEncoder() || info.getName().startsWith("OMX.google.") || info.getName().startsWith("c2.android.")) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if ("video/hevc".equalsIgnoreCase(type)) {
                        return true;
                    }
                }
            }
        } catch (RuntimeException e) {
            return false;
        }
        return false;
    }
}
