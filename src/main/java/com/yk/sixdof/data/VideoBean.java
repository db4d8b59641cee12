package com.yk.sixdof.data;

import java.io.Serializable;

/**
 * One entry of a bullet-time feed. Only entries with dataType 0 and a video id are playable clips.
 */
public class VideoBean implements Serializable {
    /** 0 for a playable clip. */
    public int dataType;
    public String videoId;
    public String title;
    /** Time label shown beside the title, e.g. the match minute of the clip. */
    public String time;
    public String chapter;
    public String tag;
    public String coverUrl;
}
