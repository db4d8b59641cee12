package com.youku.newdetail.fullscreenplugin.videorecommend.data;

import java.io.Serializable;

/**
 * One zone of the play-end recommendation panel ("show" or "video"), as the server sends it:
 * its type, its header title and where it sorts (higher displayOrder first).
 */
public class ZoneInfo implements Serializable {

    public String type;
    public String title;
    public int displayOrder;
}
