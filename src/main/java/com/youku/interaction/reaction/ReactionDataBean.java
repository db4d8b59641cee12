package com.youku.interaction.reaction;

import android.text.TextUtils;

import com.youku.vic.network.vo.VICInteractionScriptStageVO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * One reaction stage of the main video: from startTime to endTime (ms of the main video) the
 * reaction videos in videoList play beside it.
 */
public class ReactionDataBean {
    /** Key of the stage's reaction vids in the stage's business extras (list or comma separated). */
    public static final String KEY_VIDS = "subscreenVids";

    public long startTime;
    public long endTime;
    public long stageId;
    /** How many stages the script has. */
    public int stageCount;
    public String[] videoList;

    /**
     * The stage of the script starting at startTime; null when the stage names no reaction video.
     * The stage ends at its exit time, or runs to the end of the main video without one.
     */
    public static ReactionDataBean from(VICInteractionScriptStageVO stage, Long startTime, int stageCount) {
        if (stage == null || startTime == null) {
            return null;
        }
        List<String> vids = new ArrayList<>();
        Object value = stage.mBizExtend != null ? stage.mBizExtend.get(KEY_VIDS) : null;
        if (value instanceof Collection) {
            for (Object vid : (Collection<?>) value) {
                if (vid != null && !TextUtils.isEmpty(String.valueOf(vid))) {
                    vids.add(String.valueOf(vid));
                }
            }
        } else if (value instanceof String) {
            for (String vid : ((String) value).split(",")) {
                if (!TextUtils.isEmpty(vid.trim())) {
                    vids.add(vid.trim());
                }
            }
        }
        if (vids.isEmpty()) {
            return null;
        }
        ReactionDataBean bean = new ReactionDataBean();
        bean.startTime = startTime;
        long exit = stage.getExit() != null ? stage.getExit().getExitTime() : 0L;
        bean.endTime = exit > startTime ? exit : Long.MAX_VALUE;
        bean.stageId = stage.getStageId();
        bean.stageCount = stageCount;
        bean.videoList = vids.toArray(new String[0]);
        return bean;
    }

    /** Every reaction video of the stage is in the set. */
    public boolean checkSetContainVids(Set<String> vids) {
        if (vids == null || videoList == null) {
            return false;
        }
        for (String vid : videoList) {
            if (!vids.contains(vid)) {
                return false;
            }
        }
        return true;
    }

    /** The main video's position (ms) lies in this stage. */
    public boolean contains(long position) {
        return position >= startTime && position < endTime;
    }
}
