package app.video.play.util.device;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import com.youku.playerservice.data.MediaMap;

/** Which newer video codecs this device decodes. */
public class HotVideoPageView {
    public static boolean supportsH265() {
        return MediaMap.supportH265();
    }

    /** Whether a decoder for H.266 (VVC) is present. */
    public static boolean supportsH266(Context context) {
        try {
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                if (info.isEncoder()) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if ("video/vvc".equalsIgnoreCase(type)) {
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
