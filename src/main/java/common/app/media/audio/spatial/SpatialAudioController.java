package common.app.media.audio.spatial;

import android.content.Context;
import android.os.Build;

import com.youku.android.audio.spatial.OPRSpatialAudioVivo;

/**
 * The process's spatial audio: holds the head-tracking device of this phone (null where the phone
 * has none the app supports), started by init and stopped by release.
 */
public class SpatialAudioController {
    private static final SpatialAudioController INSTANCE = new SpatialAudioController();

    public final SpatialAudioDevice device;

    private SpatialAudioController() {
        device = "vivo".equalsIgnoreCase(Build.MANUFACTURER) ? new OPRSpatialAudioVivo() : null;
    }

    public static SpatialAudioController getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (device != null) {
            device.start(context);
        }
    }

    public void release() {
        if (device != null) {
            device.stop();
        }
    }
}
