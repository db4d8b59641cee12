package com.youku.live.laifengcontainer.wkit.bean.model;

import java.io.Serializable;

/**
 * One room mission of the anchor: its state and reward state change through mission messages.
 */
public class MissionModel implements Serializable {
    public int id;
    public int userMissionId;
    public String name;
    public String content;
    public int missionStatus;
    public int rewardStatus;
    public int requirement;
    public int percent;
}
