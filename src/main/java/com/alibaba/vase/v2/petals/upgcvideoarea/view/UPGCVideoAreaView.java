/*
 * Wires up the widgets of a UPGC video card and lets a presenter drive them through the view
 * contract. The constructor finds every widget under the given root view, and the contract methods
 * then bind text, images, click listeners and visibility. bindTopics turns "#label#" occurrences
 * in the title into colored, clickable spans that carry the matching topic to a callback.
 * setTopicVisible and setTitleVisible post their changes to the UI thread, and only when the
 * cover's context is an Activity. setCoverState and setSubtitle change visibility on the calling
 * thread.
 */
package com.alibaba.vase.v2.petals.upgcvideoarea.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.feed.util.CallbackSpan;
import app.feed.util.Callback2;
import app.feed.util.ValueLabel;
import app.log3.ViewUtils;
import device.DeviceUtil;
import app.vip.center.ImageLoader;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.vase.v2.petals.upgcvideoarea.contract.UPGCVideoAreaContract$Presenter;
import com.alibaba.vase.v2.petals.upgcvideoarea.contract.UPGCVideoAreaContract$View;
import com.alibaba.vase.v2.petals.widget.ConnectView;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.pom.feed.property.TopicDTO;
import com.youku.arch.v2.view.AbsView;

import java.util.ArrayList;
import java.util.List;

public class UPGCVideoAreaView extends AbsView<UPGCVideoAreaContract$Presenter> implements UPGCVideoAreaContract$View<UPGCVideoAreaContract$Presenter> {
    public ConnectView circleView;
    public TUrlImageView coverImage;
    public View coverShadow;
    public ConnectView goShowView;
    public View playButton;
    public ViewGroup playerContainer;
    public ConstraintLayout playerContainerGroup;
    public View postDetailContainer;
    public TextView summary;
    public TextView title;
    public View connectLayout;

    @Override
    // com.alibaba.vase.v2.petals.upgcvideoarea.contract.UPGCVideoAreaContract$View
    public TUrlImageView getCoverImageView() {
        return this.coverImage;
    }

    public UPGCVideoAreaView(View view) {
        super(view);
        this.title = (TextView) view.findViewById(R.id.video_title);
        this.coverImage = (TUrlImageView) view.findViewById(R.id.video_cover);
        this.coverImage.setClickable(true);
        this.playerContainer = (ViewGroup) view.findViewById(R.id.instance_player_container);
        this.playerContainerGroup = (ConstraintLayout) view.findViewById(R.id.player_container_group);
        this.summary = (TextView) view.findViewById(R.id.video_summary);
        this.coverShadow = view.findViewById(R.id.cover_shadow);
        this.playButton = view.findViewById(R.id.play_btn);
        // Rounded clipping is applied only on devices not rated low score. On those devices the
        // player group keeps square corners and skips outline clipping.
        if (!DeviceUtil.isLowScoreDevice()) {
            this.playerContainerGroup.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The 7dp radius is converted through the app context on every outline query,
                    // so the rounded rect follows the group's current size.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ViewUtils.dp2px(DebugConfig.getAppContext(), 7.0f));
                }
            });
            this.playerContainerGroup.setClipToOutline(true);
        }
        this.connectLayout = view.findViewById(R.id.connect_layout);
        this.goShowView = (ConnectView) view.findViewById(R.id.go_show);
        this.circleView = (ConnectView) view.findViewById(R.id.circle);
        this.postDetailContainer = view.findViewById(R.id.sv_post_detail_big_container);
    }

    /**
     * The primary connect view is the circle widget. getSecondConnectView returns the go-show
     * widget instead.
     */
    @Override // com.alibaba.vase.v2.petals.upgcvideoarea.contract.UPGCVideoAreaContract$View
    public ConnectView getConnectView() {
        return this.circleView;
    }

    @Override // com.alibaba.vase.v2.petals.upgcvideoarea.contract.UPGCVideoAreaContract$View
    public void bindTopics(String text, List<TopicDTO> topics, Callback2<TopicDTO> materialResult) {
        // An empty or null title hides the view (8 is View.GONE); otherwise it is shown (0 is
        // View.VISIBLE).
        this.title.setVisibility(TextUtils.isEmpty(text) ? 8 : 0);
        ArrayList valueLabels = null;
        // A null or empty topic list leaves valueLabels null, which sends the title down the
        // plain-text branch.
        if (topics != null && !topics.isEmpty()) {
            valueLabels = new ArrayList(topics.size());
            for (TopicDTO topicDTO : topics) {
                valueLabels.add(new ValueLabel(topicDTO, topicDTO.title));
            }
        }
        TextView titleView = this.title;
        // One fixed color is shared by every topic span in this title.
        int parseColor = Color.parseColor("#00C9AF");
        // Spans are built only when there is both title text and at least one topic. Otherwise the
        // text is set as plain text.
        if (valueLabels != null && !valueLabels.isEmpty() && !TextUtils.isEmpty(text)) {
            StringBuilder tagBuilder = new StringBuilder();
            SpannableStringBuilder spannable = new SpannableStringBuilder(text);
            for (ValueLabel valueLabel : (ArrayList<ValueLabel>) valueLabels) {
                if (valueLabel != null && !TextUtils.isEmpty(valueLabel.label)) {
                    // The search runs on the current, already edited text, because each earlier
                    // replacement shifts positions. Only the first remaining occurrence of a tag
                    // is replaced, so a repeated label converts the next "#label#" still left in
                    // the text.
                    String current = spannable.toString();
                    // The builder is reused, and the steps below change it in place, so it must be
                    // emptied before each label.
                    tagBuilder.delete(0, tagBuilder.length());
                    tagBuilder.append("#");
                    tagBuilder.append(valueLabel.label);
                    tagBuilder.append("#");
                    if (current.contains(tagBuilder.toString())) {
                        int start = current.indexOf(tagBuilder.toString());
                        // Example: text "Hi #cat# now" with label "cat" gives the tag "#cat#" of
                        // length 5, so start = 3 and end = 8. The tag becomes " #cat ", and the
                        // text reads "Hi  #cat  now".
                        int end = tagBuilder.length() + start;
                        // "#topic#" is shown as " #topic " and made clickable
                        StringBuilder trimmed = tagBuilder.deleteCharAt(tagBuilder.length() - 1);
                        if (start > 0) {
                            trimmed.insert(0, " ");
                        }
                        StringBuilder padded = trimmed.append(" ");
                        SpannableString span = new SpannableString(padded);
                        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either
                        // edge of the span would not take its color or its click handling.
                        span.setSpan(new ForegroundColorSpan(parseColor), 0, span.length(), 33);
                        // The click span pairs the shared callback with this particular label,
                        // which lets the callback tell the topics apart.
                        span.setSpan(new CallbackSpan<>(materialResult, valueLabel), 0, span.length(), 33);
                        spannable.replace(start, end, span);
                    }
                }
            }
            titleView.setText(spannable);
            // LinkMovementMethod is needed for click spans to receive touches. The transparent
            // highlight hides the press tint on the tapped span.
            titleView.setMovementMethod(LinkMovementMethod.getInstance());
            titleView.setHighlightColor(titleView.getResources().getColor(android.R.color.transparent));
        } else {
            titleView.setText(text);
        }
    }

    @Override // com.alibaba.vase.v2.petals.upgcvideoarea.contract.UPGCVideoAreaContract$View
    public void setTopicVisible(boolean z) {
        // If the cover's context is not an Activity, the call does nothing at all.
        Context context = this.coverImage.getContext();
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Any running animation on the cover is cancelled first, so it cannot override
                    // the visibility set here.
                    UPGCVideoAreaView.this.coverImage.clearAnimation();
                    if (z) {
                        UPGCVideoAreaView.this.coverImage.setVisibility(View.VISIBLE);
                        UPGCVideoAreaView.this.summary.setVisibility(View.VISIBLE);
                        UPGCVideoAreaView.this.coverShadow.setVisibility(View.VISIBLE);
                        return;
                    }
                    // Hiding makes the cover INVISIBLE, which keeps its layout space, while the
                    // summary and shadow are set to GONE.
                    UPGCVideoAreaView.this.coverImage.setVisibility(View.INVISIBLE);
                    UPGCVideoAreaView.this.summary.setVisibility(View.GONE);
                    UPGCVideoAreaView.this.coverShadow.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override // com.alibaba.vase.v2.petals.upgcvideoarea.contract.UPGCVideoAreaContract$View
    public View getTopRightView() {
        return this.postDetailContainer;
    }

    @Override // com.alibaba.vase.v2.petals.upgcvideoarea.contract.UPGCVideoAreaContract$View
    public View getBottomView() {
        return this.connectLayout;
    }

    @Override // com.alibaba.vase.v2.petals.upgcvideoarea.contract.UPGCVideoAreaContract$View
    public ViewGroup getPlayerContainer() {
        return this.playerContainer;
    }

    @Override // com.alibaba.vase.v2.petals.upgcvideoarea.contract.UPGCVideoAreaContract$View
    public View getTitleView() {
        return this.title;
    }

    @Override // com.alibaba.vase.v2.petals.upgcvideoarea.contract.UPGCVideoAreaContract$View
    public void setTitleVisible(boolean z) {
        // Only the play button is toggled (VISIBLE or GONE). The same Activity-only rule as
        // setTopicVisible applies.
        Context context = this.coverImage.getContext();
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UPGCVideoAreaView.this.playButton.setVisibility(z ? 0 : 8);
                }
            });
        }
    }

    @Override // com.alibaba.vase.v2.petals.upgcvideoarea.contract.UPGCVideoAreaContract$View
    public void setCoverState(boolean visible) {
        // Unlike setTopicVisible, this runs on the caller's thread. A hidden cover is GONE, and
        // the shadow follows the cover only when it exists.
        int visibility = visible ? View.VISIBLE : View.GONE;
        this.coverImage.setVisibility(visibility);
        if (this.coverShadow != null) {
            this.coverShadow.setVisibility(visibility);
        }
    }

    @Override // com.alibaba.vase.v2.petals.upgcvideoarea.contract.UPGCVideoAreaContract$View
    public ConnectView getSecondConnectView() {
        return this.goShowView;
    }

    @Override // com.alibaba.vase.v2.petals.upgcvideoarea.contract.UPGCVideoAreaContract$View
    public void setTitle(String imageUrl) {
        TUrlImageView tUrlImageView = this.coverImage;
        if (tUrlImageView != null) {
            // imageUrl is loaded as the cover image; auto release is then turned off on the cover.
            ImageLoader.loadImage(tUrlImageView, imageUrl);
            this.coverImage.setAutoRelease(false);
        }
    }

    @Override // com.alibaba.vase.v2.petals.upgcvideoarea.contract.UPGCVideoAreaContract$View
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.goShowView.setOnClickListener(onClickListener);
        this.circleView.setOnClickListener(onClickListener);
        this.renderView.setOnClickListener(onClickListener);
        this.title.setOnClickListener(onClickListener);
        this.coverImage.setOnClickListener(onClickListener);
        this.postDetailContainer.setOnClickListener(onClickListener);
    }

    @Override // com.alibaba.vase.v2.petals.upgcvideoarea.contract.UPGCVideoAreaContract$View
    public void setSubtitle(String subtitle) {
        // A null or empty subtitle only hides the summary, leaving its previous text in place.
        if (TextUtils.isEmpty(subtitle)) {
            this.summary.setVisibility(View.GONE);
            return;
        }
        this.summary.setVisibility(View.VISIBLE);
        this.summary.setText(subtitle);
    }
}
