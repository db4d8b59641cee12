/*
 * Screenshot button that stacks a Lottie animation, loaded from a URL, and an icon glyph in one
 * slot, and shows only one of them. The constructor picks the animation only for logged-out users
 * who have not seen it today and have not clicked within 432000000 ms (five days); otherwise it
 * shows the icon. The parent's VisibilityObserver then restarts the animation on each show. After
 * a show of more than one second, it stores the exposure time and switches to the icon for good.
 * Clicks store the click time.
 */
package com.youku.player2.plugin.screenshot2.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import app.util3.PlayerPreferences;
import player.screenshot.ScreenShotButtonResultHandler;
import player.screenshot.VisibilityObserver;
import game.adapter.GameLog;
import app.log3.ViewUtils;
import app.common.helpers.MiscUtils;
import app.core.common.api.account.LoginHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;

public class ScreenShotButton extends ScreenShotFrameLayout {

    private static final String TAG = "ScreenShotButton";

    public ScreenShotIconTextView iconView;
    public LottieAnimationView lottieView;

    public static final int DEFAULT_STATE = 0;

    /**
     * Start of the current animated show; 0 means no show is pending for the exposure record.
     */
    public long lastShowTime;

    /**
     * True while the animation, not the icon, is the visible element.
     */
    public boolean lottieShowing;

    public ScreenShotButton(Context context) {
        this(context, null);
    }

    public ScreenShotButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScreenShotButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        GameLog.trace(TAG, "ScreenShotButton()");

        // Lottie
        int lottieTopPadding = ViewUtils.dp2px(context, 6.36F);
        int lottieLeftRight = ViewUtils.dp2px(context, 6.6F);
        lottieView = new LottieAnimationView(context);
        lottieView.setAnimationFromUrl("https://assets.example/screenshot/screenshot_img_lottie.zip");
        lottieView.setFailureListener(new ScreenShotButtonResultHandler(this));
        lottieView.setPadding(lottieLeftRight, lottieTopPadding, lottieLeftRight, lottieTopPadding);
        int lottieWidth = getResources().getDimensionPixelOffset(R.dimen.ss_cut_icon_size);
        int lottieHeight = getResources().getDimensionPixelOffset(R.dimen.ss_cut_icon_height);
        LayoutParams lottieLayoutParams = new LayoutParams(lottieWidth, lottieHeight);
        addView(lottieView, lottieLayoutParams);

        // Icon
        int iconTopPadding = ViewUtils.dp2px(context, 9.0F);
        int iconOtherPadding = ViewUtils.dp2px(context, 6.0F);
        iconView = new ScreenShotIconTextView(context);
        iconView.setPadding(iconOtherPadding, iconTopPadding, iconOtherPadding, iconTopPadding);
        iconView.setText(R.string.player_screen_shot_img_icon);
        iconView.setTextColor(0xffffffff);
        iconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.player_48px));
        iconView.setShadowLayer(8.0F, 0.0F, 1.0F, Color.parseColor("#66000000"));
        iconView.setGravity(Gravity.CENTER);
        // The icon uses the animation's width so both fill the same slot.
        LayoutParams iconLayoutParams = new LayoutParams(lottieWidth, LayoutParams.WRAP_CONTENT);
        addView(iconView, iconLayoutParams);

        boolean shouldShow;
        // Logged-in users always get the icon.
        if (!LoginHelper.isLogin()) {
            long now = System.currentTimeMillis();
            String lastExposureTime = PlayerPreferences.getString("last_exposure_time");
            String lastClickedTime = PlayerPreferences.getString("last_clicked_time");
            if (GameLog.enabled) {
                StringBuilder builder = MiscUtils.buildMessage("checkShouldShowLottieView() - now:", now, " lastExposureTime:", lastExposureTime);
                MiscUtils.appendAll(builder, " lastClickedTime:", lastClickedTime, " calm down period:");
                GameLog.trace(TAG, builder.append(432000000L).toString());
            }
            try {
                // Both conditions must hold: no exposure recorded today, and either no click or a
                // click more than five days old. For example, an exposure yesterday and a click
                // six days ago show the animation, while a click four days ago shows the icon.
                boolean un1 = (TextUtils.isEmpty(lastExposureTime) || !DateUtils.isToday(Long.parseLong(lastExposureTime)));
                boolean un2 =
                    (TextUtils.isEmpty(lastClickedTime) || (now - Long.parseLong(lastClickedTime) > 432000000L));
                shouldShow = un1 && un2;
            } catch (Exception e) {
                GameLog.error(TAG, "checkShouldShowLottieView() - caught exception:" + e);
                e.printStackTrace();
                // 解析失败时将两个时间都重置为当前时间
                PlayerPreferences.putString("last_clicked_time", Long.toString(now));
                PlayerPreferences.putString("last_exposure_time", Long.toString(now));
                // After this reset, the next construction sees an exposure from today and shows
                // the icon.
                shouldShow = true;
            }
        } else {
            shouldShow = false;
        }

        if (shouldShow) {
            GameLog.trace(TAG, "showLottieView()");

            // The animation is only made visible here; it starts playing when the observer reports
            // a show.
            lottieShowing = true;

            if (lottieView != null) {
                lottieView.setVisibility(VISIBLE);
            }

            if (iconView != null) {
                iconView.setVisibility(GONE);
            }
        } else {
            showIconView();
        }

        getVisibilityObserver().addVisibilityListener(new VisibilityObserver.VisibilityListener() {
            @Override
            public void onShow() {
                GameLog.trace(TAG, "onShow()");
                if (lottieShowing) {
                    lastShowTime = System.currentTimeMillis();
                    // Each show replays from the first frame.
                    lottieView.setProgress(0f);
                    lottieView.playAnimation();
                    GameLog.trace(TAG, "onShow() - play animation");
                }
            }

            @Override
            public void onHide() {
                GameLog.trace(TAG, "onHide()");
                // An exposure counts only after more than 1000 ms on screen. A shorter show
                // records nothing and leaves the animation selected, so it replays on the next
                // show. A counted show is recorded and the icon replaces the animation.
                if (lottieShowing && lastShowTime > 0 && System.currentTimeMillis() - lastShowTime > 1000) {
                    lottieView.cancelAnimation();
                    PlayerPreferences.putString("last_exposure_time", Long.toString(lastShowTime));
                    lastShowTime = 0;
                    GameLog.trace(TAG, "onHide() - cancel animation");
                    showIconView();
                }
            }
        });
    }

    public ScreenShotIconTextView getIconView() {
        return iconView;
    }

    /**
     * This is a one-way switch: after construction, nothing here sets lottieShowing back to true.
     */
    public final void showIconView() {
        GameLog.trace(TAG, "showIconView()");

        lottieShowing = false;

        if (lottieView != null) {
            lottieView.setVisibility(GONE);
        }

        if (iconView != null) {
            iconView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        if (GameLog.enabled) {
            GameLog.trace(TAG, "setOnClickListener() - listener:" + listener);
        }
        if (listener != null) {
            super.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameLog.trace(TAG, "onClick()");
                    listener.onClick(v);
                    PlayerPreferences.putString("last_clicked_time", Long.toString(System.currentTimeMillis()));
                }
            });
        } else {
            super.setOnClickListener(null);
        }
    }
}
