/*
 * A RecyclerView adapter for the bottom list of follow suggestions, whose rows are ComponentItems
 * in the inherited dataList. Each bind redraws the row's shadow background when dark mode has
 * flipped, reads the item's follow data, and sets up the row click and its tracking. It then fills
 * the avatar, badge, name, reason and a subtitle built from the FOLLOW and VIDEO_COUNT entries.
 * Button text and the subscribe binding go to the presenter, whose returned source is handed to
 * the button's click listener.
 */
package com.youku.newdetail.cms.card.newfollow.mvp;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.detail.anim.adapter.DetailBaseAdapter;
import detail.common.util.DetailViewUtils;
import app.follow.bottom.OnFollowClickListener;
import detail.util.CommonUtil;
import detail.util.DetailUtils;
import app.detail.select.RoundRectDrawable;
import app.core.arch.item.ComponentItem;
import app.main.middleware.provider.biz.subscribe.AdSource;
import app.core.theme.manager.ThemeManager3;
import app.core.detail.cms.card.common.listener.ItemClickListener;
import app.detail.follow.click.BottomFollowClickListener;
import app.detail.follow.click.FollowItemClickListener;
import com.app.feed.data.follow.FollowData;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.detail.dto.SubTitlesBean;
import com.youku.detail.dto.newfollow.NewFollowItemValue;
import com.youku.newdetail.cms.card.ui.customview.OneFollowButtonV2;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.resource.widget.YKCircleImageView;

import java.util.List;

public class NewFollowMergeBottomListAdapter extends DetailBaseAdapter<RecyclerView.ViewHolder, ComponentItem> {
    public Context context;
    public NewFollowFuncBarMergePresenter presenter;
    public OnFollowClickListener styleHelper;
    /**
     * Read once per bind and passed into that row's BottomFollowClickListener, so setting it
     * affects only rows bound afterwards; a null value is passed on as is.
     */
    public ItemClickListener listener;

    public NewFollowMergeBottomListAdapter(Context context, NewFollowFuncBarMergePresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        // dataList is inherited and must be non-null before the RecyclerView asks for the count.
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns BottomFollowViewHolder.
        BottomFollowViewHolder bottomFollowViewHolder = (BottomFollowViewHolder) holder;
        ItemClickListener listener = this.listener;
        View shadowBgView = bottomFollowViewHolder.shadowBgView;
        boolean curDarkMode = ThemeManager3.instance.isDarkMode();
        // The tag records the dark mode the background was last drawn for; on a fresh view it is
        // null, so the instanceof test fails and the drawing runs.
        Object prevDarkMode = shadowBgView.getTag(R.id.currentDarkMode_id);
        // Redraw the shadow background only on first bind or after the dark mode changed
        if (!(prevDarkMode instanceof Boolean) || ((Boolean) prevDarkMode) != curDarkMode) {
            // The tag is stored before drawing so later binds in the same mode skip the costly
            // drawable rebuild.
            shadowBgView.setTag(R.id.currentDarkMode_id, curDarkMode);
            int backgroundColor = DetailViewUtils.getElevatedPrimaryColor();
            int strokeColor = DetailViewUtils.getHideableSeparatorColor();
            // The shadow is offset only vertically, 0dp across and 2dp down, and the corner and
            // shadow radius share the same dimension.
            int dx = CommonUtil.dipToPx(shadowBgView.getContext(), 0.0f);
            int dy = CommonUtil.dipToPx(shadowBgView.getContext(), 2.0f);
            int backgroundRadius = shadowBgView.getContext().getResources().getDimensionPixelOffset(R.dimen.radius_secondary_medium);
            RoundRectDrawable.setRoundRectBackground(shadowBgView,
                    backgroundColor,
                    strokeColor,
                    shadowBgView.getResources().getDimensionPixelOffset(R.dimen.radius_secondary_medium),
                    Color.parseColor("#0F000000"),
                    backgroundRadius, dx, dy);
        }

        // Stays null if anything in the try block throws, for example when the item property is
        // not a NewFollowItemValue, and then the content block below is skipped and the row keeps
        // whatever it showed before.
        FollowData followData = null;
        try {
            // Text colors are reset on each bind so a theme change reaches rows that are rebound
            // without being recreated.
            bottomFollowViewHolder.userNameView.setTextColor(context.getResources().getColor(R.color.ykn_primary_info));
            bottomFollowViewHolder.followCountTextView.setTextColor(context.getResources().getColor(R.color.ykn_tertiary_info));
            ComponentItem item = dataList.get(position);
            NewFollowItemValue itemValue = (NewFollowItemValue) item.getProperty();
            followData = itemValue.getNewFollowItemData();
            // The item is stored as the row's tag as well as being handed to the click listener.
            bottomFollowViewHolder.itemView.setTag(item);
            bottomFollowViewHolder.itemView.setOnClickListener(new BottomFollowClickListener(bottomFollowViewHolder, listener, item));

            ActionBean actionBean = itemValue.getActionBean();
            // Tracking is attached only when the action carries a report, with a key per position,
            // so position 2 reports as "profile_2".
            if (actionBean != null && actionBean.getReport() != null) {
                DetailViewUtils.trackReportWithExtra(bottomFollowViewHolder.itemView, actionBean.getReport(),
                        "profile_" + position,
                        "all_tracker",
                        DetailViewUtils.buildUserParams(itemValue.getNewFollowItemData(), context));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (followData != null) {
            bottomFollowViewHolder.upIconView.setImageUrl(followData.iconUrl);
            bottomFollowViewHolder.upStateIconView.setImageUrl(followData.upStateIconUrl);
            bottomFollowViewHolder.userNameView.setText(followData.getTitle());
            bottomFollowViewHolder.recommendReasonView.setText(followData.recommendReason);

            List<SubTitlesBean> subTitlesBeanList = followData.subTitles;
            // Both lookups scan the same list, and a null or empty list yields null for each,
            // leaving the subtitle empty.
            SubTitlesBean followSubtitleBean = bottomFollowViewHolder.findSubTitleByType(subTitlesBeanList, "FOLLOW");
            SubTitlesBean videoCountSubtitleBean = bottomFollowViewHolder.findSubTitleByType(subTitlesBeanList, "VIDEO_COUNT");
            String title = null;

            if (followSubtitleBean != null) {
                title = followSubtitleBean.getSubtitle();
            }

            // When both entries exist the follow text comes first, then the joinWithSeparator
            // builder with a space, then the video count; with an empty follow text the video
            // count stands alone, so FOLLOW missing and VIDEO_COUNT "5 videos" gives "5 videos".
            if (videoCountSubtitleBean != null) {
                if (!TextUtils.isEmpty(title)) {
                    final StringBuilder stringBuilder = MiscUtils.joinWithSeparator(title, " ");
                    stringBuilder.append(videoCountSubtitleBean.getSubtitle());
                    title = stringBuilder.toString();
                } else {
                    title = videoCountSubtitleBean.getSubtitle();
                }
            }
            // Both empty hides the line; setText is skipped then, so the old text remains but is
            // GONE.
            final boolean isSubTitleShow = !TextUtils.isEmpty(title);
            if (isSubTitleShow) {
                bottomFollowViewHolder.followCountTextView.setText(title);
            }
            bottomFollowViewHolder.followCountTextView.setVisibility(isSubTitleShow ? View.VISIBLE : View.GONE);

            // The button text is set before the subscribe binding, and the source that binding
            // returns is captured in the click listener so a tap reports it together with this
            // row's data and position.
            presenter.setButtonText(bottomFollowViewHolder.followButton, followData);
            AdSource.SubscribeSource subscribeSource = presenter.bindFollowSubscribe(bottomFollowViewHolder, bottomFollowViewHolder.followButton, false, followData, position);
            bottomFollowViewHolder.followButton.setOnClickListener(new FollowItemClickListener(bottomFollowViewHolder, subscribeSource, followData, position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives every row its own type, so RecyclerView reuses
        // a holder only for the same position and each new position inflates a fresh row.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating against the parent without attaching lets the row take layout params from the
        // RecyclerView, which attaches it itself.
        View v = LayoutInflater.from(context).inflate(R.layout.new_follow_bottom_item_ly, parent, false);
        return new BottomFollowViewHolder(v);
    }

    /**
     * A non-static inner class, so getAdapter can reach the enclosing adapter and its presenter
     * from a holder.
     */
    public class BottomFollowViewHolder extends RecyclerView.ViewHolder {
        public YKCircleImageView upIconView;
        public TUrlImageView upStateIconView;
        public TextView userNameView;
        public TextView recommendReasonView;
        public TextView followCountTextView;
        public View shadowBgView;


        public OneFollowButtonV2 followButton;

        public NewFollowMergeBottomListAdapter getAdapter() {
            return NewFollowMergeBottomListAdapter.this;
        }

        public BottomFollowViewHolder(View itemView) {
            super(itemView);
            this.upIconView = itemView.findViewById(R.id.bottom_follow_up_icon_id);
            this.upStateIconView = itemView.findViewById(R.id.bottom_star_up_v_img);
            this.userNameView = itemView.findViewById(R.id.bottom_follow_user_name);
            this.followCountTextView = itemView.findViewById(R.id.bottom_follow_count_and_video_count_text_id);
            this.userNameView = itemView.findViewById(R.id.bottom_follow_user_name);
            // The follow button is whatever view sits under bottom_follow_layout, cast to
            // OneFollowButtonV2 on assignment.
            this.followButton =  itemView.findViewById(R.id.bottom_follow_layout);
            this.recommendReasonView = itemView.findViewById(R.id.bottom_follow_recommend_reasons);
            this.shadowBgView = itemView.findViewById(R.id.v_shadow_bg);
        }

        /**
         * Returns the first entry whose subtitle type matches, comparing the requested type
         * against each entry, or null for a null or empty list or when nothing matches.
         */
        public final SubTitlesBean findSubTitleByType(List<SubTitlesBean> subtitles, String type) {
            if (subtitles == null || subtitles.size() == 0) {
                return null;
            }

            for (SubTitlesBean subTitlesBean : subtitles) {
                if (DetailUtils.contentEquals(type, subTitlesBean.getSubtitleType())) {
                    return subTitlesBean;
                }
            }
            return null;
        }
    }
}
