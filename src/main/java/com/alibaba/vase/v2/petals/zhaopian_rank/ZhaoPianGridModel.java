/*
 * Turns a component item into the data a rank card shows. parseModel must run first. It records
 * the component, its JSON data, the card's position among sibling components of the same type, and
 * a colour palette split from the "billboardColors" string. The text and action getters read
 * fields from that data and fall back to empty or null values. The colour getters pick one palette
 * set by position, so sibling cards cycle through the sets, and they return 0 when the set or
 * entry is missing or cannot be parsed.
 */
package com.alibaba.vase.v2.petals.zhaopian_rank;

import android.graphics.Color;
import android.text.TextUtils;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ZhaoPianGridModel extends AbsModel<ComponentItem> implements ZhaoPianRankContract$Model<ComponentItem> {
    public BasicComponentValue componentValue;
    public ModuleComponent component;
    public JSONObject data;
    public int index;
    /**
     * Colour sets, one per ';' segment of "billboardColors", each holding its ':'-separated
     * entries; start, end and stroke colours read entries 0, 1 and 3.
     */
    public List<List<String>> billboardColors = new ArrayList();

    /**
     * Maps a position onto the palette by modulo so it wraps: with 3 sets, position 4 gives set 1.
     * An empty palette gives 0, and the following get then throws, which the colour getters catch.
     */
    public final int wrapIndex(int index) {
        if (!this.billboardColors.isEmpty()) {
            return index % this.billboardColors.size();
        }
        return 0;
    }

    @Override // com.alibaba.vase.v2.petals.zhaopian_rank.ZhaoPianRankContract$Model
    public int getStartColor() {
        int color = 0;
        try {
            // Any failure here (empty palette, set too short, unparseable colour text) lands in
            // the catch, which returns 0.
            List<String> colorArr = this.billboardColors.get(wrapIndex(this.index));
            color = Color.parseColor(colorArr.get(0));
            return color;
        } catch (Exception e) {
            e.printStackTrace();
            return color;
        }
    }

    @Override // com.alibaba.vase.v2.petals.zhaopian_rank.ZhaoPianRankContract$Model
    public int getEndColor() {
        int color = 0;
        try {
            List<String> colorArr = this.billboardColors.get(wrapIndex(this.index));
            // Entry 1 of the set; a set with a single entry throws here and yields 0.
            color = Color.parseColor(colorArr.get(1));
            return color;
        } catch (Exception e) {
            e.printStackTrace();
            return color;
        }
    }

    @Override // com.alibaba.vase.v2.petals.zhaopian_rank.ZhaoPianRankContract$Model
    public boolean isShowMore() {
        JSONObject itemData = this.data;
        // fastjson's getBooleanValue gives false when the key is absent, so the more link stays
        // hidden by default.
        return itemData != null && itemData.getBooleanValue("showMore");
    }

    @Override // com.alibaba.vase.v2.petals.zhaopian_rank.ZhaoPianRankContract$Model
    public String getMoreText() {
        JSONObject itemData = this.data;
        // When data exists but lacks the key, getString returns null rather than "".
        return itemData != null ? itemData.getString("moreText") : "";
    }

    @Override // com.alibaba.vase.v2.petals.zhaopian_rank.ZhaoPianRankContract$Model
    public String getSubtitle() {
        JSONObject itemData = this.data;
        return itemData != null ? itemData.getString("subtitle") : "";
    }

    @Override // com.alibaba.vase.v2.petals.zhaopian_rank.ZhaoPianRankContract$Model
    public int getStrokeColor() {
        int color = 0;
        try {
            List<String> colorArr = this.billboardColors.get(wrapIndex(this.index));
            // Entry 3, so a set needs at least four entries: "#111111:#222222:#333333:#444444"
            // strokes with #444444, and shorter sets give 0.
            color = Color.parseColor(colorArr.get(3));
            return color;
        } catch (Exception e) {
            e.printStackTrace();
            return color;
        }
    }

    @Override // com.alibaba.vase.v2.petals.zhaopian_rank.ZhaoPianRankContract$Model
    public Action getMoreAction() {
        JSONObject itemData = this.data;
        // The JSON object is mapped onto an Action by fastjson's field binding; the result is null
        // when data or the key is missing.
        Object moreAction = itemData != null ? itemData.getJSONObject("moreAction") : null;
        if (moreAction != null) {
            return ((JSONObject) moreAction).toJavaObject(Action.class);
        }
        return null;
    }

    @Override // com.alibaba.vase.v2.petals.zhaopian_rank.ZhaoPianRankContract$Model
    public Action getAction() {
        BasicComponentValue basicComponentValue = this.componentValue;
        if (basicComponentValue != null) {
            return basicComponentValue.action;
        }
        return null;
    }

    @Override // com.alibaba.vase.v2.petals.zhaopian_rank.ZhaoPianRankContract$Model
    public String getRankTitle() {
        JSONObject itemData = this.data;
        return itemData != null ? itemData.getString("title") : "";
    }

    @Override // com.alibaba.vase.v2.petals.zhaopian_rank.ZhaoPianRankContract$Model
    public String getArrowIcon() {
        return DebugConfig.getContext().getResources().getString(R.string.icon_font_double_feed_recommend_arrow);
    }

    @Override // com.alibaba.vase.v2.petals.zhaopian_rank.ZhaoPianRankContract$Model
    public String getImageUrl() {
        Object props = null;
        try {
            // The image comes from the component's first item; no items, a null component or a
            // property of another type all end in the catch and give "".
            props = ((ComponentItem) this.component.getItems().get(0)).getProperty();
            BasicItemValue properties = (BasicItemValue) props;
            return properties.img;
        } catch (Exception e) {
            return "";
        }
    }

    @Override // com.youku.arch.v2.view.AbsModel
    public void parseModel(ComponentItem componentItem) {
        ModuleComponent component = componentItem.getComponent();
        // position of this component among the module's components of the same type
        int index = -1;
        try {
            // If this component is never matched, the loop runs to the end and index becomes the
            // number of same-type components minus one.
            Iterator it = component.getModule().getComponents().iterator();
            while (it.hasNext()) {
                ModuleComponent next = (ModuleComponent) it.next();
                if (next.getType() == component.getType()) {
                    index++;
                    if (next == component) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clamps -1, left when an exception hits before any match, to 0.
        this.index = Math.max(index, 0);
        this.componentValue = (BasicComponentValue) componentItem.getComponent().getProperty();
        this.component = componentItem.getComponent();
        this.data = this.component.getProperty().data;
        if (this.data != null) {
            String string = this.data.getString("billboardColors");
            // The palette is rebuilt only when the string is non-empty; otherwise the list from an
            // earlier parseModel call stays as it is.
            if (!TextUtils.isEmpty(string)) {
                this.billboardColors.clear();
                // For example "#111111:#222222;#333333:#444444" gives two sets of two entries
                // each.
                String[] colorSets = string.split(";");
                if (colorSets != null) {
                    int length = colorSets.length;
                    for (int i = 0; i < length; i++) {
                        List<String> arrayList = new ArrayList<>();
                        String[] setColors = colorSets[i].split(":");
                        if (setColors != null) {
                            Collections.addAll(arrayList, setColors);
                        }
                        this.billboardColors.add(arrayList);
                    }
                }
            }
        }
    }
}
