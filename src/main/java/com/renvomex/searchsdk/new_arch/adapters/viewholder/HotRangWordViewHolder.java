/*
 * Binds a node's data, converted to HotRangeListVideoDTO, into a ranked hot-word row. The row has
 * a poster with a corner tag, the rank order, title, search index, video info and an optional hot
 * comment, plus a subtitle, trend image and rank change that are hidden in car mode. Optional
 * views are shown or hidden on each bind that has data, so a reused row does not keep the previous
 * item's optional parts. bind also sets a spoken description and binds exposure and click
 * tracking, both tagged with GlobalConfig2.tagKey.
 */
package com.renvomex.searchsdk.new_arch.adapters.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import search.hotword.image.HotWordImageSetter;
import search.hotword.image.HotWordImageClearer;
import app.dimen.ResCacheUtil;
import app.dimen.GlobalConfig2;
import app.dimen.SizeTokens;
import common.collection.ListUtils;
import search.ut.SearchTrackUtils;
import search.util.SearchUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.cell.hot_range_list_video.dto.HotRangeListVideoDTO;
import com.renvomex.searchsdk.new_arch.dto.Action;
import com.renvomex.searchsdk.new_arch.dto.IconCornerDTO;
import com.renvomex.searchsdk.view.RankOrderView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.core.Node;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;

import java.util.HashMap;

public class HotRangWordViewHolder<D extends Node> extends SearchBaseViewHolder<D> {


    public YKImageView posterImageView;//封面大图
    public RankOrderView rankIconView;// 角标
    public YKTextView titleView;// 标题
    public YKTextView searchIndexTitleView;// 搜索指数Title
    public YKTextView searchIndexValueView;// 搜索指数value
    public YKTextView videoInfoView;// 视频信息
    public YKImageView hotCommentIconView;// 热评图标
    public YKTextView hotCommentView;// 热评内容
    public YKTextView rankTagView;//右下方标签/副标题
    public TUrlImageView rankTrendView;//排名趋势
    public YKTextView variationView;//排名变化值
    /**
     * Side of the square trend icon before font scaling, read from the shared resource cache.
     */
    public int trendIconSize;

    public Context context;

    public HotRangWordViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        posterImageView = itemView.findViewById(R.id.poster_image);
        rankIconView = itemView.findViewById(R.id.rank_icon);
        titleView = itemView.findViewById(R.id.title);
        searchIndexTitleView = itemView.findViewById(R.id.search_index_title);
        searchIndexValueView = itemView.findViewById(R.id.search_index_value);
        videoInfoView = itemView.findViewById(R.id.video_info);
        hotCommentIconView = itemView.findViewById(R.id.hot_comment_icon);
        hotCommentView = itemView.findViewById(R.id.hot_comment);
        rankTagView = itemView.findViewById(R.id.tv_rank_tag);
        rankTrendView = itemView.findViewById(R.id.rank_trend);
        variationView = itemView.findViewById(R.id.tv_variation);
        trendIconSize = ResCacheUtil.getInstance().resourceOffset12;
        // The trend icon is a square of trendIconSize scaled by the largest font-mode factor,
        // truncated to int.
        ViewGroup.LayoutParams lp = rankTrendView.getLayoutParams();
        lp.width = (int) (trendIconSize * SizeTokens.getFontModeMaxScale());
        lp.height = (int) (trendIconSize * SizeTokens.getFontModeMaxScale());
        rankTrendView.setLayoutParams(lp);
        ViewGroup.LayoutParams layoutParams = posterImageView.getLayoutParams();
        // The poster's layout size is scaled in place, so the layout's own dimensions are the
        // base. The float product is truncated when it is stored back into the int fields.
        layoutParams.width *= SizeTokens.getFontModeMaxScale();
        layoutParams.height *= SizeTokens.getFontModeMaxScale();
        posterImageView.setLayoutParams(layoutParams);
    }

    @Override
    public void bind(D data) {
        JSONObject obj = data.data;
        // Null data or a failed conversion returns early and leaves the views as they were last
        // bound.
        if (obj == null) {
            return;
        }
        HotRangeListVideoDTO dto = obj.toJavaObject(HotRangeListVideoDTO.class);
        if (dto == null) {
            return;
        }
        // An empty poster url, or a null corner, clears what the view showed for the previous item.
        if (!TextUtils.isEmpty(dto.posterImage)) {
            posterImageView.setImageUrl(dto.posterImage);
        } else {
            posterImageView.setImageUrl(null);
        }

        IconCornerDTO iconCornerDTO = dto.iconCorner;
        if (iconCornerDTO != null) {
            posterImageView.setTopRight(iconCornerDTO.tagText, iconCornerDTO.tagType);
        } else {
            posterImageView.setTopRight(null, 0);
        }

        // 排名
        rankIconView.setRankOrder(dto.rank);
        // 标题
        titleView.setText(dto.title);
        // 搜索指数Title
        searchIndexTitleView.setText(dto.searchIndexTitle);
        // 搜索指数value
        searchIndexValueView.setText(dto.searchIndexValue);
        // 视频信息
        videoInfoView.setText(dto.videoInfo);
        // 热评
        if (TextUtils.isEmpty(dto.hotComment)) {
            hotCommentIconView.setVisibility(View.GONE);
            hotCommentView.setVisibility(View.GONE);
        } else {
            hotCommentIconView.setVisibility(View.VISIBLE);
            hotCommentView.setVisibility(View.VISIBLE);
            hotCommentIconView.setImageUrl(dto.hotCommentIcon);
            hotCommentView.setText(dto.hotComment);
        }

        //右下方标签/副标题
        if (!SizeTokens.carMode) {
            if (TextUtils.isEmpty(dto.subtitle)) {
                rankTagView.setVisibility(View.GONE);
            } else {
                rankTagView.setVisibility(View.VISIBLE);
                rankTagView.setText(dto.subtitle);
            }
        } else {
            rankTagView.setVisibility(View.GONE);
        }

        //排名趋势标签
        if (!SizeTokens.carMode) {
            if (TextUtils.isEmpty(dto.rankImage)) {
                rankTrendView.setVisibility(View.GONE);
                //清除缓存
                rankTrendView.setImageDrawable(null);
            } else {
                rankTrendView.setVisibility(View.VISIBLE);
                // Listeners are set again on each bind, before the url, so the load result is
                // handled by a HotWordImageSetter or HotWordImageClearer built for this holder.
                // Fields of the loader's event are copied into the event types those handlers
                // take.
                rankTrendView.succListener(event -> new HotWordImageSetter(this).onHappen(new image.loader.event.ImageSuccessEvent(event.b, event.c, event.g)));
                rankTrendView.failListener(event -> new HotWordImageClearer(this).onHappen(new image.loader.event.ImageFailEvent(event.b, event.c)));
                rankTrendView.setImageUrl(dto.rankImage);
            }
        } else {
            rankTrendView.setVisibility(View.GONE);
        }

        //排名变化值
        if (!SizeTokens.carMode) {
            if (TextUtils.isEmpty(dto.rankText)) {
                variationView.setVisibility(View.GONE);
            } else {
                variationView.setVisibility(View.VISIBLE);
                variationView.setText(dto.rankText);
            }
        } else {
            variationView.setVisibility(View.GONE);
        }

        // Only the hot comment icon is kept out of accessibility; the comment text still goes into
        // the description below.
        SearchUtils.hideFromAccessibility(hotCommentIconView);

        // In the spoken description, each "w" in the search index value is replaced by "万", so
        // "12w" is read as "12万". A null value adds an empty string.
        SearchUtils.setContentDescriptions(itemView, String.valueOf(dto.rank), dto.title, posterImageView.getContentDescription(), dto.searchIndexTitle, dto.searchIndexValue != null ? dto.searchIndexValue.replace("w", "万") : "", dto.videoInfo, dto.hotComment);
        // Exposure carries the "soku_test_ab" tag. The click report below adds the session id
        // under "aaid" and the title under "k".
        SearchUtils.bindAutoTrackerWithMap(itemView, itemView, dto, new HashMap<String, String>(1) {{put("soku_test_ab", GlobalConfig2.tagKey);}}, "default_exposure_only");
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks rejected by ListUtils.isClickAllowed neither navigate nor report.
                if (!ListUtils.isClickAllowed()) {
                    return;
                }
                Action.nav(dto.action, context);
                SearchUtils.bindAutoTrackerWithMap(itemView, itemView, dto, new HashMap<String, String>(2) {
                    {
                        put("aaid", SearchTrackUtils.buildSessionId());
                        put("k", dto.title);
                        put("soku_test_ab", GlobalConfig2.tagKey);
                    }
                }, "default_click_only");
            }
        });
    }


}
