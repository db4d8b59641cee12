/*
 * Draws a floating collect widget: a Lottie animation anchored to the bottom-right corner with a
 * close icon above it, playing frame segments from CollectFrames to show progress. currentStage is
 * the state shared by setStage and onAnimationUpdate: 0 loops the idle range, 1 to stageCount
 * plays toward the end of the last stage and pauses at the end of the current one, and -1 loops
 * the finish range. Both listener fields are cast to CollectController, so each must be set to
 * one. Clicks are routed through that controller to its delegate, and animation frames trigger the
 * daily tips.
 */
package com.youku.socialcircle.commongame.collect.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.action.ActionRouter2;
import app.common.helpers.MiscUtils;
import app.login.params.CommonParams;
import app.login.social.game.collect.core.CollectController;
import app.login.social.game.collect.core.CollectFrames;
import app.login.social.game.collect.core.TipsRunnable;
import app.core.debug.api.config.DebugConfig;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.pom.property.Action;
import com.youku.basic.delegate.BasicDelegate;
import com.youku.socialcircle.commongame.collect.data.GameConfigInfo;
import com.youku.socialcircle.commongame.collect.data.GameInfo;
import com.youku.socialcircle.commongame.collect.delegate.CommonCollectDelegate;
import com.youku.usercenter.passport.api.Passport;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CommonCollectView extends ConstraintLayout implements View.OnClickListener, ValueAnimator.AnimatorUpdateListener {
    /**
     * Pixel sizes are read once from the app context when the class loads. The summed margins add
     * two dimensions before truncating to int.
     */
    static public final int ACTION_WIDTH = (int) DebugConfig.getAppContext().getResources().getDimension(R.dimen.resource_size_80);
    static public final int ACTION_HEIGHT = (int) DebugConfig.getAppContext().getResources().getDimension(R.dimen.resource_size_132);
    static public final int ACTION_BOTTOM_MARGIN = (int) DebugConfig.getAppContext().getResources().getDimension(R.dimen.resource_size_68);

    static public final int CLOSE_SIZE = (int) DebugConfig.getAppContext().getResources().getDimension(R.dimen.resource_size_16);
    static public final int CLOSE_BOTTOM_MARGIN = (int) (DebugConfig.getAppContext().getResources().getDimension(R.dimen.resource_size_100) + DebugConfig.getAppContext().getResources().getDimension(R.dimen.resource_size_93));
    static public final int CLOSE_RIGHT_MARGIN = (int) DebugConfig.getAppContext().getResources().getDimension(R.dimen.resource_size_3);

    static public final int SMALL_MARGIN = (int) DebugConfig.getAppContext().getResources().getDimension(R.dimen.resource_size_36);

    static public final int TIP_MARGIN = (int) DebugConfig.getAppContext().getResources().getDimension(R.dimen.resource_size_12);
    static public final int TIP_PADDING = (int) DebugConfig.getAppContext().getResources().getDimension(R.dimen.resource_size_4);
    static public final int TIP_HEIGHT = (int) DebugConfig.getAppContext().getResources().getDimension(R.dimen.resource_size_48);
    static public final int TIP_BOTTOM_MARGIN = (int) (DebugConfig.getAppContext().getResources().getDimension(R.dimen.resource_size_100) + DebugConfig.getAppContext().getResources().getDimension(R.dimen.resource_size_97));

    static public final int TEXT_SIZE = (int) DebugConfig.getAppContext().getResources().getDimension(R.dimen.text_size_d);

    public LottieAnimationView actionView;
    public TUrlImageView closeImageView;
    public TextView tipView;
    /**
     * Number of stages in the loaded animation; setStage accepts stages from -1 through this
     * value.
     */
    public int stageCount = 5;
    /**
     * 0 means idle, a positive value is the stage being reached, and -1 means the finish loop is
     * playing.
     */
    public int currentStage = 0;

    public CommonCollectView(Context context) {
        super(context);

        setId(R.id.square_common_activity_view_group);

        LottieAnimationView imageView = new LottieAnimationView(context);
        imageView.setId(R.id.social_common_collect_view_icon);
        // This view is both the frame update listener and the click listener for the animation, so
        // onAnimationUpdate runs on every frame.
        imageView.addAnimatorUpdateListener(this);
        imageView.setOnClickListener(this);
        imageView.setRenderMode(RenderMode.HARDWARE);
        this.actionView = imageView;
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ACTION_WIDTH, ACTION_HEIGHT);
        // 0 is the parent id, so the view is pinned to the parent's bottom and right edges.
        params.bottomToBottom = 0;
        params.bottomMargin = ACTION_BOTTOM_MARGIN;
        params.rightToRight = 0;
        addView(actionView, params);

        TUrlImageView close = new TUrlImageView(context);
        close.setId(R.id.social_common_collect_view_close);
        close.setOnClickListener(this);
        close.setImageUrl("https://img.example/imgextra/i3/O1CN01cd2n1H1h4BJfDGoGm_!!6000000004223-2-tps-48-48.png");
        this.closeImageView = close;

        // The close icon shares the bottom-right anchor but has a larger bottom margin, which
        // places it above the action view.
        params = new ConstraintLayout.LayoutParams(CLOSE_SIZE, CLOSE_SIZE);
        params.bottomToBottom = 0;
        params.bottomMargin = CLOSE_BOTTOM_MARGIN;
        params.rightToRight = 0;
        params.rightMargin = CLOSE_RIGHT_MARGIN;
        addView(closeImageView, params);

    }

    public View getActionView() {
        return this.actionView;
    }

    public View getCloseView() {
        return this.closeImageView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Tips fire when the animation reaches the start frame of the third stage range, unless
        // that frame is also the start of the last range, and only if this controller has not
        // shown them yet.
        if (animatorUpdateListener != null) {
            int frame = actionView.getFrame();
            CollectController controller = (CollectController) animatorUpdateListener;
            int[][] stageRanges = CollectFrames.stageRanges;
            // Show the collect tips at most once a day
            if (frame != stageRanges[stageRanges.length - 1][0] && frame == stageRanges[2][0] && !controller.tipsShown) {
                String today = MiscUtils.formatNow(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
                // The preference keeps the date the tips were last shown. It is written before the
                // tips are posted, so a second controller on the same day skips them.
                String shownDate = CommonParams.getPreferences().getString("common_collect_show_collect_tips", null);
                boolean shownToday;
                if (shownDate != null && shownDate.equals(today)) {
                    shownToday = true;
                } else {
                    CommonParams.getPreferences().edit().putString("common_collect_show_collect_tips", today).apply();
                    shownToday = false;
                }
                if (!shownToday) {
                    controller.tipsShown = true;
                    // The tips appear 2000 ms later through TipsRunnable on the controller's
                    // handler.
                    controller.handler.postDelayed(new TipsRunnable(controller), 2000L);
                }
            }
        }

        // When the frame equals the end frame of the current positive stage, the last stage
        // switches to the finish loop and any other stage pauses there. For example, with
        // stageCount 5, after setStage(2) the segment runs from stageRanges[1][0] toward
        // stageRanges[4][1] and pauses at stageRanges[1][1].
        if (-1 != currentStage && 0 != currentStage) {
            int frame = actionView.getFrame();
            if (frame == CollectFrames.stageRanges[currentStage - 1][1]) {
                if (currentStage == stageCount) {
                    currentStage = -1;
                    playSegment(CollectFrames.finishRange[0], CollectFrames.finishRange[1], true);
                } else {
                    // pause
                    LottieAnimationView view = actionView;
                    if (view != null) {
                        view.pauseAnimation();
                    }
                }
            }
        }
    }

    public ClickCallback childClickListener;

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        // 2 marks the action icon and 1 the close icon; any other view leaves -1 and falls through
        // without effect.
        int type = -1;
        if (v == actionView) {
            type = 2;
        } else if (v == closeImageView) {
            type = 1;
        }

        if (childClickListener != null) {
            CollectController controller = (CollectController) childClickListener;
            if (type != 1) {
                if (type == 2 || type == 3) {
                    CollectController.Callback callback = controller.callback;
                    if (callback != null) {
                        Action action = null;
                        GameInfo gameInfo = controller.gameInfo;
                        if (gameInfo != null) {
                            GameConfigInfo conf = gameInfo.conf;
                            if (conf != null && conf.action != null) {
                                action = conf.action;
                            }
                        }
                        // The callback is cast to this package's delegate, whose fragment supplies
                        // the context for login or action routing.
                        BasicDelegate delegate = (CommonCollectDelegate) callback;
                        // Without a configured action, the click does nothing; a logged-out user
                        // is sent to login instead of the action.
                        if (action != null) {
                            if (!Passport.isLogin()) {
                                Passport.startLoginActivity(delegate.mGenericFragment.getContext());
                            } else {
                                ActionRouter2.handleAction(delegate.mGenericFragment.getPageContext(), action);
                            }
                        }
                    }
                }
            } else {
                // The close icon dismisses the game through the controller, passing true.
                controller.dismiss(true);
            }
        }
    }

    public void setOnChildClickListener(ClickCallback callback) {
        this.childClickListener = callback;
    }

    /**
     * Empty marker type; onClick casts the stored instance to CollectController.
     */
    public interface ClickCallback {
    }

    public AnimationCallback animatorUpdateListener;

    public void setAnimatorUpdateListener(AnimationCallback listener) {
        this.animatorUpdateListener = listener;
    }

    /**
     * Empty marker type; onAnimationUpdate casts the stored instance to CollectController.
     */
    public interface AnimationCallback {
    }

    /**
     * Both play methods post to this view's queue, so a segment starts after the current work on
     * the UI thread, and each posted segment replaces the previous one when it runs.
     */
    public final void playSegmentOnce(int start, int end) {
        post(new PlayRangeTask(CommonCollectView.this, start, end, false));
    }

    public final void playSegment(int start, int end, boolean loop) {
        post(new PlayRangeTask(CommonCollectView.this, start, end, loop));
    }

    /**
     * Loads the animation, resets to stage 0 and loops the idle range. setStage later indexes
     * stageRanges with stageCount - 1, so totalStage must not exceed the number of stage ranges.
     */
    public void setAnimation(String url, int totalStage) {
        this.stageCount = totalStage;

        // Start loop start-end
        actionView.setAnimationFromUrl(url);
        currentStage = 0;
        playSegment(CollectFrames.idleRange[0], CollectFrames.idleRange[1], true);
    }

    public void setStage(int stage) {
        final LottieAnimationView view = actionView;
        if (view == null) {
            return;
        }

        // Stages outside -1 to stageCount are ignored.
        if (currentStage == stage) { // duplicated;
            return;
        }

        // Illegal
        if (stage < -1 || stage > stageCount) {
            return;
        }

        // If the last stage is current, the finish is left to onAnimationUpdate, which switches to
        // the finish loop when that stage's end frame is reached.
        if (-1 == stage) {
            if (currentStage == stageCount) { // already;
                return;
            }

            currentStage = -1;
            playSegment(CollectFrames.finishRange[0], CollectFrames.finishRange[1], true);
            return;
        }

        // Valid stage
        if (view.isAnimating()) {
            // While animating from a positive stage, only currentStage changes: the running
            // segment continues and onAnimationUpdate pauses at the new stage's end frame. Going
            // from 1 to 3, for example, runs past stageRanges[0][1] and stops at
            // stageRanges[2][1].
            if (0 == currentStage) {
                currentStage = stage;
                playSegmentOnce(CollectFrames.stageRanges[stage - 1][0], CollectFrames.stageRanges[stageCount - 1][1]);
            } else {
                if (-1 == currentStage) {
                    if (0 == stage) {
                        playSegment(CollectFrames.idleRange[0], CollectFrames.idleRange[1], true);
                    } else {
                        playSegmentOnce(CollectFrames.stageRanges[stage - 1][0], CollectFrames.stageRanges[stageCount - 1][1]);
                    }
                }
                currentStage = stage;
            }
        } else {
            // When paused or stopped, playback restarts from the target stage's start and runs
            // toward the end of the last stage, or loops idle for stage 0.
            currentStage = stage;
            if (0 == stage) {
                playSegment(CollectFrames.idleRange[0], CollectFrames.idleRange[1], true);
            } else {
                playSegmentOnce(CollectFrames.stageRanges[stage - 1][0], CollectFrames.stageRanges[stageCount - 1][1]);
            }
        }
    }

}
