/*
 * Draws one episode as a text-only row in the mixed cache/play series list, with binding left
 * entirely to the base holder. onTaskAdded and onTaskRemoved apply the common-panel and
 * player-panel background and title colours. The colour depends on the base flags isCurrent and
 * isDownloadLimited. Clicks pass the code 3 to the shared callback.
 */
package com.youku.series.holder;

import android.view.View;

import app.download.list.SeriesItemCallback;
import app.media.offline.language.model.DownloadTask2;
import core.app.feature.language.data.PlayInfo2;

import com.hihonor.youku.video.R;
import com.youku.series.holder.base.MixCacheSeriesBaseVH;

/**
 * 纯文字选集
 */
public class MixCacheSeriesListPureTextVH extends MixCacheSeriesBaseVH {

    public static final int defaultTypeId = 0;

    /**
     * 背景view
     */
    public View backgroundView;

    /**
     * Only the background view is looked up here; it may be null, so each use is checked.
     */
    public MixCacheSeriesListPureTextVH(PlayInfo2 playInfo, View itemView, SeriesItemCallback downloadHelper) {
        super(playInfo, itemView, downloadHelper);
        backgroundView = itemView.findViewById(R.id.bg);
    }

    @Override
    public void onItemStateChanged(final DownloadTask2 data, final int position) {
        // Replaces the row's earlier listener; 3 tags clicks as coming from the text-only holder.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadHelper != null) {
                    downloadHelper.onItemClick(v, position, 3);
                }
            }
        });
    }

    @Override
    public void onItemProgress(final DownloadTask2 data, final int position) {
        // Same wiring, routed to onHeaderItemClick.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadHelper != null) {
                    downloadHelper.onHeaderItemClick(v, position, 3);
                }
            }
        });
    }

    @Override
    public void onSelectChanged(boolean isSelected) {
        // Selection is set on the background view, which carries the selector drawable.
        if (backgroundView != null) {
            backgroundView.setSelected(isSelected);
        }
    }

    @Override
    public void onTaskAdded(DownloadTask2 data) {
        // 纯文字卡片背景
        if (backgroundView != null) {
            backgroundView.setBackgroundResource(R.drawable.downloadbase_panel_common_mix_list_puretext_bg_selector);
        }

        // isCurrent takes precedence over the download limit, as in the other holders.
        if (isCurrent) {
            // 播放中的卡片
            titleText.setTextColor(itemView.getResources().getColor(R.color.downloadbase_panel_common_mix_list_playing_text_color));
        } else {
            if (!isDownloadLimited) {
                titleText.setTextColor(itemView.getResources().getColor(R.color.downloadbase_panel_common_mix_list_primary_text_color));
            } else {
                titleText.setTextColor(itemView.getResources().getColor(R.color.downloadbase_panel_common_mix_list_primary_banned_color));
            }
        }
    }

    @Override
    public void onTaskRemoved(DownloadTask2 data) {
        // 纯文字卡片背景
        if (backgroundView != null) {
            backgroundView.setBackgroundResource(R.drawable.downloadbase_panel_player_mix_list_puretext_bg_selector);
        }

        // Player-panel counterpart of onTaskAdded's colour choice, with the same precedence.
        if (isCurrent) {
            // 播放中的卡片
            titleText.setTextColor(itemView.getResources().getColor(R.color.downloadbase_panel_player_mix_list_playing_text_color));
        } else {
            if (!isDownloadLimited) {
                titleText.setTextColor(itemView.getResources().getColor(R.color.downloadbase_panel_player_mix_list_primary_text_color));
            } else {
                titleText.setTextColor(itemView.getResources().getColor(R.color.downloadbase_panel_player_mix_list_primary_banned_color));
            }
        }
    }

    @Override
    public String getTitle(DownloadTask2 data) {
        return data.getTitle();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onCacheCleared() {
    }

    @Override
    public void bind(DownloadTask2 data, int position) {
        // Nothing is added to the base binding; the title comes from getTitle above.
        super.bind(data, position);
    }
}
