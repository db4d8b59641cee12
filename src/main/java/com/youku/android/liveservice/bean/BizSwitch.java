package com.youku.android.liveservice.bean;

import java.io.Serializable;

/**
 * Switches of a live quality or play control, bound by fastjson; 1 means on: adaptive bit rate,
 * 50 fps, members only, time shift.
 */
public class BizSwitch implements Serializable {
    public int abr;
    public int fps50;
    public int memberQuality;
    public int timeShift;
}
