package com.youku.live.dago.oneplayback.player.plugins.forbidrecord;

/**
 * The trust settings of a live room, as its "liveinfo" widget data carries them (fastjson):
 * antiRecordingScreenSwitch 1 forbids recording the screen while the room plays.
 */
public class LiveInfoTrustData {
    public int antiRecordingScreenSwitch;

    public int getAntiRecordingScreenSwitch() {
        return antiRecordingScreenSwitch;
    }

    public void setAntiRecordingScreenSwitch(int antiRecordingScreenSwitch) {
        this.antiRecordingScreenSwitch = antiRecordingScreenSwitch;
    }
}
