/*
 * Medal entry in the channel header: an inflated layout holding a Lottie animation, a static medal
 * icon and a title. Callers load the animation from a string or a URL, set its repeat count, and
 * switch between the animation and the icon with setLottieVisible. The string setters skip empty
 * input, so the earlier content stays.
 */
package com.youku.personchannel.card.header.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;

public class HeaderMedalView extends RelativeLayout {

    public LottieAnimationView lottieView;//个人中心勋章动画
    public ImageView medalIconView;//个人中心勋章原状态
    public TextView titleTextView;//个人中心勋章的标题

    public HeaderMedalView(Context context) {
        super(context);
        initView(context);
    }

    public HeaderMedalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HeaderMedalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        RelativeLayout.inflate(context, R.layout.pc_channel_header_medal, this);
        lottieView = (LottieAnimationView) findViewById(R.id.pc_login_medal_lottie);
        titleTextView = (TextView) findViewById(R.id.pc_login_medal_text);
        ImageView arrowView = (ImageView) findViewById(R.id.pc_login_medal_arrow);
        medalIconView = (ImageView) findViewById(R.id.pc_medal_icon);
    }

    public void setLottieDataJson(String json) {
        if (!DebugModule.isEmptyText(json) && lottieView != null) {
            // Empty input or a missing animation view leaves the current animation untouched.
            lottieView.setAnimation(json);
        }
    }

    public void setLottieDataJsonFromUrl(String url) {
        if (!DebugModule.isEmptyText(url) && lottieView != null) {
            // The URL also serves as Lottie's cache key, so loading the same URL again can reuse
            // the cached composition.
            lottieView.setAnimationFromUrl(url, url);
        }
    }

    public void setLottieRepeat(int repeatCount) {
        if (lottieView != null) {
            // The count is passed straight to Lottie: 0 plays once, and ValueAnimator.INFINITE
            // loops.
            lottieView.setRepeatCount(repeatCount);
        }
    }

    public void setLottieVisible(boolean isVisible) {
        if (lottieView != null) {
            // Exactly one of the animation and the static icon is shown. Only lottieView is
            // null-checked, so medalIconView must have been found in the layout.
            if (isVisible) {
                lottieView.setVisibility(View.VISIBLE);
                medalIconView.setVisibility(View.GONE);
            } else {
                medalIconView.setVisibility(View.VISIBLE);
                lottieView.setVisibility(View.GONE);
            }
        }
    }

    public void setTitle(String title) {
        // Empty titles are ignored, so the previous title stays instead of being cleared.
        if (!DebugModule.isEmptyText(title)) {
            titleTextView.setText(title);
        }
    }
}
