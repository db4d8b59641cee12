/*
 * Search frame for the elder-mode category page that only changes how search clicks and exposures
 * are reported, both tagged with the page name page_guidenode_ELDERVERSION_CLASSIFY.
 */
package com.youku.node.widget;

import android.content.Context;

import c.q0.u2.api.app.stream.ServiceFacade;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.v2.home.widget.SearchFrame;

import java.util.HashMap;
import java.util.Map;

/**
 * 分类页——长辈模式搜索
 */
public class CategorySearchFrame extends SearchFrame {

    public CategorySearchFrame(Context context) {
        super(context);
    }

    /**
     * Click and exposure events must stay in step. Both use spm
     * "a2h8d.ELDERVERSION_CLASSIFY.search." + argName, so argName "x" gives "...search.x", and
     * both carry track_info with miveFen "6".
     */
    @Override
    public void trackSearchEvent(String argName) {
        // Click report: sent as custom event 2101 with the name "search", carrying spm and
        // track_info in the argument map.
        Map<String, String> map = new HashMap<>();
        map.put("spm", "a2h8d.ELDERVERSION_CLASSIFY.search." + argName);
        JSONObject track_info = new JSONObject();
        track_info.put("miveFen", "6");
        // track_info travels as a JSON string, for example {"miveFen":"6"}.
        map.put("track_info", track_info.toJSONString());
        ServiceFacade.utSamplingCustomEvent("page_guidenode_ELDERVERSION_CLASSIFY", 2101, "search", null, null, map);
    }

    /**
     * 上报SPM事件
     */
    @Override
    public void trackSpmEvent(String argName) {
        // Exposure report to the same page name; 5 is only the initial capacity, and the map ends
        // up with two entries.
        HashMap<String, String> map = new HashMap<>(5);
        map.put("spm", "a2h8d.ELDERVERSION_CLASSIFY.search." + argName);
        JSONObject track_info = new JSONObject();
        track_info.put("miveFen", "6");
        map.put("track_info", track_info.toJSONString());
        DebugModule.sendShowContentStat("page_guidenode_ELDERVERSION_CLASSIFY", map);
    }

}
