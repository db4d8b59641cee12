package com.youku.android.liveservice.bean;

import java.io.Serializable;

/**
 * One quality of a live stream, bound by fastjson: its value and code, names, play urls, the
 * protocol it plays with, and its switches.
 */
public class Quality implements Serializable {
    public int quality;
    public int code;
    public String name;
    public String selectionName;
    public String selectionSubName;
    public String bitStream;
    public String playType;
    public String h264PlayUrl;
    public String h265PlayUrl;
    /** 1 when the stream is H.265 encoded. */
    public int h265;
    public int hbr;
    public int sr;
    public int vertical;
    public BizSwitch bizSwitch;
}
