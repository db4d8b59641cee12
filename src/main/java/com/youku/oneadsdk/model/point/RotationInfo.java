package com.youku.oneadsdk.model.point;

import java.io.Serializable;

/**
 * One material of a rotating ad, bound by fastjson: a picture or a video and where it leads.
 */
public class RotationInfo implements Serializable {
    public String picUrl;
    public String vid;
    public int navType;
    public String navUrl;
    public String navUrlEx;

    /** A material with a video id plays the video. */
    public boolean isVideo() {
        return vid != null && vid.length() > 0;
    }
}
