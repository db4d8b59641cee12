/*
 * Builds rank card data from one ComponentItem. parseModel keeps the raw item for rank
 * computation, extracts a BasicItemValue through DebugModule, and copies title, subtitle, image
 * and uploader name into fields. The other getters read trend, tag, popularity, summary, mark and
 * reason from the stored value each time, returning null, 0 or false when it is absent. When no
 * value is found, the copied fields keep their earlier values, while data is always replaced.
 */
package com.alibaba.vase.v2.petals.simplehorizontalrank;

import app.core.arch.item.ComponentItem;
import app.rank.util.RankUtils;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.pom.property.Popularity;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.v2.view.AbsModel;

public class SimpleHorizontalRankModel extends AbsModel<ComponentItem> implements SimpleHorizontalRankContract$Model<ComponentItem> {

    // 图片
    public String imageUrl;
    public String title;
    public String subtitle;
    public BasicItemValue itemValue;
    public ComponentItem data;
    public String uploaderName;

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public int getRankIndex() {
        // The rank is computed from the raw item through RankUtils rather than from itemValue, so
        // it depends on data being stored first in parseModel.
        return RankUtils.computeRank(data);
    }

    @Override
    public int getTrend() {
        // The trend is 0 when either the value or its rankInfo is missing.
        return itemValue != null && itemValue.rankInfo != null ? itemValue.rankInfo.trend : 0;
    }

    @Override
    public BasicItemValue.RecommendTag getRecommendTag() {
        return itemValue != null ? itemValue.recommendTag : null;
    }

    @Override
    public Popularity getPopularity() {
        return itemValue != null ? itemValue.popularity : null;
    }

    @Override
    public String getSummary() {
        return itemValue != null ? itemValue.summary : null;
    }

    @Override
    public boolean isScoreSummary() {
        return itemValue != null && "SCORE".equalsIgnoreCase(itemValue.summaryType);
    }

    @Override
    public Mark getMark() {
        return itemValue != null ? itemValue.mark : null;
    }

    @Override
    public Reason getReason() {
        return itemValue != null ? itemValue.reason : null;
    }

    @Override
    public String getUploaderName() {
        return uploaderName;
    }

    @Override
    public Action getAction() {
        return DebugModule.getActionFromBasicItem(itemValue);
    }


    @Override
    public void parseModel(ComponentItem data) {
        this.data = data;

        itemValue = DebugModule.getBasicItemValue(data);
        if (itemValue != null) {
            this.title = itemValue.title;
            this.subtitle = itemValue.subtitle;
            this.imageUrl = itemValue.img;
            final UploaderDTO uploaderDTO = itemValue.uploader;
            // Only the uploader's name is kept. A missing uploader gives null, which the presenter
            // passes to setUploaderName when there is no reason.
            this.uploaderName = uploaderDTO != null ? uploaderDTO.name : null;
        }
    }
}
