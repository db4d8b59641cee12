/*
 * Follow area for the channel header, built from an inflated layout. It holds a follow button with
 * an optional Lottie animation, a follow group, an unfollow view with 已关注 text, and a hidden tip
 * bubble. setInitState picks which parts are visible from HeaderVO.Follow and records whether an
 * animation is present, and setText fills the labels. clearBackground depends on the flag that
 * setInitState stores, so it only has an effect after that call.
 */
package com.youku.personchannel.card.header.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.log3.ViewUtils;
import com.airbnb.lottie.LottieCompositionFactory;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.tips.YKTips;

import java.util.List;

/**
 * description :自定义'我的关注'按钮
 */
public class FollowButtonLayout extends LinearLayout {
    // 是否已经关注
    public boolean isFollowed;

    //关注动画按钮
    public LottieAnimationView followAnimationView;
    // '关注我'按钮
    public YKIconFontTextView followButton;
    //关注时的按钮
    public View followGroupView;
    public View unfollowView;
    //取消关注按钮，'已关注'文案
    public TextView followedTextView;
    public boolean hasAnimation;

    public YKTips followTipView;

    public FollowButtonLayout(Context context) {
        super(context);

        initView(context);
    }

    public FollowButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FollowButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public FollowButtonLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.pc_my_follow_layout, this);
        followAnimationView = (LottieAnimationView) findViewById(R.id.pc_follow_animation);
        // 取消关注
        unfollowView = findViewById(R.id.pc_follow_bt_unfollow);
        followedTextView = (TextView) findViewById(R.id.pc_follow_bt_unfollow_text);
        followGroupView = findViewById(R.id.pc_follow_bt_follow_group);
        // 关注我
        followButton = findViewById(R.id.pc_follow_bt_follow);

        followTipView = findViewById(R.id.follow_tip_view);
        // The tip bubble's width wraps its content, and its height is fixed at 36dp converted to
        // pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ViewUtils.dp2px(getContext(), 36));
        followTipView.setLayoutParams(layoutParams);
        followTipView.setTipsStyle(0,
                0,
                0,
                1,
                Color.argb(153, 0, 0, 0),
                Color.argb(153, 0, 0, 0));
        // INVISIBLE hides the tip but, unlike GONE, keeps its space in the layout.
        followTipView.setVisibility(View.INVISIBLE);

        // Starts loading a remote Lottie composition. The returned task is not kept, and nothing
        // here attaches it to followAnimationView.
        LottieCompositionFactory.fromUrl(getContext(), "https://gw.alicdn.com/bao/uploaded/TB1bITputTfau8jSZFwXXX1mVXa.zip");
    }

    // '关注我'按钮的背景会是动画，需要清空
    public void clearBackground() {
        // hasAnimation is only set by setInitState, so this does nothing before that call.
        if (hasAnimation){
            followButton.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    //设置初始状态
    public void setInitState(HeaderVO.Follow follow) {
        // follow must be non-null. Visibility by case: when followed, only unfollowView shows.
        // When not followed, followButton and followGroupView show, and followAnimationView shows
        // only if follow.animation is true.
        this.isFollowed = follow.isFollow;
        this.hasAnimation = follow.animation;
        // 确定是否显示'关注'按钮
        followButton.setVisibility(isFollowed ? View.GONE : View.VISIBLE);
        // 如果有渐变动画，便显示
        followAnimationView.setVisibility(isFollowed || !follow.animation ? View.GONE : View.VISIBLE);
        // '+关注'按钮
        followGroupView.setVisibility(isFollowed ? View.GONE : View.VISIBLE);
        // '已关注'按钮
        unfollowView.setVisibility(isFollowed ? View.VISIBLE : View.GONE);
    }

    /**
     * A null headerVO or an empty followBtnTitle falls back to the add_follow string. Otherwise
     * the title follows 关注我 and two spaces, so a title X gives 关注我  X.
     */
    public void setText(HeaderVO headerVO) {
        // 关注时显示的文字区域
        if (headerVO == null || TextUtils.isEmpty(headerVO.followBtnTitle)) {
            followButton.setText(getContext().getResources().getString(R.string.add_follow));
        } else {
            followButton.setText(new StringBuilder("关注我  ").append(headerVO.followBtnTitle).toString());
        }

        //背景色和文字色
        followGroupView.setBackgroundResource(R.drawable.pc_follow_background2);
        // The group background and the followed label are set on every call, whatever the title.
        followedTextView.setText(R.string.has_followed);
    }

    public void setFollowedGradientColors(List<String> colors) {
    }
}
