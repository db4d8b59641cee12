/*
 * Binds one feed post to its card. The constructor looks up the title, image list and report views
 * and registers this object as their click listener. The vote widget is inflated from a stub only
 * when vote data arrives. The title is built by collecting topic, play-share and activity entries
 * into one highlight list for the expandable text view. Taps on the card, title or vote widget are
 * matched by identity and forwarded to the presenter.
 */
package com.youku.social.dynamic.components.feed.postarea.view;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.format.PlanetUtils;
import app.core.debug.api.config.DebugConfig;
import app.core.theme.manager.ThemeManager4;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.feed.property.ActivityData;
import com.youku.arch.v2.pom.feed.property.PlayShareDTO;
import com.youku.arch.v2.pom.feed.property.TopicDTO;
import com.youku.arch.v2.pom.feed.property.VoteVO;
import com.youku.arch.v2.view.AbsView;
import com.youku.community.postcard.widget.vote.CommonVoteView;
import com.youku.planet.uikitlite.theme.ThemeManager;
import com.youku.social.dynamic.components.feed.postarea.contract.PostAreaContract$Presenter;
import com.youku.social.dynamic.components.feed.postarea.contract.PostAreaContract$View;
import com.youku.social.dynamic.components.util.HighLightTextViewHelper;
import com.youku.social.dynamic.components.widget.ExpandTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves as the click listener for the card, title and vote widget, and as the vote
 * widget's item listener and callback.
 */
public class PostAreaView extends AbsView<PostAreaContract$Presenter> implements PostAreaContract$View<PostAreaContract$Presenter>, View.OnClickListener, CommonVoteView.OnItemActionListener, CommonVoteView.VoteCallback {
    public RecyclerView imageListView;
    public ExpandTextView postTitleView;
    public View playShareReportView;
    public View activityReportView;
    /**
     * Stays null until setVoteData inflates the stub, so getVoteView can return null and
     * hideVoteView must check for it.
     */
    public CommonVoteView voteView;

    public PostAreaView(View view) {
        super(view);
        // The whole card and the title are registered separately, so onClick can tell a title tap
        // from a tap elsewhere on the card.
        this.renderView.setOnClickListener(this);
        this.postTitleView = (ExpandTextView) view.findViewById(R.id.postTitle);
        this.postTitleView.setOnClickListener(this);
        this.playShareReportView = view.findViewById(R.id.postPlayShareReportView);
        this.activityReportView = view.findViewById(R.id.postActivityReportView);
        this.imageListView = (RecyclerView) view.findViewById(R.id.image_list);
        // Sets the image list's accessibility description; the other views get none here.
        this.imageListView.setContentDescription("图片");
    }

    @Override
    public View getVoteView() {
        return this.voteView;
    }

    @Override
    public View getPlayShareReportView() {
        return this.playShareReportView;
    }

    @Override
    public void setVoteData(VoteVO voteVO, boolean intercepted) {
        // A null vote returns without touching a vote widget that is already shown; only
        // hideVoteView hides it.
        if (voteVO == null) {
            return;
        }
        // The inflated widget is stored in the field, and that field is passed back in on every
        // later bind.
        this.voteView = (CommonVoteView) PlanetUtils.inflateStubView(this.renderView, this.voteView, R.id.common_vote_view_stub, R.id.common_vote_view);
        this.voteView.setContentDescription("投票组件");
        this.voteView.setOnItemActionListener(this);
        this.voteView.setOnClickListener(this);
        this.voteView.voteCallback = this;
        this.voteView.fromFeed = true;
        // Dark mode comes from one of two theme managers, chosen by the widget's own
        // usePlanetTheme flag.
        this.voteView.setDarkMode(this.voteView.usePlanetTheme ? ThemeManager.getInstance().isBlackTheme() : ThemeManager4.instance.isBlackStyle());
        this.voteView.setVisibility(View.VISIBLE);
        this.voteView.setShowTypeTips(false);
        this.voteView.setShowToastAfterVotedSuccess(false);
        // The intercepted flag is inverted before it is passed on.
        this.voteView.setData(voteVO, !intercepted, false);
    }

    @Override
    public View getActivityReportView() {
        return this.activityReportView;
    }

    @Override
    public View getTitleView() {
        return this.postTitleView;
    }

    @Override
    public RecyclerView getImageListView() {
        return this.imageListView;
    }

    @Override
    public void showHighLightTitle(boolean isExpand, String title, List<TopicDTO> topicDtos, PlayShareDTO playShare, ActivityData activity, HighLightTextViewHelper.HighLightClickListener clickListener, int minLines) {
        // A null or empty title hides the title view, and the topics, play share and activity are
        // then ignored.
        if (!TextUtils.isEmpty(title)) {
            this.postTitleView.setVisibility(View.VISIBLE);
            HighLightTextViewHelper.HighLightRange range = new HighLightTextViewHelper.HighLightRange();
            // start is 5 only when collapsed and minLines is not 1. With isExpand false and
            // minLines 3, the range is 5 to 3. With isExpand true it is 0 to 3. The six-argument
            // overload gives 5 to 0 when collapsed.
            range.start = !isExpand && minLines != 1 ? 5 : 0;
            range.end = minLines;
            range.clickListener = clickListener;
            // The capacity of 2 is only a starting size; the list grows with each topic and inset.
            ArrayList<HighLightTextViewHelper.HighLightData> dataList = new ArrayList<>(2);
            if (topicDtos != null && !topicDtos.isEmpty()) {
                int count = topicDtos.size();
                for (int i = 0; i < count; i++) {
                    TopicDTO topicDto = topicDtos.get(i);
                    // Only the first topic's bizIcon is checked. When it is set, one drawable
                    // inset is placed ahead of every topic entry.
                    if (i == 0) {
                        if (!TextUtils.isEmpty(topicDto.bizIcon)) {
                            dataList.add(HighLightTextViewHelper.createDrawableInset());
                        }
                    }

                    // Each topic becomes one entry keyed by its title, so the order of the list
                    // follows the order of topicDtos.
                    HighLightTextViewHelper.HighLightData data = new HighLightTextViewHelper.HighLightData(topicDto, topicDto.title);
                    data.lightTextClickListener = clickListener;
                    dataList.add(data);
                }
            }
            if (playShare != null) {
                // The divider is added only when topic entries come before it. Without topics, the
                // play-share icon opens the list with no divider.
                if (!dataList.isEmpty()) {
                    HighLightTextViewHelper.DrawableInset splitLine = new HighLightTextViewHelper.DrawableInset(null);
                    splitLine.drawableId = (R.drawable.social_dynamic_feed_card_span_split_line);
                    // getDimension returns a float in pixels, and the int cast drops any fraction.
                    splitLine.w = (int) DebugConfig.getContext().getResources().getDimension(R.dimen.resource_size_2);
                    splitLine.h = (int) DebugConfig.getContext().getResources().getDimension(R.dimen.resource_size_15);
                    splitLine.marginL = (int) DebugConfig.getContext().getResources().getDimension(R.dimen.resource_size_5);
                    splitLine.marginR = (int) DebugConfig.getContext().getResources().getDimension(R.dimen.resource_size_8);
                    // The divider, icon and text for the play share all carry the same sourceType
                    // and the share's action.
                    splitLine.sourceType = 3;
                    splitLine.action = playShare.action;

                    dataList.add(splitLine);
                }

                HighLightTextViewHelper.DrawableInset inset = new HighLightTextViewHelper.DrawableInset(null);
                inset.drawableId = (R.drawable.social_dynamic_feed_card_paly_barrage_icon);
                inset.w = (int) DebugConfig.getContext().getResources().getDimension(R.dimen.resource_size_16);
                inset.h = (int) DebugConfig.getContext().getResources().getDimension(R.dimen.resource_size_16);
                inset.marginL = 0;
                inset.marginR = (int) DebugConfig.getContext().getResources().getDimension(R.dimen.resource_size_3);
                inset.sourceType = 3;
                inset.action = playShare.action;

                dataList.add(inset);

                // Java string concatenation turns a null videoName or playPoint into the text
                // "null".
                String shareText = playShare.videoName + " " + playShare.playPoint;

                HighLightTextViewHelper.HighLightData highLightData = new HighLightTextViewHelper.HighLightData(playShare, shareText);
                highLightData.lightTextClickListener = (clickListener);
                highLightData.formatIndex = (0);
                // The play-share text uses the insert match type with formatIndex 0 and no
                // insertType, unlike the activity entries below.
                highLightData.matchType = "insert";
                highLightData.sourceType = (3);

                dataList.add(highLightData);
            }
            if (activity != null) {
                HighLightTextViewHelper.DrawableInset inset = new HighLightTextViewHelper.DrawableInset(null);
                inset.drawableId = (R.drawable.social_dynamic_feed_card_activity_icon);
                inset.w = (int) DebugConfig.getContext().getResources().getDimension(R.dimen.resource_size_10);
                inset.h = (int) DebugConfig.getContext().getResources().getDimension(R.dimen.resource_size_10);
                inset.marginL = (int) DebugConfig.getContext().getResources().getDimension(R.dimen.resource_size_2);
                inset.marginR = (int) DebugConfig.getContext().getResources().getDimension(R.dimen.resource_size_2);
                inset.sourceType = 4;
                inset.action = activity.action;
                // Both the activity icon and its text use the "end" insertType.
                inset.insertType = "end";

                dataList.add(inset);

                HighLightTextViewHelper.HighLightData highLightData = new HighLightTextViewHelper.HighLightData(activity, activity.text);
                highLightData.lightTextClickListener = (clickListener);
                highLightData.formatIndex = (0);
                highLightData.matchType = "insert";
                highLightData.insertType = ("end");
                highLightData.sourceType = (4);
                // The activity text is styled bold, in the brand info color and underlined, which
                // sets it apart from topic and play-share text.
                highLightData.typeFace = (Typeface.BOLD);
                highLightData.color = DebugConfig.getContext().getResources().getColor(R.color.ykn_brand_info);
                highLightData.enableUnderline = (true);

                dataList.add(highLightData);
            }

            // The range and highlight list are set first, and the text is set last.
            this.postTitleView.setTextViewStyle(range);
            this.postTitleView.setHighLightDataList(dataList);
            this.postTitleView.setText(title);
        } else {
            this.postTitleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showHighLightTitle(boolean isExpand, String title, List<TopicDTO> topicDtos, PlayShareDTO playShare, ActivityData activity, HighLightTextViewHelper.HighLightClickListener clickListener) {
        // Passes minLines 0, so the range ends at 0 and starts at 5 when collapsed, or at 0 when
        // expanded.
        showHighLightTitle(isExpand, title, topicDtos, playShare, activity, clickListener, 0);
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity. A click from any view other than these three does
        // nothing.
        if (v == null) {
            return;
        }

        if (v == this.renderView) {
            this.mPresenter.onContainerClick();
        } else if (v == this.postTitleView) {
            this.mPresenter.onTitleClick();
        } else if (v == this.voteView) {
            this.mPresenter.onVoteClick();
        }
    }

    @Override
    public void onItemSelected(View v, VoteVO.OptionsBean option) {
        // Only the chosen option reaches the presenter; the clicked view is not passed on.
        this.mPresenter.onVoteOptionSelected(option);
    }

    @Override
    public void hideVoteView() {
        // Acts only on a widget that exists and is not already gone. Clearing the listeners stops
        // the hidden widget from reporting taps, and setVoteData registers them again on the next
        // bind.
        if (this.voteView != null && this.voteView.getVisibility() != View.GONE) {
            this.voteView.setVisibility(View.GONE);
            this.voteView.setOnItemActionListener(null);
            this.voteView.setOnClickListener(null);
        }
    }
}
