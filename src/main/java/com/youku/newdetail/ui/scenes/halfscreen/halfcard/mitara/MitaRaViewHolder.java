/*
 * Fills a landscape show card from an item's MitaRa data and marks it selected when it is the
 * playing video in a matching audio language. The steps run in order: text and image, selection
 * with the focus animation, marks, the local-cache label, then click tracking. The holder uses
 * landShowView, focusAnimator and activityDataHolder from its LandShowViewHolder parent.
 */
package com.youku.newdetail.ui.scenes.halfscreen.halfcard.mitara;

import android.view.View;

import app.core.arch.item.ComponentItem;
import detail.util.DetailUtil;
import app.detail.anim.ConfigManager2;
import app.detail.anim.MarkRenderer;
import detail.common.util.DetailViewUtils;
import app.core.dto.data.movieseries.MovieSeriesData;

import com.youku.detail.dto.movieseries.MovieSeriesItemValue;
import com.youku.newdetail.ui.scenes.halfscreen.halfcard.common.LandShowViewHolder;
import com.youku.onepage.service.detail.action.bean.ReportBean;

public class MitaRaViewHolder extends LandShowViewHolder {


    public MitaRaViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindWithLanguage(Object object, String playingVideoId, String audioLang) {
        ComponentItem item = (ComponentItem) object;
        MovieSeriesItemValue itemValue = (MovieSeriesItemValue) item.getProperty();
        MovieSeriesData data = itemValue.getMitaRaData();
        landShowView.setTitle(data.getTitle());
        landShowView.setSubTitle(data.subTitle);
        landShowView.setTag(data.tag);
        // Marks are cleared before rendering so that a recycled holder does not keep the previous
        // item's marks.
        landShowView.markContainer.hideAll();
        landShowView.setImage(data.imageUrl, data.imageFallback);
        if (playingVideoId != null && playingVideoId.equals(itemValue.getVideoId())
                && (DetailUtil.isDefaultValue(itemValue.getLangCode()) || DetailUtil.isSameLanguage(itemValue.getLangCode(), audioLang))) {
            // The ids must match, and the item's language code must be the default value or the
            // same language as audioLang. The same video in another language stays unselected.
            landShowView.setSelectedState(true);
            //选中状态
            focusAnimator.start();
        } else {
            landShowView.setSelectedState(false);
            landShowView.selectedView.setSelected(false);
            //非选中状态
            focusAnimator.stop();
        }
        MarkRenderer.renderMark(data.getMark(), landShowView.markContainer);
        String videoId = itemValue.getVideoId();
        String lang = itemValue.getLangCode();
        // The cache check uses both the video id and the language code, so a cached copy in one
        // language does not label another language's item.
        if (activityDataHolder != null && activityDataHolder.isCached(videoId, lang)) {
            landShowView.localTag.setVisibility(View.VISIBLE);
            if (ConfigManager2.getInstance().isEnabled()) {
                DetailUtil.setSpannedText(landShowView.localTag, data.getTitle(), "本地", DetailViewUtils.getTertiaryInfoColor(), DetailViewUtils.getSeparatorColor());
            } else {
                DetailUtil.setTextWithLabel(landShowView.localTag, data.getTitle(), "本地");
            }
        } else {
            landShowView.localTag.setVisibility(View.GONE);
        }
        // Click tracking uses the item value's action bean, not an action on the MitaRa data.
        if (((MovieSeriesItemValue) item.getProperty()).getActionBean() != null) {
            ReportBean reportBean = ((MovieSeriesItemValue) item.getProperty()).getActionBean().getReport();
            DetailViewUtils.trackClickReport(landShowView.actionView, reportBean, "all_tracker");
        }
    }
}
