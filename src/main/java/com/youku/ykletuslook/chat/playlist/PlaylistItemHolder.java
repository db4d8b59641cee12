/*
 * Binds one playlist entity into a row: title, cover image, score and corner tag. The row of the
 * current video gets a bold blue title at full opacity and the playing indicator, while other rows
 * get a normal white title at 0.7 opacity with the indicator hidden.
 */
package com.youku.ykletuslook.chat.playlist;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import detail.util.DetailUtils;
import detail.common.util.DetailViewUtils;
import detail.common.util.PosterLoadingView;
import app.cyvano.playlist.AnthologyItemBinder;

import com.youku.pagecanvas.player.PlaylistEntity;

public class PlaylistItemHolder extends BasePlayListHolder {

    /**
     * Holds the row's title, subtitle and image views and binds the score and corner tag.
     */
    public AnthologyItemBinder contentViews;
    /**
     * Shows or hides the playing indicator for the current video.
     */
    public PosterLoadingView highlightController;

    public PlaylistItemHolder(View itemView) {
        super(itemView);
        contentViews = new AnthologyItemBinder(itemView);
        highlightController = new PosterLoadingView(itemView);
    }

    @Override
    public void bind(PlaylistEntity item, String currentVideoId) {
        contentViews.titleView.setText(item.getTitle());
        contentViews.titleView.setTextColor(Color.parseColor("#ffffff"));
        // 播放列表条目不显示副标题
        String subtitle = null;
        if (TextUtils.isEmpty(subtitle)) {
            contentViews.subtitleView.setVisibility(View.GONE);
        } else {
            contentViews.subtitleView.setText(subtitle);
        }
        // The placeholder is set before the cover request starts.
        DetailViewUtils.setPlaceholder(contentViews.image);
        DetailUtils.loadImage(contentViews.image, item.getCover());
        DetailUtils.applyImageStyle(contentViews.image);
        contentViews.image.hideAll();
        contentViews.bindScore(item.getSummary(), item.getSummaryType());
        contentViews.bindCornerTag(item.getNumMark());

        // A null current id, or an item without a video id, leaves the row unhighlighted.
        boolean isCurrent = currentVideoId != null && currentVideoId.equals(item.getVideoId());

        if (isCurrent) {
            contentViews.titleView.setSelected(true);
            contentViews.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            contentViews.titleView.setAlpha(1.0F);
            contentViews.titleView.setTextColor(Color.parseColor("#00b3fa"));
            highlightController.showPlaying();
        } else {
            contentViews.titleView.setSelected(false);
            contentViews.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            contentViews.titleView.setAlpha(0.7F);
            contentViews.titleView.setTextColor(Color.parseColor("#ffffff"));
            highlightController.hidePlaying();
        }

    }

}
