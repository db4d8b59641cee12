/*
 * Parses a component into header fields and a list of KuerItem entries, one per child node.
 * parseModel lets the base CModel parse first, then reads componentValue. The icon URL and corner
 * title come from the component's own data. Each child with data becomes a KuerItem. Reparsing
 * replaces the list rather than appending to it.
 */
package com.alibaba.vase.v2.petals.child.knowledge;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.property.Action;
import com.youku.phone.child.vase.base.CModel;

import java.util.ArrayList;
import java.util.List;

public class KuerModel extends CModel {
    public String kuerIconUrl;
    public String cornerTitle;
    /**
     * Initialized here and only cleared after that, so the list is never null, though it may be
     * empty.
     */
    public List<KuerItem> items = new ArrayList<>();

    @Override
    public void parseModel(ComponentItem item) {
        super.parseModel(item);
        // Cleared on every parse, so binding the same model again does not duplicate entries.
        items.clear();
        if (componentValue != null) {
            if (componentValue.data != null) {
                // When the component data is absent, the icon URL and corner title keep their
                // earlier values.
                kuerIconUrl = componentValue.data.getString("kuerIcon");
                String background = componentValue.data.getString("backgroundImg");
                cornerTitle = componentValue.data.getString("cornerTitle");
            }
            List<Node> children = componentValue.getChildren();
            if (children != null) {
                for (Node child : children) {
                    // Children without data are skipped, so items can be shorter than the child
                    // list.
                    if (child.getData() != null) {
                        KuerItem kuerItem = new KuerItem(child.getData());
                        items.add(kuerItem);
                    }
                }
            }
        }
    }

    public static class KuerItem {
        public String day;
        public String title;
        public String label;
        public String picUrl;
        public String duration;
        public Action action;

        public KuerItem(JSONObject item) {
            // A null object leaves every field null.
            if (item == null) return;
            // Each string is read with a fallback passed to optString, mostly an empty string.
            day = DebugModule.optString(item, "day", "");
            String videoId = DebugModule.optString(item, "videoId", "");
            String topic = DebugModule.optString(item, "topic", "常识");
            title = DebugModule.optString(item, "title", "");
            label = DebugModule.optString(item, "label", "");
            picUrl = DebugModule.optString(item, "picUrl", "");
            String markText = DebugModule.optString(item, "markText", "");
            String markIcon = DebugModule.optString(item, "markIcon", "");
            duration = DebugModule.optString(item, "duration", "");
            // The action comes from a nested "action" object through Action.formatAction.
            action = Action.formatAction(item.getJSONObject("action"));
        }

    }
}
