package com.youku.channelpage.v2.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.arch.v2.core.IContext;

/**
 * The home double-feed's settings: the content guide that points new users at the feed, as the
 * remote config (namespace "home_double_feed", key "contentGuide", a JSON object) describes it.
 */
public class DoubleFeedManager {
    public static final String NAMESPACE = "home_double_feed";

    /** The content guide: what it shows, when (strategy bits) and for how long. */
    public static class ZalmeRexContentGuideConfig {
        /** Bit 1: shown when a feed card leaves the screen; bit 2: shown by the on-device decision. */
        public int strategy;
        public boolean showZalmeRexContentGuide;
        public boolean showDoubleNewGuide;
        public String title;
        public String subtitle;
        public String icon;
        public String img;
        /** Image aspect as "w:h"; width and height are derived from it. */
        public String ratio;
        public int width;
        public int height;
        /** How long the guide stays, in ms (5000 when not positive). */
        public int hideTime;
        public String spm;
        /** The page a tap on the guide opens; none keeps the user on the feed. */
        public String actionUrl;
    }

    /** The content guide of the page; null when none is configured or it cannot be read. */
    public static ZalmeRexContentGuideConfig getContentGuideConfig(IContext pageContext) {
        String json = OrangeConfigImpl.instance.getConfig(NAMESPACE, "contentGuide", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, ZalmeRexContentGuideConfig.class);
        } catch (Exception e) {
            return null;
        }
    }
}
