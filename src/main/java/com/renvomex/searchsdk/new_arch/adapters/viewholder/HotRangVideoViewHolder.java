/*
 * Binds a node's data, converted to HotRangeListHotEventsVideoDTO, into a hot-event video row. The
 * row has a title led by a rank badge, either hot info or the uploader name, a poster with its
 * duration, a spoken description, and exposure and click tracking. The constructor fixes the
 * poster size once, and bind sets the content each time the holder is reused.
 */
package com.renvomex.searchsdk.new_arch.adapters.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.view.View;
import android.view.ViewGroup;

import search.ut.SearchTrackUtils;
import app.dimen.SizeTokens;
import common.collection.ListUtils;
import app.common.helpers.MiscUtils;
import app.home.util.HomeUtils;
import search.util.SearchUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.cell.hot_range_list_hot_events_video.RankViewDrawable;
import com.renvomex.searchsdk.new_arch.cell.hot_range_list_hot_events_video.dto.HotRangeListHotEventsVideoDTO;
import com.renvomex.searchsdk.new_arch.dto.Action;
import com.youku.arch.v2.core.Node;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;

import java.util.HashMap;

public class HotRangVideoViewHolder<D extends Node> extends SearchBaseViewHolder<D> {
    
    public YKTextView      titleView;
    public YKTextView      uploadUserNameView;
    public YKIconFontTextView hotInfoView;
    public YKImageView        posterImageView;
    
    public Context context;

    public HotRangVideoViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        titleView = itemView.findViewById(R.id.title);
        uploadUserNameView = itemView.findViewById(R.id.upload_user_name);
        hotInfoView = itemView.findViewById(R.id.hot_info);
        posterImageView = itemView.findViewById(R.id.poster_image_view);

        ViewGroup.LayoutParams layoutParams = posterImageView.getLayoutParams();
        // The poster is 116 by 65 dp, scaled by the largest font-mode factor so it grows with
        // enlarged text. The pixel product is truncated to int; for example, a factor of 1.2 makes
        // it 139.2 by 78 dp before truncation.
        layoutParams.width = (int) (HomeUtils.dpToPx(context, 116.0f) * SizeTokens.getFontModeMaxScale());
        layoutParams.height = (int) (HomeUtils.dpToPx(context, 65.0f) * SizeTokens.getFontModeMaxScale());
        posterImageView.setLayoutParams(layoutParams);
    }

    @Override
    public void bind(D data) {
        JSONObject obj = data.data;
        // Null data or a failed conversion returns early, leaving the row as it was last bound.
        if (obj == null) {
            return;
        }
        HotRangeListHotEventsVideoDTO dto = obj.toJavaObject(HotRangeListHotEventsVideoDTO.class);
        if (dto == null) {
            return;
        }
        if (!TextUtils.isEmpty(dto.title)) {
            // The rank badge is sized to the title's line height and placed as a span over the
            // first character of the built text, ahead of the title. Its bounds take their width
            // from the "top_navbar_text" size token and have height 0.
            final RankViewDrawable rankIcon = new RankViewDrawable(context, titleView.getLineHeight());
            rankIcon.mRankOrderView.setRankOrder(dto.rank);
            rankIcon.setBounds(0, 0, SizeTokens.getIntTokenFromSource(context, "top_navbar_text"), 0);
            SpannableString sp = new SpannableString(MiscUtils.withLeadingSpace(" ").append(dto.title).toString());
            DynamicDrawableSpan realIt = new DynamicDrawableSpan() {
                @Override
                public Drawable getDrawable() {
                    return rankIcon;
                }
            };
            sp.setSpan(realIt, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            titleView.setText(sp);
        }

        // 如果热点信息为空则展示昵称
        if (TextUtils.isEmpty(dto.hotInfo)) {
            uploadUserNameView.setVisibility(View.VISIBLE);
            uploadUserNameView.setText(dto.uploadUserName);
        } else {
            uploadUserNameView.setVisibility(View.GONE);
        }
        hotInfoView.setText(dto.hotInfo);
        posterImageView.setImageUrl(dto.posterImage);
        posterImageView.setBottomRightText(dto.videoDuration);

        // 无障碍化服务
        SearchUtils.setContentDescriptions(itemView, String.valueOf(dto.rank), dto.title, posterImageView.getContentDescription(), dto.hotInfo, dto.uploadUserName);

        // Exposure is reported on bind. The click handler reports the click separately and adds a
        // session id as "aaid".
        SearchUtils.bindAutoTrackerWithMap(itemView, itemView, dto, null, "default_exposure_only");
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
                        }
                    }, "default_click_only");
            }
        });
    }
}
