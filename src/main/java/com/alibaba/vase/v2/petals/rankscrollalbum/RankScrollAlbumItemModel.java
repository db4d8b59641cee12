/*
 * Holds one album item's data for the rank card. parseModel takes the component item, extracts its
 * basic value and that value's index-keyed entry map, and reads an optional background color from
 * the item's property data. The getters then answer the presenter: card-level ones read itemValue,
 * per-index ones read itemData. Each returns null or 0 when the object it needs is absent, so the
 * presenter can call them without checks. The cover image falls back to the first entry's image.
 */
package com.alibaba.vase.v2.petals.rankscrollalbum;

import android.text.TextUtils;

import app.log3.ColorParser;
import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Popularity;
import com.youku.arch.v2.pom.property.RankInfo;
import com.youku.arch.v2.view.AbsModel;

import java.util.Map;

public class RankScrollAlbumItemModel extends AbsModel<ComponentItem> implements RankScrollAlbumItemContract$Model<ComponentItem> {
    /**
     * Parsed card color. It is set only when the property data has a backgroundColor key;
     * otherwise it keeps its earlier value, 0 on a new model.
     */
    public int backgroundColor;
    public ComponentItem item;
    /**
     * Entries keyed by position. The presenter reads keys 0, 1 and 2, and getItemCount is the
     * map's size, not its highest key.
     */
    public Map<Integer, BasicItemValue> itemData;
    public BasicItemValue itemValue;

    @Override // com.alibaba.vase.v2.petals.rankscrollalbum.RankScrollAlbumItemContract$Model
    public int getBackgroundColor() {
        return this.backgroundColor;
    }

    /**
     * A null map, or an index that is not a key in itemData, gives null.
     */
    @Override // com.alibaba.vase.v2.petals.rankscrollalbum.RankScrollAlbumItemContract$Model
    public Action getActionAt(int index) {
        Map<Integer, BasicItemValue> entries = this.itemData;
        if (entries != null && entries.get(Integer.valueOf(index)) != null) {
            return entries.get(Integer.valueOf(index)).action;
        }
        return null;
    }

    @Override // com.alibaba.vase.v2.petals.rankscrollalbum.RankScrollAlbumItemContract$Model
    public BasicItemValue getItemValue(int index) {
        Map<Integer, BasicItemValue> entries = this.itemData;
        if (entries != null) {
            return entries.get(Integer.valueOf(index));
        }
        return null;
    }

    @Override // com.alibaba.vase.v2.petals.rankscrollalbum.RankScrollAlbumItemContract$Model
    public String getTitleAt(int index) {
        Map<Integer, BasicItemValue> entries = this.itemData;
        if (entries != null && entries.get(Integer.valueOf(index)) != null) {
            return entries.get(Integer.valueOf(index)).title;
        }
        return null;
    }

    @Override // com.alibaba.vase.v2.petals.rankscrollalbum.RankScrollAlbumItemContract$Model
    public Action getAction() {
        // Passes itemValue to DebugModule as is, even when it is null.
        return DebugModule.getActionFromBasicItem(this.itemValue);
    }

    @Override // com.alibaba.vase.v2.petals.rankscrollalbum.RankScrollAlbumItemContract$Model
    public String getImageUrl() {
        String imageUrl;
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            imageUrl = basicItemValue.img;
            if (TextUtils.isEmpty(imageUrl)) {
                Map<Integer, BasicItemValue> entries = this.itemData;
                // The 0 is autoboxed to Integer to match the map's key type. An empty map or an
                // absent key 0 leaves the empty or null img as the result.
                if (entries != null && entries.size() > 0 && entries.get(0) != null) {
                    imageUrl = this.itemData.get(0).img;
                }
            }
        } else {
            imageUrl = null;
        }
        return imageUrl;
    }

    @Override // com.alibaba.vase.v2.petals.rankscrollalbum.RankScrollAlbumItemContract$Model
    public int getItemCount() {
        // Counts entries, so a map with keys 0 and 5 reports 2.
        Map<Integer, BasicItemValue> entries = this.itemData;
        if (entries != null) {
            return entries.size();
        }
        return 0;
    }

    @Override // com.alibaba.vase.v2.petals.rankscrollalbum.RankScrollAlbumItemContract$Model
    public String getSubtitle() {
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            return basicItemValue.subtitle;
        }
        return null;
    }

    @Override // com.alibaba.vase.v2.petals.rankscrollalbum.RankScrollAlbumItemContract$Model
    public String getTitle() {
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            return basicItemValue.title;
        }
        return null;
    }

    /**
     * A missing entry or missing rankInfo yields trend 0 instead of reading through null.
     */
    @Override // com.alibaba.vase.v2.petals.rankscrollalbum.RankScrollAlbumItemContract$Model
    public int getTrendAt(int index) {
        RankInfo rankInfo;
        Map<Integer, BasicItemValue> entries = this.itemData;
        if (!(entries == null || entries.get(Integer.valueOf(index)) == null || (rankInfo = this.itemData.get(Integer.valueOf(index)).rankInfo) == null)) {
            return rankInfo.trend;
        }
        return 0;
    }

    @Override
    public void parseModel(ComponentItem data) {
        this.item = data;
        this.itemValue = DebugModule.getBasicItemValue(data);
        if (this.itemValue != null) {
            this.itemData = this.itemValue.itemData;
            // The color is read only under the exact key backgroundColor; the string found there
            // is parsed with 0 passed as ColorParser's second argument.
            JSONObject propertyData = data.getProperty().getData();
            if (propertyData != null && propertyData.containsKey("backgroundColor")) {
                this.backgroundColor = ColorParser.parseColor(propertyData.getString("backgroundColor"), 0);
            }
        }
    }

    @Override // com.alibaba.vase.v2.petals.rankscrollalbum.RankScrollAlbumItemContract$Model
    public Popularity getPopularityAt(int index) {
        Map<Integer, BasicItemValue> entries = this.itemData;
        if (entries != null && entries.get(Integer.valueOf(index)) != null) {
            return entries.get(Integer.valueOf(index)).popularity;
        }
        return null;
    }
}
