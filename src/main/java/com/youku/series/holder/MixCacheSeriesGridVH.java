/*
 * Draws one episode as a grid cell in the mixed cache/play series list, on top of the base
 * holder's binding. bind fills the cell and then shows or hides the pre-watch icon. onTaskAdded
 * and onTaskRemoved each apply a text colour and background scheme, the first from the
 * common-panel resources and the second from the player-panel ones. Within each scheme the colour
 * depends on the base flags isCurrent and isDownloadLimited. setDownloading swaps the title text
 * for a looping, tinted Lottie animation. The click listeners that onItemStateChanged and
 * onItemProgress install pass the code 1 to the shared callback.
 */
package com.youku.series.holder;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import app.download.list.SeriesItemCallback;
import app.media.offline.language.model.DownloadTask2;
import core.app.feature.language.data.PlayInfo2;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.youku.phone.detail.data.SeriesVideo;
import com.youku.series.holder.base.MixCacheSeriesBaseVH;
import com.youku.series.util.PreWatchSeriesVideo;

/**
 * 宫格缓存选集
 */
public class MixCacheSeriesGridVH extends MixCacheSeriesBaseVH {

    /**
     * 标记视频为"预看"状态
     */
    public ImageView watchAheadIcon;

    /**
     * 视频处于缓存中状态
     */
    public LottieAnimationView downloadingAnim;

    public static final int defaultTypeId = 0;

    /**
     * Both views are looked up in the inflated item layout and may be null if a layout lacks them,
     * which is why bind and setDownloading check them before use.
     */
    public MixCacheSeriesGridVH(PlayInfo2 playInfo, View itemView, SeriesItemCallback downloadHelper) {
        super(playInfo, itemView, downloadHelper);
        watchAheadIcon = itemView.findViewById(R.id.icon_watch_ahead);
        downloadingAnim = itemView.findViewById(R.id.series_item_downing_anim);
    }

    @Override
    public void onItemStateChanged(final DownloadTask2 data, final int position) {
        // Each call replaces the item view's previous listener, so whichever of onItemStateChanged
        // or onItemProgress ran last decides the click route; 1 tags clicks from this grid holder,
        // against 2 and 3 in the list holders.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadHelper != null) {
                    downloadHelper.onItemClick(v, position, 1);
                }
            }
        });
    }

    @Override
    public void onItemProgress(final DownloadTask2 data, final int position) {
        // Same wiring as onItemStateChanged, but clicks go to onHeaderItemClick instead of
        // onItemClick.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadHelper != null) {
                    downloadHelper.onHeaderItemClick(v, position, 1);
                }
            }
        });
    }

    @Override
    public void onSelectChanged(boolean isSelected) {
        // The selected state drives the selector drawable that onTaskAdded and onTaskRemoved set
        // as the title's background.
        titleText.setSelected(isSelected);
    }

    @Override
    public void onTaskAdded(DownloadTask2 data) {
        // isCurrent is checked first, so a current item that is also download-limited still gets
        // the playing colour.
        if (isCurrent) {
            // 播放中的卡片
            titleText.setTextColor(itemView.getResources().getColor(R.color.downloadbase_panel_common_mix_grid_playing_text_color));
        } else {
            if (!isDownloadLimited) {
                titleText.setTextColor(itemView.getResources().getColor(R.color.downloadbase_panel_common_mix_grid_normal_text_color));
            } else {
                titleText.setTextColor(itemView.getResources().getColor(R.color.downloadbase_panel_common_mix_grid_banned_text_color));
            }
        }

        // 宫格背景
        titleText.setBackgroundResource(R.drawable.downloadbase_panel_common_mix_grid_bg_selector);
    }

    @Override
    public void onTaskRemoved(DownloadTask2 data) {
        if (isCurrent) {
            // 播放中的卡片
            titleText.setTextColor(itemView.getResources().getColor(R.color.downloadbase_panel_player_mix_grid_playing_text_color));
        } else {
            if (!isDownloadLimited) {
                titleText.setTextColor(itemView.getResources().getColor(R.color.downloadbase_panel_player_mix_grid_normal_text_color));
            } else {
                titleText.setTextColor(itemView.getResources().getColor(R.color.downloadbase_panel_player_mix_grid_normal_banned_color));
            }
        }

        // 宫格背景
        titleText.setBackgroundResource(R.drawable.downloadbase_panel_player_mix_grid_bg_selector);

        // Only the player-panel scheme adds this 6px padding on all four sides.
        int pd = itemView.getResources().getDimensionPixelOffset(R.dimen.detail_base_6px);
        itemView.setPadding(pd, pd, pd, pd);
    }

    @Override
    public String getTitle(DownloadTask2 data) {
        // The grid cell shows the stage string rather than the full title; data must be non-null
        // here.
        return data.getStage();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onCacheCleared() {
    }

    @Override
    public void bind(DownloadTask2 data, int position) {
        super.bind(data, position);

        // Items that are not SeriesVideo leave the icon's visibility as it was.
        if (data instanceof SeriesVideo) {
            /**
             * 标记"预看"icon
             */
            SeriesVideo seriesVideo = (SeriesVideo) data;
            // PreWatchSeriesVideo items show the icon and every other SeriesVideo hides it, so a
            // recycled cell never keeps a stale icon.
            if (watchAheadIcon != null) {
                if (seriesVideo instanceof PreWatchSeriesVideo) {
                    watchAheadIcon.setVisibility(View.VISIBLE);
                } else {
                    watchAheadIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void setDownloading(boolean downloading) {
        // 播放/缓存状态使用lottie动画
        if (null == downloadingAnim) {
            // Without the animation view in the layout, the base holder's own downloading display
            // is used.
            super.setDownloading(downloading);
            return;
        }

        if (downloading) {
            // The title is blanked so that only the animation shows in the cell while downloading.
            titleText.setText("");
            downloadingAnim.setAnimation("playing_anim.json");
            downloadingAnim.setImageAssetsFolder("cache");
            downloadingAnim.loop(true);

            // The tint is applied only when the view has a context with resources.
            if (null != downloadingAnim.getContext() && null != downloadingAnim.getContext().getResources()) {
                downloadingAnim.setBackgroundTintList(
                    ColorStateList.valueOf(Color.parseColor("#F84637")));
            }

            // The same red is also passed to the base helper, so the animation is tinted as well
            // as its background.
            MixCacheSeriesBaseVH.tintAnimation(downloadingAnim, Color.parseColor("#F84637"));
            downloadingAnim.playAnimation();
        } else {
            // Resource 0 clears the drawable, and cancelAnimation stops the looping playback
            // started above.
            downloadingAnim.setImageResource(0);
            downloadingAnim.cancelAnimation();
        }
    }
}
