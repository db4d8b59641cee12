package com.youku.danmaku.data.dao;

import java.io.Serializable;

/**
 * Effect shown when a danmaku is liked, as the server returns it (kept in a danmaku's extras).
 */
public class DanmakuInteractLikedEffectVo implements Serializable {
    public Data data;

    public static class Data implements Serializable {
        /** Animated picture of the like effect. */
        public String dynamicUrl;
        /** Id of the like effect and of the resource bundle that holds it. */
        public long likeId;
        public long bundleId;
    }
}
