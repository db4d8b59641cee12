package com.youku.danmaku.data.dao;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of danmaku as the server (or a CDN / local file) returns it, parsed with fastjson.
 */
public class DanmakuList {
    public int mCode;
    public Data mData;

    public static class Data {
        public int mCount;
        public List<DanmakuItem> mDanmakus = new ArrayList<>();
    }

    /** One danmaku of the list. */
    public static class DanmakuItem {
        public long mId;
        public String mContent;
        /** Video time to show it at, ms. */
        public long mPlayAt;
        /** Extra fields as a JSON object string (e.g. "voteUp"). */
        public String mExtField;
        /** Business properties as a JSON object string (e.g. the face bubble's metaId and refId). */
        public String mProperties;
        /** The sender's user id. */
        public String mUid;
    }
}
