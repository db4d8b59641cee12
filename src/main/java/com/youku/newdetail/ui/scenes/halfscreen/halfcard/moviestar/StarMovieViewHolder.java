/*
 * Binds a landscape show card for a star's filmography item, taken from a StarMovieItemWrapper,
 * and highlights it when its video id equals the playing id. Unlike the MitaRa card, it ignores
 * audio language and runs no focus animation.
 */
package com.youku.newdetail.ui.scenes.halfscreen.halfcard.moviestar;

import android.view.View;

import app.detail.anim.MarkRenderer;
import detail.common.util.DetailViewUtils;
import app.core.dto.data.starmovie.StarMovieItemWrapper;
import app.core.data.model.starmovie.StarMoviePosterData;

import com.youku.detail.dto.starmovie.StarVideoItemValue;
import com.youku.newdetail.ui.scenes.halfscreen.halfcard.common.LandShowViewHolder;
import com.youku.onepage.service.detail.action.bean.ReportBean;

public class StarMovieViewHolder extends LandShowViewHolder {

    public StarMovieViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Object object, String playingVideoId) {
        StarMovieItemWrapper wrapper = (StarMovieItemWrapper)object;
        StarVideoItemValue itemValue = wrapper.itemValue;
        StarMoviePosterData data = itemValue.getVideoData();
        landShowView.setTitle(data.getTitle());
        landShowView.setSubTitle(data.subTitle);
        landShowView.setTag(data.tag);
        // Clearing first keeps a recycled card from showing the previous item's marks.
        landShowView.markContainer.hideAll();
        landShowView.setImage(data.imageUrl, data.imageFallback);
        if (playingVideoId != null && playingVideoId.equals(itemValue.getVideoId())) {
            //选中状态
            landShowView.setSelectedState(true);
        } else {
            //非选中状态
            landShowView.setSelectedState(false);
            // The selected view is also cleared explicitly so that a recycled card loses its
            // highlight.
            landShowView.selectedView.setSelected(false);
        }
        MarkRenderer.renderMark(data.getMark(), landShowView.markContainer);
        // Click tracking is attached only when the poster data carries an action.
        if (data.getAction() !=null) {
            ReportBean reportBean = data.getAction().getReport();
            DetailViewUtils.trackClickReport(landShowView.actionView, reportBean, "all_tracker");
        }
    }
}
