/*
 * Renders the entry that invites the user to start a PK: an author line and a start button that
 * gets a scale animation on each bind. bindData stores the card and its post and fills name and
 * avatar; a tap on the cell or on the author passes the matching action's value to Nav, and a cell
 * tap also sends a "join" report. applyBackground adds the base column tint and, for the right
 * column only, swaps several drawables and a text color.
 */
package com.youku.socialcircle.page.topicpk.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import common.base.report.CommonParams;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.socialcircle.data.TopicPkCardBean;

/**
 * 话题pk—开启PK ViewHolder
 */
public class TopicStartPkViewHolder extends BaseTopicPkViewHolder {

    public View topLine;
    public TextView nameView;
    public YKCircleImageView headIcon;
    public View startPkView;
    public YKIconFontTextView startPkIcon;
    public TextView startPkText;
    /** 卡片信息 */
    public TopicPkCardBean cardBean;
    /** 帖子信息 */
    public FeedItemValue feedItem;

    public TopicStartPkViewHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void initView(View itemView) {
        topLine = itemView.findViewById(R.id.top_line);
        nameView = (TextView) itemView.findViewById(R.id.name);
        headIcon = (YKCircleImageView) itemView.findViewById(R.id.head_icon);
        startPkView = itemView.findViewById(R.id.start_pk_view);
        startPkIcon = (YKIconFontTextView) itemView.findViewById(R.id.start_pk_icon);
        startPkText = (TextView) itemView.findViewById(R.id.start_pk_text);

        nameView.setOnClickListener(this);
        headIcon.setOnClickListener(this);
        this.itemView.setOnClickListener(this);
    }

    @Override
    public void applyBackground() {
        super.applyBackground();

        // Only the right column overrides these drawables and the text color; the left column gets
        // no change here beyond the base tint.
        if (isRight) {
            topLine.setBackgroundResource(R.drawable.yk_social_topic_start_pk_top_line_right);
            startPkView.setBackgroundResource(R.drawable.yk_social_topic_start_pk_view_bg_right);
            startPkIcon.setBackgroundResource(R.drawable.yk_social_topic_start_pk_button_right);
            startPkText.setTextColor(ContextCompat.getColor(context, R.color.optionRightColor));
        }
    }

    @Override
    public void bindData(Object object) {
        // 开始PK按钮动效
        if (startPkIcon != null && startPkIcon.getContext() != null) {
            // The animation is set before the data checks, so even unusable data leaves the button
            // animated.
            startPkIcon.setAnimation(AnimationUtils.loadAnimation(startPkIcon.getContext(), R.anim.yk_social_topic_pk_add_scale));
        }
        // Cleared first so a reused holder bound to non-card data ignores clicks, since onClick
        // returns on a null feedItem.
        cardBean = null;
        feedItem = null;
        // 卡片数据
        if (object == null || !(object instanceof TopicPkCardBean)) {
            return;
        }
        this.cardBean = (TopicPkCardBean) object;
        this.feedItem = cardBean.feedItemValue;

        // Without an uploader the card stays bound, so a cell tap can still use feedItem.action.
        if (feedItem == null || feedItem.uploader == null) {
            return;
        }
        UploaderDTO uploader = feedItem.uploader;
        // 用户昵称、头像
        nameView.setText(uploader.name);
        if (!TextUtils.isEmpty(uploader.icon)) {
            headIcon.setImageUrl(uploader.icon);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Unlike the post holder, no cardType check is made here.
        if (feedItem == null) {
            return;
        }
        Action action = null;
        if (view == itemView) {
            // 卡片跳转
            action = feedItem.action;
            if (cardBean != null) {
                // 埋点上报
                CommonParams.createReport(cardBean.topicId, cardBean.voteId, "join", "cam").report(0);
            }
        } else if (view == headIcon || view == nameView) {
            // 用户头像、昵称跳转
            if (feedItem.uploader != null) {
                action = feedItem.uploader.action;
            }
        }
        // Nothing happens when the chosen action is null or its value is empty, for example a tap
        // on the avatar of a post without uploader.
        if (action != null && !TextUtils.isEmpty(action.value)) {
            // The tapped view's context is used, not the holder's.
            Context context = view.getContext();
            new Nav(context).k(action.value);
        }
    }

}
