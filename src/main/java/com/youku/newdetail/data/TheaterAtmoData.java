package com.youku.newdetail.data;

/**
 * The atmosphere of the theater entry ("10079"): whether the intro card shows the entry to the
 * theater the video belongs to (1 shows it).
 */
public class TheaterAtmoData extends BaseAtmosphereData {
    public int isShowEntrance;
}
