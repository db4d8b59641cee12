/*
 * The view for a ranked short-video cell. The constructor finds the title, uploader, hot-info and
 * poster views, adds bottom padding inside SearchOneNodePageActivity, and scales the poster.
 * render puts a RankViewDrawable badge in front of the title as an inline span, fills the other
 * texts and the poster with its duration, and sets accessibility descriptions. It also binds
 * exposure tracking, and installs a click listener that navigates with the DTO's action and then
 * reports a click event with a session id.
 */
package com.renvomex.searchsdk.new_arch.cell.hot_range_list_hot_events_video;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.view.View;

import app.common.helpers.MiscUtils;
import search.util.SearchUtils;
import search.ut.SearchTrackUtils;
import common.collection.ListUtils;
import app.dimen.SizeTokens;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.activities.SearchOneNodePageActivity;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBaseView;
import com.renvomex.searchsdk.new_arch.cell.hot_range_list_hot_events_video.dto.HotRangeListHotEventsVideoDTO;
import com.renvomex.searchsdk.new_arch.dto.Action;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;

import java.util.HashMap;

public class HotRangeListHotEventsVideoV extends CardBaseView<HotRangeListHotEventsVideoP> {

    public HotRangeListHotEventsVideoV(View itemView) {
        super(itemView);
        title = (YKTextView) itemView.findViewById(R.id.title);
        uploadUserName = (YKTextView) itemView.findViewById(R.id.upload_user_name);
        hotInfo = (YKIconFontTextView) itemView.findViewById(R.id.hot_info);
        posterImage = (YKImageView) itemView.findViewById(R.id.poster_image_view);
        // The extra 6 dp bottom padding is added only when the cell is hosted in
        // SearchOneNodePageActivity.
        if (mContext instanceof SearchOneNodePageActivity) {
            itemView.setPadding(0, 0, 0, ListUtils.dpToPx(mContext, 6));
        }
        scaleSize(posterImage);
    }

    public YKTextView title;
    public YKTextView uploadUserName;
    public YKIconFontTextView hotInfo;
    public YKImageView posterImage;

    public void render(HotRangeListHotEventsVideoDTO dto) {
        // When the title is empty, the title view's text is not touched. The line height is passed
        // so the badge can be centred against one line of the title.
        if (!TextUtils.isEmpty(dto.title)){
            int lineHeight = title.getLineHeight();
            final RankViewDrawable drawable = new RankViewDrawable(mContext, lineHeight);
            drawable.mRankOrderView.setRankOrder(dto.rank);
            // The width is a hint and the height is 0. RankViewDrawable.setBounds measures the
            // rank view and replaces the right edge with its measured width. The zero bottom is
            // kept and used later for vertical placement.
            drawable.setBounds(0, 0, SizeTokens.getIntTokenFromSource(mContext, "top_navbar_text"), 0);
            // The leading space is a placeholder character that the span covering index 0 to 1
            // replaces with the badge.
            SpannableString ss = new SpannableString(MiscUtils.newStringBuilder(" ").append(dto.title).toString());
            DynamicDrawableSpan span = new DynamicDrawableSpan() {

                @Override
                public Drawable getDrawable() {
                    return drawable;
                }
            };
            ss.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            title.setText(ss);
        }
        uploadUserName.setText(dto.uploadUserName);
        hotInfo.setText(dto.hotInfo);
        posterImage.setImageUrl(dto.posterImage);
        posterImage.setBottomRightText(dto.videoDuration);

        // Accessibility text is built from the rank as a string, the title, the poster's own
        // description, the hot info and the uploader name.
        SearchUtils.setContentDescriptions(getRenderView(), String.valueOf(dto.rank), dto.title, posterImage.getContentDescription(), dto.hotInfo, dto.uploadUserName);
        SearchUtils.bindAutoTrackerWithMap(getRenderView(), getRenderView(), dto, null, "default_exposure_only");
        getRenderView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When ListUtils.canNavigate returns false, the click neither navigates nor sends
                // click tracking.
                if (!ListUtils.canNavigate()) {
                    return;
                }
                Action.nav(
                        dto.action,
                        mPresenter.getActivity()
                );
                // Click tracking is sent after navigation starts, with an extra aaid entry holding
                // a new session id.
                SearchUtils.bindAutoTrackerWithMap(getRenderView(), getRenderView(), dto, new HashMap<String, String>(2) {
                    {
                        put("aaid", SearchTrackUtils.buildSessionId());
                    }
                }, "default_click_only");
            }
        });
    }
}
