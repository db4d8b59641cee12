/*
 * Holds the tag card's tags, parsed from the component's property data; the presenter flips each
 * tag's selection flag. parseModel must run before getSelectedTags, which walks the list and joins
 * the values of the selected items.
 */
package com.alibaba.vase.v2.petals.ai_tag.model;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.ai_tag.contract.AiTagContract$Model;
import com.youku.arch.v2.view.AbsModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AiTagCardModel extends AbsModel<ComponentItem> implements AiTagContract$Model<ComponentItem> {
    public String pageName = "";
    public List<TagItem> tags;

    /**
     * One parsed tag: name is the text shown, value is what getSelectedTags joins, and selected
     * starts false.
     */
    public class TagItem {
        public String name;
        public boolean selected = false;
        public String value;
    }

    @Override // com.alibaba.vase.v2.petals.ai_tag.contract.AiTagContract$Model
    public List<TagItem> getTags() {
        return this.tags;
    }

    @Override // com.alibaba.vase.v2.petals.ai_tag.contract.AiTagContract$Model
    public String getPageName() {
        return this.pageName;
    }

    /**
     * Returns only a fixed spm entry; nothing here depends on the tags or the selection.
     */
    @Override // com.alibaba.vase.v2.petals.ai_tag.contract.AiTagContract$Model
    public Map<String, String> getTrackerArgs() {
        return MiscUtils.mapOf("spm", "a2h05.8165803_TV_JINGXUAN.drawer_tag.recommend");
    }

    @Override // com.youku.arch.v2.view.IContract$Model
    public void parseModel(ComponentItem componentItem) {
        // Parsing runs only once per model instance: a non-null list, even an empty one, makes
        // later calls return without reading new data.
        if (this.tags == null) {
            this.tags = new ArrayList<>();
            if (!(componentItem.getComponent() == null || componentItem.getComponent().getProperty() == null)) {
                JSONObject data = componentItem.getComponent().getProperty().getData();
                if (data != null) {
                    // fastjson's getString yields null for a missing key, and that null then
                    // replaces the empty default.
                    this.pageName = data.getString("pageName");
                    String string = data.getString("tags");
                    if (!TextUtils.isEmpty(string)) {
                        // Tags arrive as "name_value" pairs separated by commas
                        String[] entries = string.split(",");
                        if (entries != null && entries.length > 0) {
                            for (String entry : entries) {
                                // Only entries with exactly two parts are kept. "Drama_12" gives
                                // name Drama and value 12, while "Drama" and "a_b_c" are dropped.
                                // split also drops a trailing empty part, so "Drama_" is dropped
                                // too.
                                String[] parts = entry.split("_");
                                if (parts != null && 2 == parts.length) {
                                    TagItem tagItem = new TagItem();
                                    tagItem.name = parts[0];
                                    tagItem.value = parts[1];
                                    this.tags.add(tagItem);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override // com.alibaba.vase.v2.petals.ai_tag.contract.AiTagContract$Model
    public String getSelectedTags() {
        // Requires tags to be non-null. Each selected value is appended and followed by a comma,
        // so selecting values 12 and 30 builds "12,30,". An empty result is returned as is;
        // otherwise it is passed through MiscUtils.substring(result, -1, 0).
        String result = "";
        for (int i = 0; i < this.tags.size(); i++) {
            if (this.tags.get(i).selected) {
                StringBuilder builder = MiscUtils.newBuilder(result);
                builder.append(this.tags.get(i).value);
                result = MiscUtils.concat(builder.toString(), ",");
            }
        }
        return !TextUtils.isEmpty(result) ? MiscUtils.substring(result, -1, 0) : result;
    }
}
