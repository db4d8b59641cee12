package com.youku.live.dago.oneplayback.player.plugins.multiscene.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Where a scene of a multi-scene stream sits in the mixed picture (normalized to 0..1), and how it
 * is shown in the scene list.
 */
public class LocationInfo implements Serializable {
    public String sceneId;
    public String sceneDescription;
    public String coverImg;
    /** Normalized left and top of the scene in the mixed picture. */
    public List<Float> positionNormalized;
    /** Normalized size of the scene in the mixed picture. */
    public float windowNormalized;
    public float x;
    public float y;
    public float w;
    public float h;
    public boolean canShow;
    public boolean needPay;
    public boolean userPaid;
    /** Live state of the scene; 1 when it is not live. */
    public int status;
}
