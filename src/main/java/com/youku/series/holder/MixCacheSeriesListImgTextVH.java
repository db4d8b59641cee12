/*
 * Draws one episode as a list row with a thumbnail, title, subtitle, corner label and language
 * badge in the mixed cache/play series list. bind adds the corner label and image URL after the
 * base holder's binding. onTaskAdded and onTaskRemoved set the background, the title's right
 * padding and the title and subtitle colours, from the common-panel and player-panel resources
 * respectively. The current item's subtitle becomes a fixed "now playing" text. Click listeners
 * pass the code 2 to the shared callback.
 */
package com.youku.series.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.download.list.SeriesItemCallback;
import c.q0.j4.language.LanguageUtils;
import app.media.offline.language.model.DownloadTask2;
import core.app.feature.language.data.PlayInfo2;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKImageView;
import com.youku.series.holder.base.MixCacheSeriesBaseVH;

/**
 * 带图文选集
 */
public class MixCacheSeriesListImgTextVH extends MixCacheSeriesBaseVH {

    //副标题
    public TextView secondaryText;
    //图片
    public YKImageView image;

    public static final int defaultTypeId = 0;

    /**
     * 背景view
     */
    public View backgroundView;

    /**
     * 腰标文字
     */
    public TextView waistText;

    /**
     * Any of these four views may be null if the layout lacks it; the methods below check each
     * before use, except titleText, which comes from the base holder.
     */
    public MixCacheSeriesListImgTextVH(PlayInfo2 playInfo, View itemView, SeriesItemCallback downloadHelper) {
        super(playInfo, itemView, downloadHelper);
        secondaryText = itemView.findViewById(R.id.secondaryText);
        image = itemView.findViewById(R.id.img);
        backgroundView = itemView.findViewById(R.id.bg);
        waistText = itemView.findViewById(R.id.waistText);
    }

    @Override
    public void onItemStateChanged(final DownloadTask2 data, final int position) {
        // Replaces any earlier listener on the row; 2 tags clicks as coming from the
        // image-and-text holder.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadHelper != null) {
                    downloadHelper.onItemClick(v, position, 2);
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
                    downloadHelper.onHeaderItemClick(v, position, 2);
                }
            }
        });
    }

    @Override
    public void onSelectChanged(boolean isSelected) {
        // Selection is shown on the background view, not the title, because the row's selector
        // drawable is set there.
        if (backgroundView != null) {
            backgroundView.setSelected(isSelected);
        }
    }

    @Override
    public void onTaskAdded(DownloadTask2 data) {
        // A null task leaves the row's styling untouched, because the non-current branches need
        // its secondary text.
        if (null == data) {
            return;
        }

        // 图文卡片背景
        if (backgroundView != null) {
            backgroundView.setBackgroundResource(R.drawable.downloadbase_panel_common_mix_list_bg_selector);
        }

        // The title keeps 52px of room at its right edge in this scheme and 74px in the
        // player-panel scheme.
        int pd = itemView.getResources().getDimensionPixelOffset(R.dimen.detail_base_52px);
        titleText.setPadding(0, 0, pd, 0);

        // The current item wins over the download limit: its subtitle is replaced by the fixed
        // text and both lines share the playing colour.
        if (isCurrent) {
            // 播放中的卡片
            titleText.setTextColor(itemView.getResources().getColor(R.color.downloadbase_panel_common_mix_list_playing_text_color));

            // 正在播放副标题
            if (secondaryText != null) {
                secondaryText.setText("正在播放");
                secondaryText.setTextColor(itemView.getResources().getColor(R.color.downloadbase_panel_common_mix_list_playing_text_color));
            }
        } else {
            // Both branches show the same secondary text; only the title and subtitle colours
            // differ with the download limit.
            if (!isDownloadLimited) {
                titleText.setTextColor(itemView.getResources().getColor(R.color.downloadbase_panel_common_mix_list_primary_text_color));

                // 未被播放的卡片
                if (secondaryText != null) {
                    secondaryText.setText(data.getSecondaryText());
                    secondaryText.setTextColor(itemView.getResources().getColor(R.color.downloadbase_panel_common_mix_list_secondary_text_color));
                }
            } else {
                titleText.setTextColor(itemView.getResources().getColor(R.color.downloadbase_panel_common_mix_list_primary_banned_color));

                // 未被播放的卡片
                if (secondaryText != null) {
                    secondaryText.setText(data.getSecondaryText());
                    secondaryText.setTextColor(itemView.getResources().getColor(R.color.downloadbase_panel_common_mix_list_secondary_banned_color));
                }
            }
        }
    }

    @Override
    public void onTaskRemoved(DownloadTask2 data) {
        // Same null guard as onTaskAdded.
        if (null == data) {
            return;
        }

        // 图文卡片背景
        if (backgroundView != null) {
            backgroundView.setBackgroundResource(R.drawable.downloadbase_panel_player_mix_list_bg_selector);
        }

        // Wider reserved space than onTaskAdded's 52px.
        int pd = itemView.getResources().getDimensionPixelOffset(R.dimen.detail_base_74px);
        titleText.setPadding(0, 0, pd, 0);

        // Same precedence as in onTaskAdded, but with player-panel colours.
        if (isCurrent) {
            // 播放中的卡片
            titleText.setTextColor(itemView.getResources().getColor(R.color.downloadbase_panel_player_mix_list_playing_text_color));

            // 正在播放副标题
            if (secondaryText != null) {
                secondaryText.setText("正在播放");
                secondaryText.setTextColor(itemView.getResources().getColor(R.color.downloadbase_panel_player_mix_list_playing_text_color));
            }
        } else {
            if (!isDownloadLimited) {
                titleText.setTextColor(itemView.getResources().getColor(R.color.downloadbase_panel_player_mix_list_primary_text_color));

                // 未被播放的卡片
                if (secondaryText != null) {
                    secondaryText.setText(data.getSecondaryText());
                    secondaryText.setTextColor(itemView.getResources().getColor(R.color.downloadbase_panel_player_mix_list_secondary_text_color));
                }
            } else {
                titleText.setTextColor(itemView.getResources().getColor(R.color.downloadbase_panel_player_mix_list_primary_banned_color));

                // 未被播放的卡片
                if (secondaryText != null) {
                    secondaryText.setText(data.getSecondaryText());
                    secondaryText.setTextColor(itemView.getResources().getColor(R.color.downloadbase_panel_player_mix_list_secondary_banned_color));
                }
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
        super.bind(data, position);

        // 腰标文字
        if (null != waistText) {
            // A null or empty label hides the view, so a recycled row does not keep the previous
            // item's label.
            if (!TextUtils.isEmpty(data.getWaist())) {
                waistText.setText(data.getWaist());
                waistText.setVisibility(View.VISIBLE);
            } else {
                waistText.setVisibility(View.GONE);
            }
        }

        // 载入图片
        if (image != null) {
            // The URL is passed on every bind, so a recycled row's image is replaced by the new
            // item's.
            image.setImageUrl(data.getImg());
        }
    }

    @Override
    public void setMark(String languageCode, String langMarkText) {
        // The badge goes on the image's top-right corner only when there is an image and non-empty
        // badge text.
        boolean showBageToImg = (image != null && !TextUtils.isEmpty(langMarkText));
        if (showBageToImg) {
            image.setTopRight(langMarkText, 3);
        } else if (image != null) {
            // 安全起见,置空
            image.setTopRight("", 0);
        }
        // Called in every case, so the base holder's mark views are always updated as well as the
        // image corner.
        LanguageUtils.showBadge(markText, markBg, languageCode, langMarkText);
    }
}
