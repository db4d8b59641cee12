/*
 * Displays a card that invites the first comment on an item with no comments, and can turn into a
 * quick-comment guide with three emoji replies. bindData fills the avatar and message from a
 * ZeroCommentInfo and chooses the normal or guide layout from its guideShown flag. onComplete
 * reports exposure and schedules the switch to the guide 3000 ms later, marking the item so that a
 * rebind keeps the guide state. onOffsetChanged stores the tap offsets that onClick uses to tell
 * an emoji tap, which sends a local broadcast, from any other tap, which goes to the external
 * click listener. Reporting reads the shared utParams map, and bindData resets exposed and
 * lastClickTime.
 */
package com.youku.planet.player.scrollcomment.niche4authorhold.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import shared.image.load.bitmap.process.AvatarBitmapProcessor;
import core.image.resource.util.FileHelper;
import app.home.util.HomeUtils;
import app.core.account.login.listener.LoginListener;
import app.log3.Logger2;
import app.format.PlanetUtils;
import app.main.planet.comment.common.data.model.ZeroCommentInfo;
import app.common.util.ListUtils;
import app.scroll.card.CardBinder;
import app.scroll.card.OnCompleteCallback;
import app.scroll.card.OnOffsetChangedListener;
import app.planet.card.util.stat.SpmBuilder;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.kubus.Subscribe;
import com.youku.planet.postcard.widget.FollowTextTailLayout;
import com.youku.uikit.report.ReportParams;
import com.youku.usercenter.passport.api.Passport;

import java.lang.ref.WeakReference;
import java.util.Map;

public class ScrollEmptyCommentCardView extends LinearLayout implements CardBinder<ZeroCommentInfo>, View.OnClickListener, OnCompleteCallback, OnOffsetChangedListener {
    public TUrlImageView avatarImage;
    public TextView contentText;
    /**
     * Time of the last plain click before the guide appeared. Any positive value stops a pending
     * switch to the guide, and bindData resets it to zero.
     */
    public long lastClickTime = 0L;
    public ZeroCommentInfo zeroCommentInfo;
    /**
     * Becomes true only after the guide exposure is reported. The ordinary exposure leaves it
     * false, so the guide exposure can still be sent once.
     */
    public boolean exposed = false;
    public Map<String, String> utParams;
    public OnClickListener clickListener;
    public FollowTextTailLayout commentLayout;
    public RelativeLayout guideContainer;
    public TextView laughEmojiText;
    public TextView cryEmojiText;
    public TextView likeEmojiText;
    public TUrlImageView fingerImage;
    public LinearLayout guideEmojiContainer;
    /**
     * Last offsets passed to onOffsetChanged. onClick treats them as the tap point, so they must
     * arrive before the click is handled.
     */
    public int touchX;
    public int touchY;
    /**
     * Non-null only while a listener from this card is held. bindData drops it on every rebind.
     */
    public UserLoginListener loginListener;

    @Override
    public void onOffsetChanged(int offsetX, int offsetY) {
        touchX = offsetX;
        touchY = offsetY;
    }

    @Override
    public void onComplete() {
        // The ordinary exposure does not set exposed, so every completion before the guide is
        // shown sends it again.
        reportExposure(false);
        // Switch to the quick-comment guide after a delay unless the card was clicked meanwhile
        if (lastClickTime <= 0L &&
                zeroCommentInfo != null &&
                guideContainer != null &&
                !zeroCommentInfo.guideShown) {
            // Captures the item bound now. If bindData binds a different item during the 3000 ms
            // wait, as happens when the card is reused, the delayed task returns without doing
            // anything.
            final ZeroCommentInfo boundInfo = zeroCommentInfo;
            guideContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (lastClickTime > 0 || boundInfo != zeroCommentInfo) {
                        return;
                    }
                    if (zeroCommentInfo != null) {
                        // The flag is set on the item itself, so binding the same data again
                        // restores the guide layout directly.
                        zeroCommentInfo.guideShown = true;
                    }
                    reportExposure(true);
                    if (commentLayout != null) {
                        commentLayout.setVisibility(GONE);
                    }
                    if (guideContainer != null) {
                        guideContainer.setVisibility(VISIBLE);
                        ScrollEmptyCommentCardView.this.setBackground(getResources().getDrawable(R.drawable.plante_comment_scroll_empty_comment_guide_background));

                        if (laughEmojiText != null) {
                            laughEmojiText.setText("😄");
                        }
                        if (cryEmojiText != null) {
                            cryEmojiText.setText("😂");
                        }
                        if (likeEmojiText != null) {
                            likeEmojiText.setText("😍");
                        }

                        // The guide shows the current user's avatar instead of the comment
                        // author's, or the default drawable when signed out.
                        if (!PlanetUtils.isLoggedIn()) {
                            avatarImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.home_video_avatar_default_img));
                        } else {
                            avatarImage.setImageUrl(PlanetUtils.getAvatarUrl());
                        }
                        // Registered only once while the guide is up. bindData unregisters it on
                        // every rebind and registers it again for an item in guide state.
                        if (loginListener == null) {
                            loginListener = new UserLoginListener(ScrollEmptyCommentCardView.this);
                            Passport.N(loginListener);
                        }

                        // pivotX is held at 0, so scaling X from 0.85 to 1.0 over 500 ms grows the
                        // card out from its left edge.
                        ObjectAnimator a = ObjectAnimator.ofFloat(ScrollEmptyCommentCardView.this, "pivotX", 0.0f, 0.0f);
                        ObjectAnimator b = ObjectAnimator.ofFloat(ScrollEmptyCommentCardView.this, "scaleX", 0.85f, 1.0f);
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.play(a).with(b);
                        animatorSet.setDuration(500);
                        animatorSet.start();
                    }
                }
            }, 3000);
        }
    }

    public ScrollEmptyCommentCardView(Context context) {
        super(context);
        initViews();
    }

    public ScrollEmptyCommentCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ScrollEmptyCommentCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Every constructor calls this. It inflates the layout into this view, caches its children and
     * makes the whole card a single click target whose tap regions onClick separates.
     */
    public final void initViews() {
        if(Logger2.debugEnabled) {
            hashCode();
        }
        LayoutInflater.from(getContext()).inflate(R.layout.planet_comment_scroll_empty_comment_card_layout, this);
        avatarImage = (TUrlImageView) findViewById(R.id.userIcon);
        contentText = (TextView) findViewById(R.id.commentContent);
        commentLayout = (FollowTextTailLayout) findViewById(R.id.comment_layout);
        guideContainer = (RelativeLayout) findViewById(R.id.empty_comment_guide_container);
        guideEmojiContainer = (LinearLayout) findViewById(R.id.empty_comment_guide_emoji_container);

        TextView commentPromptText = (TextView) findViewById(R.id.tv_comment_prompt);
        fingerImage = (TUrlImageView) findViewById(R.id.emptyCommentFinger);

        laughEmojiText = (TextView) findViewById(R.id.tv_laugh);
        cryEmojiText = (TextView) findViewById(R.id.tv_cry_smile);
        likeEmojiText = (TextView) findViewById(R.id.tv_like_smile);

        setOnClickListener(this);
        PlanetUtils.scaleViewLayout(avatarImage);
        fingerImage.setImageUrl("https://gw.alicdn.com/imgextra/i2/O1CN010BfXsG1jo6GEKQwGa_!!6000000004594-2-tps-63-63.png");
    }

    /**
     * Left edge of the emoji row relative to this card, equal to the container's left plus the
     * row's left inside it, for example 40 + 12 = 52 px. It is passed as the horizontal offset
     * when testing taps on each emoji view.
     */
    public final int getEmojiContainerX() {
        return guideContainer.getLeft() + guideEmojiContainer.getLeft();
    }

    @Override
    public void onClick(View v) {
        if(v == null) {
            return;
        }
        // When signed out, Passport.T is called and no click is reported or forwarded.
        if (!PlanetUtils.isLoggedIn()) {
            Passport.T(HomeUtils.application);
        } else {
            boolean isClickingEmoji = false;
            if (guideEmojiContainer != null &&
                    guideContainer != null &&
                    guideContainer.getVisibility() == VISIBLE) {
                if(Logger2.debugEnabled) {
                    guideContainer.getLeft();
                    guideEmojiContainer.getLeft();
                }
                // Emoji hit testing runs only while the guide is visible. The container's left is
                // passed as the row's offset.
                isClickingEmoji = ListUtils.isTouchInside(touchX, touchY, guideEmojiContainer, guideContainer.getLeft());
            }

            if (isClickingEmoji) {
                reportClick(3);
                Bundle bundle = new Bundle();
                if(utParams != null) {
                    bundle.putString("spmA", "micro");
                    bundle.putString("spmB", "microplayer");
                    bundle.putString("spmC", utParams.get("spmC"));
                    bundle.putString("spmD", "quickcomment_emoji");
                    bundle.putString("videoId", utParams.get("vid"));
                }
                bundle.putString("source", "quick");

                // The first emoji view containing the tap decides the content. A tap inside the
                // row that hits none of the three views sends all three emojis.
                String content = "😄😂😍";
                if (laughEmojiText != null && ListUtils.isTouchInside(touchX, touchY, laughEmojiText, getEmojiContainerX())) {
                    content = "😄😄😄";
                } else if (cryEmojiText != null && ListUtils.isTouchInside(touchX, touchY, cryEmojiText, getEmojiContainerX())) {
                    content = "😂😂😂";
                } else if (likeEmojiText != null && ListUtils.isTouchInside(touchX, touchY, likeEmojiText, getEmojiContainerX())) {
                    content = "😍😍😍";
                }

                bundle.putString("content", content);

                // Sent through LocalBroadcastManager, so only receivers registered in this process
                // for this action get the quick comment.
                Intent intent = new Intent("com.ali.youku.danmaku.send.ACTION_NEW");
                intent.putExtras(bundle);
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            } else {
                String position = "quick";
                // The view tag tells the outer listener where the tap came from: "quick" once the
                // guide is showing, or an empty string otherwise.
                if (zeroCommentInfo != null && zeroCommentInfo.guideShown) {
                    reportClick(2);
                } else {
                    reportClick(1);
                    // Only a click on the normal layout records a time, which cancels a pending
                    // switch to the guide.
                    lastClickTime = System.currentTimeMillis();
                    position = "";
                }

                if (clickListener != null) {
                    v.setTag(position);
                    clickListener.onClick(v);
                }
            }
        }
    }

    @Subscribe
    @Override
    public void setClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void setUtParam(Map<String, String> utParams) {
        this.utParams = utParams;
    }

    @Subscribe
    @Override
    public void bindData(ZeroCommentInfo data) {
        if(Logger2.debugEnabled) {
            hashCode();
        }
        // Both the avatar and the message must be non-empty. Otherwise the card is hidden and
        // returns early, leaving the previous item, flags and login listener unchanged.
        if (data == null || TextUtils.isEmpty(data.zeroCommentAvatar) || TextUtils.isEmpty(data.zeroCommentMsg)) {
            setVisibility(GONE);
            return;
        }

        this.zeroCommentInfo = data;

        PhenixOptions lormedorOptions = new PhenixOptions();
        lormedorOptions.bitmapProcessors(new AvatarBitmapProcessor());
        avatarImage.setPlaceHoldImageResId(R.drawable.home_video_avatar_default_img);
        avatarImage.setErrorImageResId(R.drawable.home_video_avatar_default_img);
        avatarImage.setLormedorOptions(lormedorOptions);
        String url = data.zeroCommentAvatar;
        if (TextUtils.isEmpty(url)) {
            url = FileHelper.getImageUrl(R.drawable.home_video_avatar_default_img);
        }
        if(zeroCommentInfo.guideShown) {
            commentLayout.setVisibility(GONE);
            guideContainer.setVisibility(VISIBLE);
            if (!PlanetUtils.isLoggedIn()) {
                avatarImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.home_video_avatar_default_img));
            } else {
                avatarImage.setImageUrl(PlanetUtils.getAvatarUrl());
            }
        } else {
            commentLayout.setVisibility(VISIBLE);
            guideContainer.setVisibility(GONE);
            // Clears the avatar left from the previously bound item before the new URL is loaded.
            avatarImage.setImageDrawable(null);
            avatarImage.setImageUrl(url);
        }

        contentText.setText(data.zeroCommentMsg);
        contentText.setContentDescription(data.zeroCommentMsg);

        // Posted so that the line count is read after layout. A message with more than one line
        // gets a taller background, and the guide state always gets the guide background.
        commentLayout.post(new Runnable() {
            @Override
            public void run() {
                if(!zeroCommentInfo.guideShown) {
                    if (commentLayout.getLineCount() > 1) {
                        ScrollEmptyCommentCardView.this.setBackground(getResources().getDrawable(R.drawable.plante_comment_scroll_empty_comment_multi_line_background));
                    } else {
                        ScrollEmptyCommentCardView.this.setBackground(getResources().getDrawable(R.drawable.plante_comment_scroll_empty_comment_background));
                    }
                } else {
                    ScrollEmptyCommentCardView.this.setBackground(getResources().getDrawable(R.drawable.plante_comment_scroll_empty_comment_guide_background));
                }
            }
        });

        // Any listener from an earlier bind is passed to Passport.Z and dropped. A new one is made
        // only for an item already in guide state, so the card holds at most one at a time.
        if(loginListener != null) {
            Passport.Z(loginListener);
            loginListener = null;
        }
        if (zeroCommentInfo.guideShown) {
            loginListener = new UserLoginListener(this);
            Passport.N(loginListener);
        }

        setVisibility(VISIBLE);
        exposed = false; //绑定到新的zeroCommentInfo，重置曝光
        lastClickTime = 0L;
    }

    /**
     * Maps 2 to quickcomment and 3 to quickcomment_emoji; 1 and any other value give gdzeroclk.
     * The feed slot is the zero-based position plus one: "4" gives feed_5 and a missing position
     * gives feed_1. A position that is not a number makes Integer.valueOf throw
     * NumberFormatException.
     */
    public final void reportClick(int position) {
        if (utParams == null) {
            return;
        }
        int feedPos = TextUtils.isEmpty(utParams.get("position")) ? 1 : Integer.valueOf(utParams.get("position")) + 1;
        String pos = "gdzeroclk";
        if(position == 2) {
            pos = "quickcomment";
        } else if(position == 3) {
            pos = "quickcomment_emoji";
        }
        String spm = SpmBuilder.buildSpm(utParams.get("spmAB"), "feed_" + feedPos, pos);
        ReportParams reportParams = new ReportParams(utParams.get("spmAB"), "_gdzeroclk");

        reportParams.append("spm", spm)
                .append("vid", utParams.get("vid"))
                .append("uid", utParams.get("uid"))
                .send();
    }

    /**
     * Does nothing without utParams. It uses the same feed-slot rule as reportClick, and only a
     * guide exposure sets exposed, so the guide exposure goes out at most once per bind.
     */
    public final void reportExposure(boolean fromQuickGuide) {
        if (exposed) {
            return;
        }
        if (utParams == null) {
            return;
        }
        int position = TextUtils.isEmpty(utParams.get("position")) ? 1 : Integer.valueOf(utParams.get("position")) + 1;
        String pos = fromQuickGuide ? "quickcomment" : "gdzeroexp";
        PlanetUtils.report(utParams, MiscUtils.buildFeedKey("feed_", position), pos, false, false, false, false);
        exposed = fromQuickGuide;
    }

    /**
     * Holds the card through a WeakReference so that the listener does not keep a detached card
     * reachable. Both login callbacks change the avatar only while the bound item is in guide
     * state.
     */
    public static class UserLoginListener implements LoginListener {
        public WeakReference<ScrollEmptyCommentCardView> viewRef;

        public UserLoginListener(ScrollEmptyCommentCardView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onUserLogin() {
            if (viewRef != null && viewRef.get() != null) {
                ScrollEmptyCommentCardView card = viewRef.get();
                if (card.zeroCommentInfo != null && card.zeroCommentInfo.guideShown) {
                    card.avatarImage.setImageDrawable(null);
                    card.avatarImage.setImageUrl(PlanetUtils.getAvatarUrl());
                }
            }
        }

        @Override
        public void onUserLogout() {
            if (viewRef != null && viewRef.get() != null) {
                ScrollEmptyCommentCardView card = viewRef.get();
                if (card.zeroCommentInfo.guideShown) {
                    card.avatarImage.setImageDrawable(card.getContext().getResources().getDrawable(R.drawable.home_video_avatar_default_img));
                }
            }
        }

        /**
         * Token, cookie and expiry events leave the card unchanged.
         */
        @Override
        public void onTokenRefreshed(String s) {

        }

        @Override
        public void onCookieRefreshed(String s) {

        }

        @Override
        public void onExpireLogout() {

        }
    }
}
