package common.app.media.audio.spatial;

import android.content.Context;

import com.youku.android.audio.spatial.OPRSpatialAudioListener;

/**
 * A device that tracks the listener's head for spatial audio. The listener is set while holding
 * the device's lock, and read under the same lock when a pose or a turn-off is reported.
 */
public abstract class SpatialAudioDevice {
    public OPRSpatialAudioListener listener;

    /** Starts head tracking. */
    public abstract void start(Context context);

    /** Stops head tracking. */
    public abstract void stop();

    protected void notifyHeadPose(float roll, float pitch, float yaw) {
        OPRSpatialAudioListener l;
        synchronized (this) {
            l = listener;
        }
        if (l != null) {
            l.onHeadPoseUpdated(roll, pitch, yaw);
        }
    }

    protected void notifyTurnOff() {
        OPRSpatialAudioListener l;
        synchronized (this) {
            l = listener;
        }
        if (l != null) {
            l.onTurnOffSpatialAudio(true);
        }
    }
}
