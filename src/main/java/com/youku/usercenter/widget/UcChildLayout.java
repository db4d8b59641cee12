/*
 * Runs an attention sequence on an icon and a label. The label fades out and switches to
 * normalText while the icon scales and fades in. The icon then pulses twice, both views fade out,
 * and the label fades back in showing reportText. Each stage's end listener posts the next stage
 * through one of the Runnable fields with a delay, and each Runnable returns early unless running
 * is true, so clearing running stops the chain at its next posted step. The chain starts with
 * textDisappearAnimator. Every animator is built in onFinishInflate, which must run before any
 * stage fires.
 */
package com.youku.usercenter.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.core.ucenter.track.ExposureReporter;
import app.core.debug.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.resource.widget.YKTextView;

import java.util.Calendar;

public class UcChildLayout extends RelativeLayout {
    public TUrlImageView icon;
    public YKTextView textView;

    /**
     * Incremented each time textDisappearAnimator starts. It is 1 during the first cycle and 2
     * during the second, and it controls both the one-time exposure report and the repeat check at
     * the end of a cycle.
     */
    public int showCount = 0;
    public String reportText;
    public String normalText;
    /**
     * Must be true for any posted stage to start its animator. It is never set within this class.
     */
    public boolean running;
    public AnimatorSet iconScaleSet;
    public ObjectAnimator textAppearAnimator;
    public ObjectAnimator textDisappearAnimator;
    public AnimatorSet heartBeatSecondSet;
    public AnimatorSet heartBeatFirstSet;
    public AnimatorSet fadeOutSet;
    /**
     * Set true when a cycle's first stage starts, and false only after the label reappears at the
     * end of the last cycle.
     */
    public boolean animating = false;

    /**
     * The posted stages dereference animators built in onFinishInflate, so they must not run
     * before inflation finishes.
     */
    public Runnable startTextDisappearRunnable = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            textDisappearAnimator.start();
        }
    };

    public Runnable startHeartBeatFirstRunnable = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            heartBeatFirstSet.start();
        }
    };

    public Runnable startHeartBeatSecondRunnable = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            heartBeatSecondSet.start();
        }
    };

    public Runnable startFadeOutRunnable = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            fadeOutSet.start();
        }
    };

    public UcChildLayout(Context context) {
        super(context);
    }

    public UcChildLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UcChildLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // All animators target these two views, so both ids must exist in the inflated layout.
        icon = findViewById(R.id.ucenter_user_chid_report_icon);
        textView = findViewById(R.id.ucenter_user_chid_report_textview);
        textDisappearAnimator = ObjectAnimator.ofFloat(textView, "alpha", 1f, 0f);
        textDisappearAnimator.setDuration(100);
        textDisappearAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("UcChildLayout", MiscUtils.createBuilder("normalTextDisappearAlpha,onAnimationEnd:").append(showCount).toString());
                }
                // The label switches to normalText only while it is fully transparent. The icon
                // scale-in then fades it back up at the same time as the icon.
                textView.setText(normalText);
                // 渐渐出现图标
                iconScaleSet = new AnimatorSet();
                ObjectAnimator iconScaleX = ObjectAnimator.ofFloat(icon, "scaleX", 0.5f, 1f);
                ObjectAnimator iconScaleY = ObjectAnimator.ofFloat(icon, "scaleY", 0.5f, 1f);
                ObjectAnimator iconScaleAlpha = ObjectAnimator.ofFloat(icon, "alpha", 0f, 1f);
                ObjectAnimator alphaChildTip = ObjectAnimator.ofFloat(textView, "alpha", 0f, 1f);

                iconScaleSet.setDuration(100);

                iconScaleSet.playTogether(iconScaleX, iconScaleY, iconScaleAlpha, alphaChildTip);
                iconScaleSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (DebugConfig.isDebug()) {
                            Logger2.logVerbose("UcChildLayout", MiscUtils.createBuilder("iconScaleAnimatorSet,onAnimationEnd:").append(showCount).toString());
                        }
                        // Removing any pending copy before posting keeps at most one instance of
                        // each stage queued. The same pattern is used for every delayed stage.
                        removeCallbacks(startHeartBeatFirstRunnable);
                        postDelayed(startHeartBeatFirstRunnable, 500);
                    }
                });
                iconScaleSet.start();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("UcChildLayout", MiscUtils.createBuilder("normalTextDisappearAlpha,onAnimationStart:").append(showCount).toString());
                }
                animating = true;
                // Records the current day of the year (1 to 366) in the stored preferences when a
                // cycle begins.
                LoginHelper.putInt("uc_child_report_animator_show", "uc_child_report_animator_today_key",
                        Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
                // 曝光工具类
                if (showCount == 0) {
                    // Runs only on the first cycle, because showCount is incremented just below.
                    ExposureReporter.report("kidreport", "a2h09.8166731/c.kidreport.1", null);
                }
                showCount++;
            }
        });
        // The keyframes 1, 0.88, 1, 0.88, 1 produce two shrink-and-return pulses within the set's
        // 400 ms. The second set repeats this after a 500 ms pause, giving four pulses in total.
        ObjectAnimator iconChildSetScaleX1 = ObjectAnimator.ofFloat(icon, "scaleX", 1f, 0.88f, 1f, 0.88f, 1f);
        ObjectAnimator iconChildSetScaleY1 = ObjectAnimator.ofFloat(icon, "scaleY", 1f, 0.88f, 1f, 0.88f, 1f);
        // 心跳动画
        heartBeatFirstSet = new AnimatorSet();
        heartBeatFirstSet.setDuration(400);
        heartBeatFirstSet.playTogether(iconChildSetScaleX1, iconChildSetScaleY1);// 心跳动画第一步
        heartBeatFirstSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("UcChildLayout", MiscUtils.createBuilder("heartBeatFirstAnimatorSet,onAnimationEnd:").append(showCount).toString());
                }
                removeCallbacks(startHeartBeatSecondRunnable);
                postDelayed(startHeartBeatSecondRunnable, 500);
            }
        });

        ObjectAnimator iconChildSetScaleX2 = ObjectAnimator.ofFloat(icon, "scaleX", 1f, 0.88f, 1f, 0.88f, 1f);
        ObjectAnimator iconChildSetScaleY2 = ObjectAnimator.ofFloat(icon, "scaleY", 1f, 0.88f, 1f, 0.88f, 1f);
        // 心跳动画
        heartBeatSecondSet = new AnimatorSet();
        heartBeatSecondSet.setDuration(400);
        heartBeatSecondSet.playTogether(iconChildSetScaleX2, iconChildSetScaleY2);// 心跳动画第二步
        // 心跳动画第二步执行完callback
        heartBeatSecondSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("UcChildLayout", MiscUtils.createBuilder("heartBeatSecondAnimatorSet,onAnimationEnd:").append(showCount).toString());
                }
                removeCallbacks(startFadeOutRunnable);
                // Holds the icon at full size for 700 ms before both views fade out.
                postDelayed(startFadeOutRunnable,700);
            }
        });

        fadeOutSet = new AnimatorSet();
        fadeOutSet.setDuration(100);
        ObjectAnimator alphaBaby1 = ObjectAnimator.ofFloat(icon, "alpha", 1f, 0f);
        ObjectAnimator alphaBaby2 = ObjectAnimator.ofFloat(textView, "alpha", 1f, 0f);
        fadeOutSet.playTogether(alphaBaby1, alphaBaby2);
        fadeOutSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The text is swapped after the fade-out, so the change to reportText is not
                // visible.
                textView.setText(reportText);// 切换文字
                // No duration is set, so the animator's default duration applies.
                textAppearAnimator = ObjectAnimator.ofFloat(textView, "alpha", 0f, 1f);
                textAppearAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (DebugConfig.isDebug()) {
                            Logger2.logVerbose("UcChildLayout", MiscUtils.createBuilder("reportTextAppearAlpha end,showAnimatorCount:").append(showCount).toString());
                        }
                        // Trace: after the first cycle showCount is 1, so the label fade-out is
                        // posted again in 2 s and a second cycle runs. After that cycle showCount
                        // is 2, so the sequence ends and animating is cleared.
                        if (showCount < 2) {
                            removeCallbacks(startTextDisappearRunnable);
                            postDelayed(startTextDisappearRunnable, 2000);
                        } else {
                            animating = false;
                        }
                    }
                });
                textAppearAnimator.start();
            }
        });

    }
}
