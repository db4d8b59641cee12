package com.youku.android.shortvideo.activity.sdk.watchvideo;

import java.io.Serializable;

/**
 * A watch-video task of a campaign, bound by fastjson: the task and activity ids, how many rounds
 * it takes and how many are done, and the texts of its guide.
 */
public class GenericTaskModel implements Serializable {
    public String taskId;
    public long actId;
    public String asac;
    public int unitLimitCount;
    public int unitFinishCount;
    /** 1 hides the guide. */
    public int disableGuide;
    public String openDesc;
    public String loginDesc;
    public String finishDesc;
    public String jumpUrl;
    /** Seconds of watching one round takes. */
    public int secondPerRound;
    /** Tip shown after the first and after the second finished round. */
    public String partlyDesc;
    public String secondPartlyDesc;
}
