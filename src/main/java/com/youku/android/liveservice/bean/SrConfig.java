package com.youku.android.liveservice.bean;

import java.io.Serializable;

/** Super-resolution entry of a live room, bound by fastjson; srEntranceEnable 1 shows it. */
public class SrConfig implements Serializable {
    public int srEntranceEnable;
    public String srEntranceText;
    public String srTitle;
    public String srSubTitle;
}
