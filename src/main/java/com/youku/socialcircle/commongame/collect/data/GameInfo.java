/*
 * Holds one collect game's description as parsed from JSON: its type, key and config, plus a local
 * count of collects not yet committed and shared collect info. mockJsonData builds a sample
 * payload of the same shape.
 */
package com.youku.socialcircle.commongame.collect.data;

import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class GameInfo implements Serializable {
    private static final int DEF_COLLECT_COUNT = 5;
    public static final String COLLECT_ACTION = "collect";
    public String type;
    public String key;
    public GameConfigInfo conf;

    public int localCollectCount;
    public CommonCollectInfo commonCollectInfo;

    /**
     * Any positive localCollectCount counts as uncommitted; zero or a negative value does not.
     */
    public boolean checkUncommittedCollect() {
        return localCollectCount > 0;
    }

    /**
     * Falls back to 5 when no config was parsed; otherwise returns conf.activeDepth as it is,
     * including zero.
     */
    public int getCollectActiveDepth() {
        if (conf != null) {
            return conf.activeDepth;
        }
        return DEF_COLLECT_COUNT;
    }

    /**
     * Builds the JSON that a node's "game" object would hold, so toJavaObject on it yields a
     * GameInfo with type, key and conf set.
     */
    public static String mockJsonData() {
        JSONObject action = MiscUtils.buildJsonObject("type", "JUMP_TO_NATIVE",
                "value", "https://pages.example/yep/page/m/ze22rrqrqb?&isNeedBaseImage=1&from=home_carousel");
        JSONObject conf = MiscUtils.buildJsonObject("activeIcon", "https://images.example/plato/file/zip/social_collect_demo_play_3.zip");
        conf.put("activeDepth", 5);
        conf.put("action", action);
        conf.put("activeUrl", "https://pages.example/yep/page/m/ze22rrqrqb?&isNeedBaseImage=1&from=home_carousel");
        conf.put("startTitle", "下拉可集星星");
        conf.put("collectingTitle", "继续下拉");

        JSONObject json = new JSONObject();
        json.put("type", "collectStar");
        json.put("key", "communityCollect");
        json.put("conf", conf);

        return json.toJSONString();
    }

}
