package com.youku.android.audio.spatial;

/**
 * Receives the listener's head pose from a spatial audio device (angles in degrees), and the news
 * that the device turned spatial audio off.
 */
public interface OPRSpatialAudioListener {
    void onHeadPoseUpdated(float roll, float pitch, float yaw);

    void onTurnOffSpatialAudio(boolean isTurnOffSpatialAudio);
}
