package com.youku.phone.phenix;

import com.taobao.tao.image.ImageStrategyConfig;

/**
 * Image-loading businesses: each has an id (the start of its strategy key) and a name, and
 * {@link #createConfig} builds the image strategy for a business name and key.
 */
public class PhenixConfig {
    public static final PhenixConfig UN_KNOW = new PhenixConfig(0, "unknown");
    public static final PhenixConfig HOME_PAGE = new PhenixConfig(1, "home_page");
    public static final PhenixConfig CHANNEL_PAGE = new PhenixConfig(2, "channel_page");
    public static final PhenixConfig AD = new PhenixConfig(3, "ad");
    public static final PhenixConfig CHILD = new PhenixConfig(4, "child");
    public static final String SEARCH = "search";
    public static final String PLAYER = "player";

    public final int bizId;
    public final String bizName;

    private PhenixConfig(int bizId, String bizName) {
        this.bizId = bizId;
        this.bizName = bizName;
    }

    public static ImageStrategyConfig createConfig(String bizName, String bizKey) {
        return new ImageStrategyConfig.b_2(bizName, bizKey).a();
    }
}
