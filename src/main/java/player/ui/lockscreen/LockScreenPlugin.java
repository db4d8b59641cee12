/*
 * Shows and hides the full-screen lock button and, while the button is selected, a progress bar
 * with the playback position. showControls checks the presenter's function switch and fold-screen
 * hover mode, then fades the button in and schedules a position update 300 ms later.
 * updateButtonPosition asks the event bus for a count and derives the button's top margin from it.
 * Touches on the root view go through a GestureDetector whose listener either hides or shows the
 * presenter's control view. presenter must be set before show or any touch, since those paths use
 * it without a check.
 */
package player.ui.lockscreen;

import android.content.Context;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.common.helpers.MiscUtils;
import app.core.device.api.util.DeviceUtils;
import app.fold.util.DisplayUtils;
import app.base.util.Logger;
import app.log4.ViewUtils;
import app.multiscreen.hotvideo.MultiScreenUtils;
import app.player.helpers.AnimationEndCallback;
import app.player.helpers.AxpSwitch;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtils2;
import app.player.helpers.PlayerUtils4;
import app.plugin.config.PluginConfig;
import app.plugin3.BaseLazyView;
import app.layer.ViewProvider;
import app.util3.PlayerUtils;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.player2.plugin.lockscreen.LockScreenSimpleProgressBar;
import com.youku.player2.widget.PlayerIconTextView;

/**
 * 锁屏按钮
 */
public class LockScreenPlugin extends BaseLazyView {
    public static final String TAG = "b";
    public LockScreenSimpleProgressBar progressBar;
    public PlayerIconTextView lockButton = null;
    public LockScreenPresenter presenter;
    /**
     * Copied into the button's layout params only at inflate time.
     */
    public int gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
    public GestureDetector gestureDetector;

    public LockScreenPlugin(Context context, ViewProvider<ViewGroup> container, String url, int layoutId, ViewPlaceholder
            viewPlaceholder, PluginConfig pluginConfig) {
        super(context, container, url, layoutId, viewPlaceholder, pluginConfig);
    }

    @Override
    public void onInflate(View root) {
        // The root forwards every touch to the detector and reports it handled only when the
        // detector does, which for a down event comes from onDown below.
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });
        lockButton = (PlayerIconTextView) root.findViewById(R.id.lock_screen_btn);
        ViewUtils.applyIconStyle(lockButton);
        ViewUtils.applyIconSize(lockButton);

        progressBar = (LockScreenSimpleProgressBar) root.findViewById(R.id.player_lock_progress);
        // Pads get an explicit accessibility label on the button.
        if (DeviceUtils.isPad()) {
            MultiScreenUtils.setAccessibilityText(lockButton, "\u9501\u5c4f");
        }

        lockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onLockButtonClick();
            }
        });

        // The cast assumes a FrameLayout parent; updateButtonPosition sets its top margin through
        // the same layout params.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) lockButton.getLayoutParams();
        lp.gravity = this.gravity;
        gestureDetector = new GestureDetector(getContext(), new GestureListener());
    }

    @Override
    public void show() {
        // The plain show path always animates and passes false for full-with-control, so
        // fold-screen hover mode suppresses it.
        showControls(true, false);
    }

    @Override
    public void hide() {
        if (!isInflated()) {
            return;
        }

        // The fade runs from alpha 1 to 0 over 300 ms. Only its end callback sets both views to
        // GONE, so isShow stays true until then.
        if (isShow()) {
            lockButton.clearAnimation();
            AnimationEndCallback animationEndCallback = new AnimationEndCallback() {
                @Override
                public void onAnimationEnd() {
                    setVisibility(lockButton, View.GONE);
                    setVisibility(progressBar, View.GONE);
                }
            };
            PlayerUtils.animateAlpha(lockButton, 300, 1, 0, animationEndCallback);
        }
    }

    @Override
    public boolean isShow() {
        // The lock button's visibility alone decides the result; the progress bar is not
        // consulted.
        if (isInflated()) {
            return lockButton.getVisibility() == View.VISIBLE;
        }
        return false;
    }

    /**
     * 隐藏锁按钮
     */
    public void hideControls(boolean doAnimation) {
        if (!isInflated()) {
            return;
        }
        if (isShow()) {
            // Without animation both views go GONE at once; with animation it behaves like hide().
            if (!doAnimation) {
                setVisibility(lockButton, View.GONE);
                setVisibility(progressBar, View.GONE);
            } else {
                lockButton.clearAnimation();
                AnimationEndCallback animationEndCallback = new AnimationEndCallback() {
                    @Override
                    public void onAnimationEnd() {
                        setVisibility(lockButton, View.GONE);
                        setVisibility(progressBar, View.GONE);
                    }
                };
                PlayerUtils.animateAlpha(lockButton, 300, 1, 0, animationEndCallback);
            }
        }
    }

    /**
     * 显示锁按钮
     *
     * @param doAnimation show with animation
     */
    public void showControls(boolean doAnimation, boolean isFullWithControl) {
        // With function "23" disabled, the button is hidden at once and every later step is
        // skipped, including the position update.
        if (!presenter.isFuncEnable("23")) {
            if (lockButton != null) {
                setVisibility(lockButton, View.GONE);
            }
            return;
        }

        //折叠屏平板折叠模式不展示锁屏按钮
        if (ModeManager.isFoldScreenOnHoveredMode(presenter.getPlayerContext()) && !isFullWithControl) {
            return;
        }

        if (presenter != null) {
            // Visibility is sampled before super.show(). The fade, the progress setup and the
            // exposure tracking therefore run only when the button was hidden, not on every call.
            boolean isShow = isShow();
            super.show();
            if (!isShow) {
                if (doAnimation) {
                    AnimationEndCallback animationEndCallback = new AnimationEndCallback() {
                        @Override
                        public void onAnimationEnd() {
                            setVisibility(lockButton, View.VISIBLE);
                        }
                    };
                    PlayerUtils.animateAlpha(lockButton, 300, 0, 1, animationEndCallback);
                }

                // When the button is selected, the progress bar appears with the player's current
                // position and duration, and the lock_open spm is tagged and tracked. Otherwise
                // the lock_close spm is used.
                if (this.lockButton.isSelected()) {
                    if (this.progressBar != null) {
                        setVisibility(progressBar, View.VISIBLE);
                        int position = presenter.getPlayerContext().getPlayer()
                                .getCurrentPosition();
                        int totals = presenter.getPlayerContext().getPlayer().getDuration();
                        progressBar.setProgress(position);
                        progressBar.setMax(totals);
                    }
                    PlayerUtils.setSpm(lockButton, "fullplayer.lock_open");
                    presenter.trackExposureWithSpmCD("fullplayer.lock_open");
                } else {
                    PlayerUtils.setSpm(lockButton, "fullplayer.lock_close");
                    presenter.trackExposureWithSpmCD("fullplayer.lock_close");
                }
            }
        }
        if (lockButton != null) {
            // The position update is delayed by 300 ms, and the button is then made visible
            // directly once inflated.
            postUpdateButtonPosition(true);
            if (isInflated()) {
                setVisibility(lockButton, View.VISIBLE);
            }
        }
        
        if (presenter != null && lockButton != null) {
            // On large screens in full screen, the right margin comes from the player_36px
            // dimension; no other branch resets it.
            if (PlayerUtils2.isLargeScreen(presenter.getPlayerContext())
                    && lockButton.getContext() != null
                    && lockButton.getContext().getResources() != null) {
                if (ModeManager.isFullScreen(presenter.getPlayerContext())) {
                    ViewGroup.LayoutParams lp = lockButton.getLayoutParams();
                    if (lp instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) lp).rightMargin =
                                lockButton.getContext().getResources().getDimensionPixelSize(R.dimen.player_36px);
                    }
                }
            }
        }
    }

    /**
     * Posts a request on the event bus and reads whatever sits in event.data when post returns.
     * Anything other than an Integer counts as 0, and a selected button also forces 0.
     */
    public final void updateButtonPosition() {
        if (presenter != null && lockButton != null) {
            Event event = new Event("kubus://player/request/screenshot/opt/child/count");
            presenter.mPlayerContext.getEventBus().post(event);
            Object data = event.data;
            int screenshotFirstLayerCount = data instanceof Integer ? (Integer) data : 0;
            if (Logger.DEBUG) {
                Logger.d(TAG, "screenshotFirstLayerCount:" + screenshotFirstLayerCount + "    isSelected" +
                        ":" + lockButton
                        .isSelected());
            }
            if (lockButton.isSelected()) {
                screenshotFirstLayerCount = 0;
            }
            //垂直位置
            int defTopMargin = 0;
            // Example: a count of 0 gives dp2px(30). A count of 3 gives dp2px(30) * 2 + dp2px(24)
            // + dp2px(18), about 102 dp, so each extra item moves the button down by 30 dp.
            if (screenshotFirstLayerCount == 0) {
                defTopMargin = DisplayUtils.dp2px(mContext, 18.0f + 12.0f);
            } else {
                defTopMargin = (DisplayUtils.dp2px(mContext, 24.0f + 6.0f) * (screenshotFirstLayerCount - 1)
                        + (DisplayUtils.dp2px(mContext, 24.0f) + DisplayUtils.dp2px(mContext, 18.0f)));
                ((FrameLayout.LayoutParams) lockButton.getLayoutParams()).topMargin = defTopMargin;
            }
            ((FrameLayout.LayoutParams) lockButton.getLayoutParams()).topMargin = defTopMargin;
            // The parent is asked to lay out again so the new margin applies. When AxpSwitch is
            // enabled, the presenter is then told the position changed.
            lockButton.getParent().requestLayout();
            if (AxpSwitch.isEnabled()) {
                presenter.onLockButtonPositionUpdated();
            }
        }
    }

    /**
     * With isDelay the update is posted through the button to run 300 ms later; without it, it
     * runs at once on the calling thread.
     */
    public void postUpdateButtonPosition(boolean isDelay) {
        if (lockButton == null) {
            return;
        }

        if (isDelay) {
            lockButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateButtonPosition();
                }
            }, 300);
        } else {
            updateButtonPosition();
        }
    }

    /**
     * Handles gestures on the root view of the lock layer.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // This value is what the touch listener returns for a down event. If it is false, the
            // root gets none of the rest of the gesture and no tap is reported.
            return presenter.onGestureDown();
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Double taps are consumed with no action.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            LockScreenPresenter lockScreenPresenter = LockScreenPlugin.this.presenter;
            //显示出锁屏状态点击直接隐藏UI
            if (lockScreenPresenter.controlView.isShow()) {
                // On pads, a tap while the control view is showing leaves it shown.
                if (!DeviceUtils.isPad()) {
                    lockScreenPresenter.controlView.hide();
                }
                //不显示锁屏状态
            } else {
                // Blocked, disabled or intercepted gestures are consumed without showing anything.
                if (PlayerHelper.isBlockingGesture(lockScreenPresenter.mPlayerContext)
                        || PlayerUtils4.isGestureDisabled(lockScreenPresenter.getPlayerContext())
                        || PlayerUtils4.isGestureIntercepted(lockScreenPresenter.mPlayerContext)) {
                    return true;
                }
                //锁屏且处于折叠屏悬停模式
                if (ModeManager.isLockScreen(lockScreenPresenter.mPlayerContext) && ModeManager
                        .isFoldScreenOnHoveredMode(lockScreenPresenter.mPlayerContext)) {
                    // In lock mode with fold-screen hover, the tap is forwarded as a single-tap
                    // notification on the event bus instead of showing the controls.
                    MiscUtils.postEvent("kubus://gesture/notification/on_gesture_single_tap", lockScreenPresenter.mPlayerContext.getEventBus());
                } else {
                    // The presenter is notified only after the control view has been shown.
                    lockScreenPresenter.controlView.show();
                    lockScreenPresenter.onControlViewShown();
                }
            }

            return true;
        }
    }
}
