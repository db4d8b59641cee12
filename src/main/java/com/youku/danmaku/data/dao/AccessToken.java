package com.youku.danmaku.data.dao;

/**
 * The answer to the danmaku CDN access refresh, parsed with fastjson: fresh CDN list urls of the
 * video (the plain one and the grouped one) and the minutes per group.
 */
public class AccessToken {
    public Data data;

    public static class Data {
        public String listUrl;
        public String groupListUrl;
        public int groupInterval;
    }
}
