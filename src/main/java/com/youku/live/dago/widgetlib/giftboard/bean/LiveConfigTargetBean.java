package com.youku.live.dago.widgetlib.giftboard.bean;

import java.io.Serializable;

/**
 * One person gifts can be sent to, as the gift config lists it.
 */
public class LiveConfigTargetBean implements Serializable {
    public long id;
    public String targetName;
    public String targetDesc;
    public String targetFace;
}
