package com.youku.live.livesdk.multilook;

import java.io.Serializable;

/**
 * The mixed-stream mode of a multi-look room: the scene in front and the fans mode switches.
 */
public class MixModeData implements Serializable {
    public String sceneId;
    public int fansMode;
    public int fansModeEnable;
}
