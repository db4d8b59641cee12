package com.youku.live.laifengcontainer.wkit.component.pk.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Top supporters of the two rooms of a PK.
 */
public class RoomTypeBean implements Serializable {
    public ArrayList<RankBean> roomA;
    public ArrayList<RankBean> roomB;
}
