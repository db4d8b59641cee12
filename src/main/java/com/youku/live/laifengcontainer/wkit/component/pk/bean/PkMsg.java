/*
 * Serializable message record for a PK session whose natural order comes from compareTo. It ranks
 * instances by the int field t in ascending order, so sorting a list puts the smallest t first,
 * and equal t values compare as 0.
 */
package com.youku.live.laifengcontainer.wkit.component.pk.bean;

import java.io.Serializable;

public class PkMsg implements Serializable ,Comparable<PkMsg> {
    public String giftId;
    public String name;
    public boolean open;
    public long roomId;
    public String anchorName;
    public long batteId;
    public long roomA;
    public long roomB;
    public long yid;
    public int t;
    public int time;
    public String userName;

    public long useRid;

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setRoomId(long roomId) {
        this.useRid = roomId;
    }

    @Override
    public int compareTo(PkMsg o) {
        if(this.t > o.t){
            return 1;
        }else if(this.t == o.t){
            return 0;
        }else{
            return -1;
        }
    }
}
