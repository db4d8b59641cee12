/*
 * Adapter for a list of follow rows. Each row shows an avatar, a badge image, a name, a
 * recommendation reason, a combined count line, and a follow button. Rows come from ComponentItem
 * entries whose property is a NewFollowItemValue. The presenter supplies the follow button's text
 * and its subscribe handler, while row clicks go to bindListener. The rounded shadow background is
 * repainted only when the theme's dark mode differs from what the row last drew.
 */
package com.youku.newdetail.cms.card.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;
import com.app.feed.data.follow.FollowData;
import app.detail.anim.adapter.DetailBaseAdapter;
import app.core.detail.cms.card.common.listener.ItemClickListener;
import detail.common.util.DetailViewUtils;
import app.follow.bottom.BottomFollowClickListener;
import app.follow.bottom.FollowButtonClickListener;
import app.follow.bottom.OnFollowClickListener;
import app.detail.select.RoundRectDrawable;
import detail.util.CommonUtil;
import detail.util.DetailUtils;
import app.core.theme.manager.ThemeManager3;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.detail.dto.SubTitlesBean;
import com.youku.detail.dto.newfollow.NewFollowItemValue;
import com.youku.newdetail.cms.card.newfollow.mvp.NewFollowPresenter;
import com.youku.newdetail.cms.card.ui.customview.OneFollowButtonV2;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.resource.widget.YKCircleImageView;

import java.util.List;

public class NewFollowBottomListAdapter extends DetailBaseAdapter {
    /**
     * Read on every bind and handed to each row's click listener, so each row keeps the listener
     * that was set when it was bound.
     */
    public ItemClickListener bindListener;
    public OnFollowClickListener clickHandler;
    public Context context;
    public NewFollowPresenter presenter;

    /**
     * Caches a row's child views and finds subtitles by type for the binding code.
     */
    public class BottomFollowViewHolder extends RecyclerView.ViewHolder {
        public YKCircleImageView avatarView;
        public TextView countView;
        public OneFollowButtonV2 followButton;
        public TextView nameView;
        public TextView recommendReasonView;
        public TUrlImageView vipIconView;
        public View shadowView;
        public final NewFollowBottomListAdapter adapter = NewFollowBottomListAdapter.this;

        public BottomFollowViewHolder(View view) {
            super(view);
            this.avatarView = (YKCircleImageView) view.findViewById(R.id.bottom_follow_up_icon_id);
            this.vipIconView = (TUrlImageView) view.findViewById(R.id.bottom_star_up_v_img);
            this.nameView = (TextView) view.findViewById(R.id.bottom_follow_user_name);
            this.countView = (TextView) view.findViewById(R.id.bottom_follow_count_and_video_count_text_id);
            this.nameView = (TextView) view.findViewById(R.id.bottom_follow_user_name);
            this.followButton = (OneFollowButtonV2) view.findViewById(R.id.bottom_follow_layout);
            this.recommendReasonView = (TextView) view.findViewById(R.id.bottom_follow_recommend_reasons);
            this.shadowView = view.findViewById(R.id.v_shadow_bg);
        }

        /**
         * Linear search that returns the first entry whose type matches; it returns null for a
         * null or empty list or when nothing matches.
         */
        public final SubTitlesBean findSubTitle(List<SubTitlesBean> subTitles, String subtitleType) {
            if (subTitles == null || subTitles.size() == 0) {
                return null;
            }
            for (SubTitlesBean subTitlesBean : subTitles) {
                if (DetailUtils.contentEquals(subtitleType, subTitlesBean.getSubtitleType())) {
                    return subTitlesBean;
                }
            }
            return null;
        }
    }

    public NewFollowBottomListAdapter(Context context, NewFollowPresenter newFollowPresenter) {
        this.context = context;
        this.presenter = newFollowPresenter;
    }

    @Override
    public int getItemCount() {
        return this.dataList.size();
    }

    /**
     * Every position gets its own view type, so a holder is reused only at the position it was
     * created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BottomFollowViewHolder bottomFollowViewHolder = (BottomFollowViewHolder) viewHolder;
        ItemClickListener itemClickListener = this.bindListener;
        View view = bottomFollowViewHolder.shadowView;
        boolean isDarkMode = ThemeManager3.instance.isDarkMode();
        // The tag stores the dark-mode state last painted. A new holder has no Boolean tag, so it
        // always paints once.
        Object tag = view.getTag(R.id.currentDarkMode_id);
        // Redraw the shadow background only when the dark mode state changed
        if (!(tag instanceof Boolean) || ((Boolean) tag).booleanValue() != isDarkMode) {
            view.setTag(R.id.currentDarkMode_id, Boolean.valueOf(isDarkMode));
            int elevatedPrimaryColor = DetailViewUtils.getElevatedPrimaryColor();
            int hideableSeparatorColor = DetailViewUtils.getHideableSeparatorColor();
            int shadowOffsetLeft = CommonUtil.dipToPx(view.getContext(), 0.0f);
            int shadowOffsetTop = CommonUtil.dipToPx(view.getContext(), 2.0f);
            // Colours are read from the theme at paint time, which is why a dark-mode switch needs
            // this repaint.
            RoundRectDrawable.applyRoundRect(view, elevatedPrimaryColor, hideableSeparatorColor, view.getResources().getDimensionPixelOffset(R.dimen.radius_secondary_medium), Color.parseColor("#0F000000"), view.getContext().getResources().getDimensionPixelOffset(R.dimen.radius_secondary_medium), shadowOffsetLeft, shadowOffsetTop);
        }
        FollowData followData = null;
        // Exceptions are logged and swallowed. If one happens before followData is read, for
        // example a property of another type, followData stays null and the content binding below
        // is skipped; a later failure, in tracking, still lets that binding run.
        try {
            bottomFollowViewHolder.nameView.setTextColor(this.context.getResources().getColor(R.color.ykn_primary_info));
            bottomFollowViewHolder.countView.setTextColor(this.context.getResources().getColor(R.color.ykn_tertiary_info));
            ComponentItem componentItem = (ComponentItem) this.dataList.get(position);
            NewFollowItemValue newFollowItemValue = (NewFollowItemValue) componentItem.getProperty();
            followData = newFollowItemValue.getNewFollowItemData();
            bottomFollowViewHolder.itemView.setTag(componentItem);
            bottomFollowViewHolder.itemView.setOnClickListener(new BottomFollowClickListener(bottomFollowViewHolder, itemClickListener, componentItem));
            ActionBean actionBean = newFollowItemValue.getActionBean();
            // Tracking is attached only when the action has a report. The extra key is profile_
            // plus the position, for example profile_3 for the fourth row.
            if (!(actionBean == null || actionBean.getReport() == null)) {
                DetailViewUtils.trackReportWithExtra(bottomFollowViewHolder.itemView, actionBean.getReport(), "profile_" + position, "all_tracker", DetailViewUtils.buildUserParams(newFollowItemValue.getNewFollowItemData(), this.context));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (followData != null) {
            bottomFollowViewHolder.avatarView.setImageUrl(followData.avatarUrl);
            bottomFollowViewHolder.vipIconView.setImageUrl(followData.vipIconUrl);
            bottomFollowViewHolder.nameView.setText(followData.getTitle());
            bottomFollowViewHolder.recommendReasonView.setText(followData.recommendReason);
            List<SubTitlesBean> subTitles = followData.subTitles;
            SubTitlesBean followBean = bottomFollowViewHolder.findSubTitle(subTitles, "FOLLOW");
            SubTitlesBean videoCountBean = bottomFollowViewHolder.findSubTitle(subTitles, "VIDEO_COUNT");
            // The count line is the FOLLOW subtitle alone, the VIDEO_COUNT subtitle alone, or,
            // when both exist and the first is non-empty, both joined through a joiner created
            // with a space. With neither, the line is hidden.
            String subtitle = followBean != null ? followBean.getSubtitle() : null;
            if (videoCountBean != null) {
                subtitle = TextUtils.isEmpty(subtitle) ? videoCountBean.getSubtitle() : MiscUtils.createJoiner(subtitle, " ").append(videoCountBean.getSubtitle()).toString();
            }
            TextView textView = bottomFollowViewHolder.countView;
            boolean isEmpty = TextUtils.isEmpty(subtitle);
            int hasSubtitle = 0;
            if (!isEmpty) {
                bottomFollowViewHolder.countView.setText(subtitle);
                hasSubtitle = 1;
            }
            // 8 and 0 are View.GONE and View.VISIBLE, so an empty line takes no space; its old
            // text is not cleared, only hidden.
            textView.setVisibility(hasSubtitle == 0 ? 8 : 0);
            // The presenter sets the button label from followData. The subscribe handler it
            // returns for this row is wrapped, together with the data and position, in the
            // button's click listener.
            this.presenter.setButtonText(bottomFollowViewHolder.followButton, followData);
            bottomFollowViewHolder.followButton.setOnClickListener(new FollowButtonClickListener(bottomFollowViewHolder, this.presenter.bindFollowSubscribe(bottomFollowViewHolder, bottomFollowViewHolder.followButton, false, followData, position), followData, position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates without attaching, because RecyclerView adds the row itself.
        return new BottomFollowViewHolder(LayoutInflater.from(this.context).inflate(R.layout.new_follow_bottom_item_ly, viewGroup, false));
    }
}
