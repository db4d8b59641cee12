package com.youku.live.laifengcontainer.wkit.component.pk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * State of a PK battle between two rooms, side a (this room) and side b, as the PK messages carry
 * it.
 */
public class PkBattle implements Serializable {
    /** Stage of the battle (15 ready, 16 fighting, 17 punishing, 18 waiting). */
    public int t;
    /** Seconds left in the stage. */
    public long ct;
    /** Resource id of the battle images ("battle.png", "ready.png", "punish.png"). */
    public int sd;

    /** Anchor id, room id, nick name and avatar of side a. */
    public String aaid;
    public String arid;
    public String atn;
    public String atu;
    /** Score of side a. */
    public int aq;
    /** Win streak of side a. */
    public int wc;
    public boolean hideAq;

    /** Anchor id, room id, nick name and avatar of side b. */
    public String baid;
    public String brid;
    public String btn;
    public String btu;
    public int bq;
    public int bwc;
    public boolean hideBq;

    /** Treasure boxes opened by side a's score. */
    public List<BoxInfo> box;
    /** Top supporters of both rooms. */
    public RoomTypeBean battleTopRank;
    public FirstBloodBean firstBlood;
}
