package com.youku.live.dago.widgetlib.giftboard.bean;

import com.youku.live.dago.model.gift.LiveGiftBean;

import java.io.Serializable;
import java.util.List;

/**
 * The room's gift config (mtop.youku.live.platform.gift.config.get): the gifts, their tabs, who
 * can receive them, the experiments the board runs under and the effect resource packages.
 */
public class LiveGiftConfig implements Serializable {
    public List<LiveGiftBean> giftList;
    public List<LiveGiftGroupBean> giftGroup;
    public List<Accepter> accepter;
    public List<ExperimentBean> experimentInfos;
    public List<com.youku.live.dago.model.gift.LiveGiftResBean> resList;

    /** A group of people gifts can be sent to. */
    public static class Accepter implements Serializable {
        public List<LiveConfigTargetBean> targetList;
    }
}
