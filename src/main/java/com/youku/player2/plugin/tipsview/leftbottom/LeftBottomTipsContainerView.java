/*
 * Hosts a tip in the bottom-left corner of the player. It fades the view in and out with loaded
 * animations, shifts it vertically when the control bar or an ad is shown, and pads its left edge
 * by the safe area in one screen state. A BaseTipsPlugin presenter and a TipsConfig are set from
 * outside, and onShown and hide read both. Each calls the tip view's show or hide callback, posts
 * a did-show or did-hide event on the player event bus and updates the shared PlayerTipsRules
 * threshold. hide also clears the presenter's current config and shows any pending one; when the
 * hide animation ends, the view removes itself from its parent one second later and drops its
 * config and presenter.
 */
package com.youku.player2.plugin.tipsview.leftbottom;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import app.core.device.api.util.DeviceUtils;
import tlog.report.TLogReporter;
import player.tips.manager.PlayerTipsRules;
import player.tips.manager.TipsManager;
import app.player.tips.BaseTipsPlugin;
import app.player.tips.TipsViewHost;
import app.player.helpers.FullscreenUtils;
import app.logging.core.Logger2;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.player2.plugin.tipsview.TipsConfig;

import java.util.HashMap;

public class LeftBottomTipsContainerView extends LinearLayout implements TipsViewHost {
    public static final int DEFAULT_TIPS_LEVEL = 0;

    /**
     * Config of the hosted tip; its view receives the show and hide callbacks, and its id and type
     * feed the rules and the events. It is set to null by clearWhenHide.
     */
    public TipsConfig tipsConfig;

    /**
     * Both animations are loaded together by initAnimations on the first show or hide.
     */
    public Animation hideAnimation;
    public Animation showAnimation;

    /**
     * Owning plugin, set through setPresenter and set to null in clearWhenHide, which is why the
     * methods here check it for null before use.
     */
    public BaseTipsPlugin presenter;

    /**
     * Safe area cached by getLeftPadding on first use; once non-null it is not recomputed here.
     */
    public Rect safeAreaRect = null;

    public LeftBottomTipsContainerView(Context context) {
        super(context);
    }

    public LeftBottomTipsContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeftBottomTipsContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 显示动画
    @Override
    public void onShown() {
        // In fold hovered mode this returns before anything else, so no callback, event or
        // visibility change happens.
        if (this.presenter != null && ModeManager.isFoldScreenOnHoveredMode(presenter.playerContext)) {
            //折叠屏半折叠模式不展示tips
            return;
        }

        if (this.showAnimation == null) {
            initAnimations();
        }

        // The callback and the did-show event run even when the view is already visible, so a
        // repeated onShown call notifies again.
        if (this.tipsConfig != null && tipsConfig.view != null) {
            tipsConfig.view.onTipsDidShow();//TipsView展示回调
            if (presenter != null) {
                // 通知tips已展示
                String tipsType = tipsConfig.type;
                BaseTipsPlugin tipsPlugin = presenter;
                PlayerContext playerContext = tipsPlugin.playerContext;
                if (playerContext != null && playerContext.getEventBus() != null) {
                    if (Logger2.enabled) {
                        MiscUtils.logDebug("notifyTipsDidShow:", tipsType, "TipsPlugin");
                    }
                    Event showEvent = new Event("kubus://player/request/request_left_bottom_tips_did_show");
                    HashMap<String, Object> showValueMap = new HashMap<>();
                    // The level is read from the presenter at the moment of posting.
                    showValueMap.put("tipsLevel", tipsPlugin.getCurrentLevel());
                    showValueMap.put("tipsType", tipsType);
                    showEvent.data = showValueMap;
                    tipsPlugin.playerContext.getEventBus().post(showEvent);
                }
            }
        }
        // Already visible: the animation restart, padding update and rules update below are
        // skipped.
        if (getVisibility() == VISIBLE) {
            return;
        }
        // Cancelling and clearing stops a running hide animation before the show animation starts.
        this.showAnimation.cancel();
        this.clearAnimation();
        setVisibility(View.VISIBLE);

        if (this.presenter != null) {
            PlayerContext playerContext = presenter.playerContext;
            // Without a player context the state is 0, which sets the left padding to 0.
            updatePadding(playerContext != null ? ModeManager.getCurrentScreenState(playerContext) : 0);
        }
        startAnimation(this.showAnimation);
        if (presenter != null) {
            PlayerTipsRules playerTipsRules = PlayerTipsRules.getInstance(presenter.playerContext);
            // The tip kind is 100 when the tip id is one of the rule codes and 102 otherwise; hide
            // recomputes the same value to decide whether to reset the threshold.
            int tipsType = playerTipsRules.ruleCodes.contains(tipsConfig.id) ? 100 : 102;
            // Only when the tips manager is enabled is the threshold stored, a hide request
            // carrying this kind posted and a log line reported.
            if (TipsManager.isEnabled()) {
                playerTipsRules.threshold = tipsType;
                if (playerTipsRules.playerContext != null) {
                    Event hideEvent = new Event("kubus://player/request/player_left_bottom_or_bottom_tips_hide");
                    HashMap<String, Object> hideValueMap = new HashMap<>();
                    hideValueMap.put("tips_type", tipsType);
                    hideEvent.data = hideValueMap;
                    playerTipsRules.playerContext.getEventBus().post(hideEvent);
                    TLogReporter.getInstance().reportTLog("播放器插件", "tips管理", "左下角或底部tips显示，显示的tips类型为：" + tipsType);
                }
            }
        }
    }

    // 隐藏动画
    @Override
    public void hide() {
        // The presenter's delayed-hide callback is removed first so it does not run after this
        // explicit hide.
        if (presenter != null) {
            presenter.handler.removeCallbacks(presenter.delayHideRunnable);
        }
        if (this.hideAnimation == null) {
            initAnimations();
        }
        // The tip view is told it was hidden and then detached with setTipsView(null).
        if (this.tipsConfig != null && this.tipsConfig.view != null) {
            this.tipsConfig.view.onTipsDidHide();//TipsView隐藏回调
            this.tipsConfig.view.setTipsView(null);
        }
        if (presenter != null) {
            PlayerTipsRules playerTipsRules = PlayerTipsRules.getInstance(presenter.playerContext);
            if (playerTipsRules != null && tipsConfig != null) {
                int tipsType = playerTipsRules.ruleCodes.contains(tipsConfig.id) ? 100 : 102;
                if (TipsManager.isEnabled()) {
                    TLogReporter.getInstance().reportTLog("播放器插件", "tips管理", "左下角或底部tips隐藏，隐藏的tips类型为：" + tipsType);
                    // The threshold goes back to -1 only if it still holds this tip's kind, so a
                    // value stored for the other kind is kept.
                    if (playerTipsRules.threshold == tipsType) playerTipsRules.threshold = -1;//重置门限值
                }
            }
            // A local copy is kept because the presenter state is cleared below while
            // this.tipsConfig stays set until clearWhenHide.
            TipsConfig hiddenConfig = this.tipsConfig;
            if (Logger2.enabled) {
                MiscUtils.logDebug("on tips view  hided:", hiddenConfig);
            }
            // Presenter state is cleared only when this view still hosts the presenter's current
            // config; a config that has already been replaced is left alone.
            if (hiddenConfig != null && hiddenConfig == presenter.currConfig) {
                presenter.currConfig = null;
                presenter.tipsView = null;
            }
            // 通知tips已隐藏
            if (hiddenConfig != null && !TextUtils.isEmpty(hiddenConfig.type)) {
                String tipsType = hiddenConfig.type;
                BaseTipsPlugin tipsPlugin = presenter;
                PlayerContext playerContext = tipsPlugin.playerContext;
                if (playerContext != null && playerContext.getEventBus() != null) {
                    if (Logger2.enabled) {
                        MiscUtils.logDebug("notifyTipsDidHide:", tipsType, "TipsPlugin");
                    }
                    Event hideEvent = new Event("kubus://player/request/request_left_bottom_tips_did_hide");
                    HashMap<String, Object> hideValueMap = new HashMap<>();
                    hideValueMap.put("tipsLevel", tipsPlugin.getCurrentLevel());
                    hideValueMap.put("tipsType", tipsType);
                    hideEvent.data = hideValueMap;
                    tipsPlugin.playerContext.getEventBus().post(hideEvent);
                }
            }
            // 展示等待中的tips
            TipsConfig pendingConfig = presenter.pendingConfig;
            if (pendingConfig != null) {
                presenter.updatePendingConfig(null);
                presenter.handler.removeCallbacks(presenter.pendingRunnable);
                if (Logger2.enabled) {
                    MiscUtils.logDebug("check show pending tips:", pendingConfig);
                }
                presenter.showTips(pendingConfig, false);
            }
        }
        // All notification above happens even when the view is already gone; only the animation is
        // skipped.
        if (getVisibility() == GONE) {
            return;
        }
        this.hideAnimation.cancel();
        this.clearAnimation();
        setVisibility(View.GONE);
        // The end of this animation triggers the delayed cleanup set up in initAnimations.
        startAnimation(this.hideAnimation);
    }

    @Override
    public void onControlShowChanged(int changeType, boolean isShowing) {
        // Any running show or hide animation is cleared first; changeType goes straight to
        // getTranslationOffset, where 1 and 2 select the control bar offset.
        this.clearAnimation();
        animateTranslationY(this, getTranslationOffset(changeType));
    }

    @Override
    public void onScreenModeChanged(int newScreenMode, boolean hasAd) {
        // The new screen mode serves both as the offset selector and as the padding state.
        this.clearAnimation();
        animateTranslationY(this, getTranslationOffset(newScreenMode));
        updatePadding(newScreenMode);

        // On foldable devices in small screen mode, a hosted tip is made visible again without
        // animation.
        if (DeviceUtils.isFoldableDevice()) {//折叠屏 小屏时显示tips
            if (presenter != null && ModeManager.isSmallScreen(presenter.playerContext)) {
                if (tipsConfig != null && tipsConfig.view != null) {
                    setVisibility(View.VISIBLE);
                }
            }
        }
    }

    //控制栏translation offset
    public float getTranslationOffset(int changeType) {
        // Returns a negative Y offset so the tip moves up. It is zero when neither the control bar
        // nor an ad is showing, the control bar height for changeType 1 or 2, and an ad-dependent
        // dimension for any other value.
        if (getContext() == null || getContext().getResources() == null) {
            return 0.0f;
        }
        boolean isControlShow = presenter != null && presenter.isControlShowing();
        boolean hasAd = false;
        if (presenter != null) {
            // 查询是否正在展示广告
            PlayerContext playerContext = presenter.playerContext;
            if (playerContext != null && playerContext.getEventBus() != null) {
                Event adEvent = new Event("kubus://advertisement/request/is_ad_showing");
                try {
                    // The ad state is asked for synchronously; a non-200 code counts as no ad, and
                    // a null or non-Boolean body throws and is caught as no ad.
                    Response response = presenter.playerContext.getEventBus().request(adEvent);
                    hasAd = response.code == 200 && (Boolean) response.body;
                } catch (Exception e) {
                    Log.e("TipsPlugin", "exception message : " + e.getMessage());
                    hasAd = false;
                } finally {
                    // The request event is released in every case, also after an exception.
                    presenter.playerContext.getEventBus().release(adEvent);
                }
            }
        }


        boolean isShowing = isControlShow || hasAd;

        //控制栏和广告都没有显示 不需要变换偏移量
        if (!isShowing) {
            return 0.0f;
        }
        boolean isWithAd = hasAd;
        // The non-control offset depends only on the ad: resource_size_25 with an ad,
        // resource_size_36 when only the control bar is up.
        int adOffset = (int) getContext().getResources().getDimension(isWithAd ? R.dimen.resource_size_25 : R.dimen.resource_size_36);
        // Large screens use resource_size_160 and others resource_size_80; fold hovered mode
        // replaces both with resource_size_30.
        int controlBarHeightOffset = (int) (DeviceUtils.isLargeScreen() ? getContext().getResources().getDimension(R.dimen.resource_size_160) : getContext().getResources().getDimension(R.dimen.resource_size_80));
        boolean useFoldHalfControlHeight = DeviceUtils.isFoldableDevice() && ModeManager.isFoldScreenOnHoveredMode(presenter.playerContext);
        if (useFoldHalfControlHeight) {
            controlBarHeightOffset = (int) getContext().getResources().getDimension(R.dimen.resource_size_30);
        }
        // Example: control bar showing, no ad, normal screen and changeType 1 returns minus the
        // resource_size_80 value, while changeType 0 returns minus resource_size_36.
        return changeType == 1 || changeType == 2 ? -controlBarHeightOffset : -adOffset;
    }

    //全屏时刷新位置和可见性
    @Override
    public void refreshOnFullScreen() {
        // Acts only while a tip is hosted and the player is full screen; offset and padding both
        // come from the current screen state.
        if (tipsConfig != null && tipsConfig.view != null) {
            if (presenter != null && ModeManager.isFullScreen(presenter.playerContext)) {
                int changeType = ModeManager.getCurrentScreenState(presenter.playerContext);
                this.clearAnimation();
                animateTranslationY(this, getTranslationOffset(changeType));
                updatePadding(changeType);
                // Hovered fold mode hides the tip, matching onShown, which shows nothing in that
                // mode.
                setVisibility(ModeManager.isFoldScreenOnHoveredMode(presenter.playerContext) ? GONE : VISIBLE);
            }
        }
    }

    public final void initAnimations() {
        // With fill-after off, the view drops the animation's transformation once it ends.
        this.showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.amin_left_bottom_tips_show);
        this.showAnimation.setFillAfter(false);
        // The show listener does nothing; only the hide listener acts.
        this.showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        this.hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.amin_left_bottom_tips_hide);
        this.hideAnimation.setFillAfter(false);
        this.hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // No cleanup is scheduled when the config or its view is already gone.
                if (tipsConfig == null || tipsConfig.view == null) {
                    return;
                }
                // The listener is detached so a later hide animation ending cannot schedule a
                // second cleanup.
                hideAnimation.setAnimationListener(null);

                // Cleanup runs one second after the animation ends, posted on this view.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clearWhenHide();
                    }
                }, 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public TipsConfig getTipsConfig() {
        return tipsConfig;
    }

    @Override
    public View getView() {
        return this;
    }

    public

    void setPresenter(BaseTipsPlugin presenter) {
        this.presenter = presenter;
    }

    // 隐藏时候清理工作
    private void clearWhenHide() {
        // The view leaves its parent first, then drops its references to the config and the
        // plugin.
        removeFromParent();
        this.tipsConfig = null;
        this.presenter = null;
    }

    // 从父View中移除
    private void removeFromParent() {
        if (getParent() != null) {
            // A failure to remove is logged only when logging is on and otherwise ignored.
            try {
                ((ViewGroup) getParent()).removeView(this);
            } catch (Exception e) {
                if (Logger2.enabled) {
                    Logger2.log("TipsPlugin", "remove form  parent exception!!");
                    e.printStackTrace();
                }
            }
        }
    }

    /*
     * 执行平滑的View 控制动画
     */
    public final void animateTranslationY(final View targetView, float offset) {
        // Animates from the view's current translationY to offset over 300 ms; with a single value
        // the start is read when the animator starts.
        ObjectAnimator animator = ObjectAnimator.ofFloat(targetView, "translationY", offset);
        animator.setDuration(300);
        animator.start();
    }

    private int getLeftPadding() {
        // The safe area is looked up lazily and cached after the first non-null result.
        if (this.safeAreaRect == null) {
            this.safeAreaRect = FullscreenUtils.getSafeAreaRect(this);
        }
        if (this.safeAreaRect != null) {
            // The larger of the left and top insets is used, e.g. left 0 and top 80 gives a left
            // padding of 80.
            return Math.max(safeAreaRect.left, safeAreaRect.top);
        }
        return 0;
    }

    public final void updatePadding(int changeType) {
        // Left padding applies only in state 1; any other state resets it to 0, and the other
        // three paddings are kept.
        int l = changeType == 1 ? getLeftPadding() : 0;
        setPadding(l, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }
}
