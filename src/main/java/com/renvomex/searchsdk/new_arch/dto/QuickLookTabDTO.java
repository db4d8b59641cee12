/*
 * A quick-look tab bar model built from a Node. parserNode fills the tab items from the values
 * array, each generating its tracking data against this tab, and then reads the key, the selected
 * key and an optional string map of extra parameters.
 */
package com.renvomex.searchsdk.new_arch.dto;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.youku.arch.v2.core.Node;

import java.util.ArrayList;
import java.util.Map;

public class QuickLookTabDTO extends SearchBaseDTO {
    public String key;
    public String selectedKey;
    public Map<String, String> extParam;
    public ArrayList<QuickLookTabItemDTO> itemDTOs;
    public int selectedPosition = 0;

    public QuickLookTabDTO(Node data) {
        super(data);
    }

    public void parserNode(JSONObject oriData) {
        // The list is replaced before the null check, so even null input leaves an empty, non-null
        // list.
        itemDTOs = new ArrayList<>();
        if (oriData == null) {
            return;
        }
        if (oriData.containsKey("values")) {
            JSONArray jsonArray = oriData.getJSONArray("values");
            for (int i = 0; i < jsonArray.size(); i++) {
                QuickLookTabItemDTO arrayDTO = new QuickLookTabItemDTO(jsonArray.getJSONObject(i));
                itemDTOs.add(arrayDTO);
                // Each item is added first and then builds its tracking data with this tab as the
                // parent.
                arrayDTO.generateTrackInfo(this);
            }
        }
        this.key = oriData.getString("key");
        // Reads the selectdKey entry; a missing entry yields null.
        this.selectedKey = oriData.getString("selectdKey");

        // When extParam is present it is re-serialised and parsed as a Map<String,String>; when
        // absent, extParam keeps its earlier value.
        final JSON extObj = oriData.getJSONObject("extParam");
        if (extObj != null) {
            final Map<String, String> obj = JSON.parseObject(extObj.toJSONString(), new TypeReference<Map<String, String>>() {
            });
            extParam = obj;
        }
    }
}
