/*
 * Model for one ranked track card. It reads the image, mark and favor record from the item's
 * BasicItemValue and returns null for each when itemValue is absent. The rank is computed from the
 * item data.
 */
package com.alibaba.vase.v2.petals.trackrank;

import android.text.TextUtils;

import app.rank.util.RankUtils;
import app.core.arch.item.ComponentItem;

import com.alibaba.vasecommon.petals.basic.BasicModel;
import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Mark;

public class TrackRankItemModel extends BasicModel implements TrackRankItemContract$Model<ComponentItem> {
    @Override
    public String getImageUrl() {
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            // A gif URL wins when it is non-empty; otherwise the static img is returned, even if
            // that is empty too.
            return !TextUtils.isEmpty(basicItemValue.gifImg) ? this.itemValue.gifImg : this.itemValue.img;
        }
        return null;
    }

    @Override
    public Mark getMark() {
        Node node = this.itemValue;
        // The mark is returned only when the data's showMark is exactly 1; any other value, or
        // missing data, yields null.
        if (node != null && node.getData() != null && 1 == this.itemValue.getData().getIntValue("showMark")) {
            return this.itemValue.mark;
        }
        return null;
    }

    @Override
    public int getRank() {
        return RankUtils.computeRank(this.data);
    }

    @Override
    public FavorDTO getTrack() {
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            return basicItemValue.track;
        }
        return null;
    }
}
