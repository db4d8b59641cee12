package com.youku.live.dago.model.gift;

import java.io.Serializable;

/**
 * How a gift animation is played: the MP4 files for the portrait and the landscape screen.
 */
public class LiveGiftShowConfig implements Serializable {
    /** Portrait animation. */
    public String verMp4File;
    /** Landscape animation. */
    public String horMp4File;
}
