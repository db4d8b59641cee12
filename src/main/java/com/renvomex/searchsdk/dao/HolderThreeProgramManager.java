/*
 * Shows up to three programs side by side in one search result card. The constructor inflates
 * three cards into the horizontal container with a divider between neighbours. bind fills each
 * card from the result's shows list and attaches click listeners to it. openShow opens a program
 * on one of three paths chosen by sourceTag and sends a tracking event keyed by buildShowKey. It
 * ignores a tap that comes too soon after the previous one.
 */
package com.renvomex.searchsdk.dao;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import holder.click.PosterClickListener;
import holder.click.TitleClickListener;
import app.search.card.BaseSearchResult;
import search.util.SearchUtils;
import search.ut.SearchTrackUtils;
import common.collection.ListUtils;
import app.dimen.ResCacheUtil;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.activity.DataDetailActivity;
import com.renvomex.searchsdk.data.CommonVideoInfo;
import com.renvomex.searchsdk.data.IconCorner;
import com.renvomex.searchsdk.data.SearchResultThreeProgram;
import com.youku.resource.widget.YKImageView;

/**
 * holder 三个节目
 */

public class HolderThreeProgramManager extends BaseViewHolder {

    // 常量
    public static final int INITIAL_INDEX = 0; // 初始下标

    public SparseArray<View> itemViews; // item view
    public int itemCount = 3; // 卡片数量
    public LinearLayout container;

    public HolderThreeProgramManager(View itemView) {
        super(itemView);
        container = (LinearLayout) itemView;
        if (itemViews == null) {
            itemViews = new SparseArray<>(itemCount);

            for (int i = 0; i < itemCount; i++) {
                // Cards are inflated without a parent and then added, so the children end up as
                // card, divider, card, divider, card.
                View cardView = LayoutInflater.from(activity).inflate(R.layout.soku_item_b_three_program_view, null);
                itemViews.put(i, cardView);
                container.addView(cardView);
                View layoutView = cardView.findViewById(R.id.soku_item_b_three_program_layout);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutView.getLayoutParams();
                // Width 0 with weight 1 is the LinearLayout way of sharing free width by weight.
                layoutParams.weight = 1;
                layoutParams.width = 0;
                layoutView.setLayoutParams(layoutParams);

                // A divider follows every card but the last, so three cards get two dividers.
                if (i < itemCount - 1) {
                    View divider = new View(activity);
                    container.addView(divider);
                    // getLayoutParams is read after addView because a new View has none until the
                    // container assigns its default LinearLayout params. Only the width is
                    // changed.
                    LinearLayout.LayoutParams dividerParams = (LinearLayout.LayoutParams) divider.getLayoutParams();
                    dividerParams.width = ResCacheUtil.getInstance().resourceOffset9;
                }
            }
        }
    }

    @Override
    public void bind(BaseSearchResult result) {
        // If the result's toString equals boundKey, the bound cards stay as they are.
        String key = result.toString();
        if (!TextUtils.isEmpty(boundKey) && boundKey.equals(key)) {
            return;
        }

        boundKey = key;
        SearchResultThreeProgram entity = (SearchResultThreeProgram) result;
        if (itemViews != null && itemViews.size() > 0) {
            for (int i = 0; i < itemCount; i++) {
                View item = itemViews.get(i);
                if (item != null) {
                    // Slot i is filled only if shows has more than i entries. With two shows,
                    // slots 0 and 1 are filled and slot 2 is made INVISIBLE, which keeps its space
                    // so the two cards keep their width.
                    if (entity.shows != null && entity.shows.size() > i) {
                        item.setVisibility(View.VISIBLE);
                        YKImageView poster = (YKImageView) item.findViewById(R.id.soku_item_b_three_program_image);
                        TextView title = (TextView) item.findViewById(R.id.soku_item_b_three_program_title);

                        // 更新卡片信息
                        SearchResultThreeProgram sub = entity.shows.get(i);

                        // 角标
                        poster.hideAll();
                        // After hideAll clears earlier marks, the upper right icon is set only
                        // when the show has one.
                        IconCorner icon = sub.iconUpperRight;
                        if (icon != null) {
                            poster.setTopRight(icon.displayName, IconCorner.convertIconType(icon.iconType));
                        }

                        // 信息
                        if (!TextUtils.isEmpty(sub.stripeBottom)) {
                            // Bottom stripe text wins, and only without it is a positive
                            // reputation shown.
                            poster.setBottomRightText(sub.stripeBottom);
                        } else if (sub.reputation > 0) {
                            // The formatted score is cached in extraField so later binds reuse it,
                            // and an extraField that is already non-empty is shown as is.
                            if (TextUtils.isEmpty(sub.extraField)) {
                                sub.extraField = ListUtils.formatScore(sub.reputation);
                            }
                            poster.setReputation(sub.extraField);
                        }

                        // 图片
                        poster.setImageUrl(null);
                        poster.setImageUrl(sub.vThumbUrl);

                        // 标题
                        if (!TextUtils.isEmpty(sub.title)) {
                            title.setVisibility(View.VISIBLE);
                            title.setText(sub.title);
                        } else {
                            title.setVisibility(View.GONE);
                        }

                        // New listeners are made on every real rebind, each holding the holder,
                        // the whole result, this show and its slot index. The poster and the rest
                        // of the card get separate listeners.
                        poster.setOnClickListener(new PosterClickListener(this, entity, sub, i));
                        item.setOnClickListener(new TitleClickListener(this, entity, sub, i));

                    } else {
                        item.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * showId prefers realShowId. With sourceTag -1 or any non-zero tag, the key is "show_" plus
     * that id. Only tag 0 falls back to "url_" plus playUrl when the id is empty, or to an empty
     * string when both are empty. For example, tag 0 with an empty realShowId and showId "abc"
     * gives "show_abc".
     */
    public String buildShowKey(BaseSearchResult baseSearchResult) {
        SearchResultThreeProgram result = (SearchResultThreeProgram) baseSearchResult;
        String showId = TextUtils.isEmpty(result.realShowId) ? result.showId : result.realShowId;
        StringBuilder builder = new StringBuilder();
        int sourceTag = result.sourceTag;
        if (sourceTag == -1) {
            builder.append("show_").append(showId);
        } else if (sourceTag != 0) {
            builder.append("show_").append(showId);
        } else {
            if (!TextUtils.isEmpty(showId)) {
                builder.append("show_").append(showId);
            } else if (!TextUtils.isEmpty(result.playUrl)) {
                builder.append("url_").append(result.playUrl);
            }
        }

        return builder.toString();
    }

    public final void openShow(SearchResultThreeProgram baseSearchResult, SearchResultThreeProgram result, String posType) {
        // 距上次点击不超过1秒时忽略
        long now = System.currentTimeMillis();
        ListUtils.clickTime = now;
        // lastClickTime is replaced even for ignored taps, so a steady run of taps under a second
        // apart is ignored after the first. A tap 800 ms after the previous one is dropped, and
        // one 1500 ms after goes through.
        long interval = now - ListUtils.lastClickTime;
        ListUtils.lastClickTime = now;
        if (interval <= 1000L) {
            return;
        }

        // Unlike buildShowKey, the paths below use showId directly, not realShowId.
        String showId = result.showId;
        int sourceTag = result.sourceTag;
        // Tag -1 opens the detail screen and tag 1 opens a video, both only with a non-empty
        // showId. Every other tag needs a playUrl. On each path tracking is sent after the screen
        // is opened.
        if (sourceTag == -1) {
            if (!TextUtils.isEmpty(showId)) {
                DataDetailActivity.start(activity, showId, result.title, result.vThumbUrl);
                result.utEntity.objectType = "101";
                // On this path groupId falls back to showId only when the first argument's groupId
                // is empty.
                if (TextUtils.isEmpty(baseSearchResult.utEntity.groupId)) {
                    result.utEntity.groupId = showId;
                }
                result.utEntity.objectTitle = result.title;
                SearchTrackUtils.sendResultTrack(activity, posType, buildShowKey(result), result.utEntity);
            }
        } else if (sourceTag == 1) {
            if (!TextUtils.isEmpty(showId)) {
                CommonVideoInfo videoInfo = new CommonVideoInfo();
                videoInfo.video_id = result.showId;
                int videoType;
                // showIdValid -1 maps to video type 2, and any other value maps to type 1.
                if (result.showIdValid == -1) {
                    videoType = 2;
                } else {
                    videoType = 1;
                }
                videoInfo.type = videoType;
                ListUtils.openVideo(activity, videoInfo);
                result.utEntity.objectType = "101";
                if (TextUtils.isEmpty(result.utEntity.groupId)) {
                    result.utEntity.groupId = showId;
                }
                result.utEntity.objectTitle = result.title;
                SearchTrackUtils.sendResultTrack(activity, posType, buildShowKey(result), result.utEntity);
            }
        } else {
            if (!TextUtils.isEmpty(result.playUrl)) {
                SearchUtils.openVideoPage(activity, result.title, showId, result.thumbUrl, result.cats, result.sourceId, result.playUrl);
                result.utEntity.objectType = "108";
                if (TextUtils.isEmpty(result.utEntity.groupId)) {
                    result.utEntity.groupId = showId;
                }
                // sourceId is recorded only when it is non-zero.
                if (result.sourceId != 0) {
                    result.utEntity.sourceId = String.valueOf(result.sourceId);
                }
                result.utEntity.objectTitle = result.title;
                SearchTrackUtils.sendResultTrack(activity, posType, buildShowKey(result), result.utEntity);
            }
        }
    }
}
