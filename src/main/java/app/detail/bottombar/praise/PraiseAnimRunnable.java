/*
 * Finishes a like or unlike on the bottom bar. run reports success to the owner, shows feedback
 * for a like, then redraws the like icon either directly or through a Lottie animation. Feedback
 * text and colors come from PraiseAtmoData when the activity's atmosphere data has that type. A
 * like shows a colored popup when a cached remote switch and that data allow it, and a toast
 * otherwise. LottieViewFactory keeps one soft-referenced view per animation file; the view is
 * moved into the container, played, and on end replaced by the static state from
 * BottomBarIconLoader.applyPraiseState.
 */
package app.detail.bottombar.praise;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.lib.model.component.bottombar.BottomBarItem;
import app.detail.select.LikeFeedbackPopup;
import app.detail.switches.DetailFeatureSwitches;
import app.detail.switches.LottieViewFactory;
import app.ui.effects.ToastBuilder;

import com.airbnb.lottie.LottieAnimationView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.newdetail.data.BaseAtmosphereData;
import com.youku.newdetail.data.PraiseAtmoData;
import com.youku.utils.ToastUtil;

import detail.util.DetailUtils;

import java.lang.ref.SoftReference;
import java.util.Objects;

public final class PraiseAnimRunnable implements Runnable {

    /**
     * Receives the outcome. run reports success with a second argument of true for a like and
     * false for an unlike.
     */
    public final BottomBarIconLoader.PraiseCallback owner;
    /**
     * True when the user removed a like. It selects the feedback, the animation file and the final
     * icon state.
     */
    public final boolean cancel;
    public final TUrlImageView likeView;
    public final BottomBarItem viewModel;
    public final ViewGroup container;
    public final FrameLayout.LayoutParams layoutParams;

    public PraiseAnimRunnable(BottomBarIconLoader.PraiseCallback owner, boolean cancel, TUrlImageView likeView,
                              BottomBarItem viewModel, ViewGroup container, FrameLayout.LayoutParams layoutParams) {

        this.owner = owner;
        this.cancel = cancel;
        this.likeView = likeView;
        this.viewModel = viewModel;
        this.container = container;
        this.layoutParams = layoutParams;
    }

    @Override
    public void run() {
        owner.onResult(true, !cancel);
        // Precondition: the like view's context must be an Activity, or this cast throws
        // ClassCastException.
        final Activity activity = (Activity) likeView.getContext();
        String bgColor = null;
        String textColor = null;
        String feedbackText = null;
        int shouldToast = 0;
        // Atmosphere data of any other type leaves the colors and text null and shouldToast at
        // zero.
        BaseAtmosphereData data = DetailUtils.getAtmosphereData(activity, "10128");
        PraiseAtmoData atmo = null;
        if (data instanceof PraiseAtmoData) {
            atmo = (PraiseAtmoData) data;
            bgColor = atmo.getLikeFeedbackBackgroundColor();
            textColor = atmo.getLikeFeedbackTextColor();
            feedbackText = atmo.likeFeedbackText;
            shouldToast = atmo.canShowLikeFeedbackToast;
        }
        if (!cancel) {
            // Stays false when no praise atmosphere data exists, so the popup path needs that
            // data.
            boolean feedbackToastEnable = false;
            if (atmo != null) {
                // the remote switch is read once and cached
                Boolean toastSwitch = DetailFeatureSwitches.likeFeedbackToastEnabled;
                if (toastSwitch == null) {
                    // Caches the fetched value in the static field so later likes skip the config
                    // lookup; "1" is passed as the default value.
                    toastSwitch = DetailFeatureSwitches.likeFeedbackToastEnabled = MiscUtils.getConfigValue(
                            "detail_enable_like_feeedback_toast", "enable_show_like_toast", "1");
                }
                feedbackToastEnable = toastSwitch;
            }
            if (feedbackToastEnable) {
                // With the switch on, only canShowLikeFeedbackToast equal to 1 shows anything; any
                // other value shows neither a popup nor a toast.
                if (shouldToast == 1) {
                    try {
                        LikeFeedbackPopup popup = new LikeFeedbackPopup(likeView.getContext(), activity.getWindow().getDecorView());
                        // Missing or unparseable colors fall back to an opaque dark gray
                        // background and opaque white text.
                        int backgroundColor = DetailUtils.parseColorOrDefault(bgColor, 0xFF222222);
                        int parseTextColor = DetailUtils.parseColorOrDefault(textColor, 0xFFFFFFFF);
                        // Missing or empty text falls back to a built-in message.
                        if (TextUtils.isEmpty(feedbackText)) {
                            feedbackText = "点赞爆棚，感谢推荐！";
                        }
                        TextView textView = popup.textView;
                        if (textView != null) {
                            textView.setText(feedbackText);
                            popup.textView.setTextColor(parseTextColor);
                        }
                        GradientDrawable background = popup.backgroundDrawable;
                        if (background != null && popup.contentView != null) {
                            background.setColor(backgroundColor);
                            popup.contentView.setBackground(popup.backgroundDrawable);
                        }
                        try {
                            PopupWindow popupWindow = popup.popupWindow;
                            if (popupWindow != null) {
                                View anchor = popup.anchorView;
                                // The popup is centered on the decor view and dismissed by its own
                                // runnable after 3000 ms; a missing anchor or handler skips it.
                                if (anchor != null && popup.handler != null) {
                                    popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
                                    popup.handler.postDelayed(popup.dismissRunnable, 3000L);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        // Failures in the popup are only logged, so the icon update below still
                        // runs.
                        e.printStackTrace();
                    }
                }
            } else if (DetailFeatureSwitches.isVerticalFunbarStyleEnabled()) {
                ToastBuilder builder = new ToastBuilder();
                builder.configure(likeView.getContext().getApplicationContext(),
                        TextUtils.isEmpty(feedbackText) ? "点赞爆棚，感谢推荐！" : feedbackText, 3);
                builder.toast.show();
            } else {
                ToastUtil.showToast(likeView.getContext().getApplicationContext(),
                        TextUtils.isEmpty(feedbackText) ? "点赞成功,感谢推荐~" : feedbackText);
            }
        }
        BottomBarItem item = this.viewModel;
        // a static icon is shown instead of the lottie animation
        if (item.staticIconMode || (item.customIconEnabled
                && (item.liked ? !TextUtils.isEmpty(item.getLikedIcon()) : !TextUtils.isEmpty(item.getIcon())))) {
            likeView.setVisibility(View.VISIBLE);
            likeView.clearColorFilter();
            BottomBarIconLoader.applyPraiseState(likeView, viewModel, !cancel);
            return;
        }
        // Lazily creates the shared factory whose soft references cache Lottie views across runs.
        if (LottieViewFactory.INSTANCE == null) {
            LottieViewFactory.INSTANCE = new LottieViewFactory();
        }
        LottieViewFactory factory = LottieViewFactory.INSTANCE;
        // Example: cancel=false gives 1, which with bottomBarStyle selects
        // detail_praise_bottom_bar_lottie.json; cancel=true gives 2 and the cancel animation.
        int animType = this.cancel ? 2 : 1;
        boolean bottomBarStyle = this.viewModel.bottomBarStyle;
        ViewGroup container = this.container;
        FrameLayout.LayoutParams layoutParams = this.layoutParams;
        Animator.AnimatorListener listener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The static icon is hidden while the animation plays over it and comes back with
                // the new state at the end. A cancelled animation only restores its visibility.
                PraiseAnimRunnable.this.likeView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                PraiseAnimRunnable.this.likeView.setVisibility(View.VISIBLE);
                PraiseAnimRunnable.this.likeView.clearColorFilter();
                BottomBarIconLoader.applyPraiseState(PraiseAnimRunnable.this.likeView, PraiseAnimRunnable.this.viewModel, !cancel);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                PraiseAnimRunnable.this.likeView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };
        Objects.requireNonNull(factory);
        // Without a container that has a context, or without layout params, no animation plays and
        // the icon keeps its previous look.
        if (container != null && container.getContext() != null && layoutParams != null) {
            LottieAnimationView lottieView;
            if (1 == animType) {
                if (bottomBarStyle) {
                    SoftReference<LottieAnimationView> ref = factory.bottomBarPraiseViewRef;
                    lottieView = ref != null ? ref.get() : null;
                    // A view never created, or cleared by the garbage collector, is rebuilt from
                    // the application context and cached again.
                    if (lottieView == null) {
                        lottieView = factory.createLottieView(container.getContext().getApplicationContext(),
                                ImageView.ScaleType.CENTER_CROP, "detail_praise_bottom_bar_lottie.json", null);
                        factory.bottomBarPraiseViewRef = new SoftReference<>(lottieView);
                    }
                } else {
                    SoftReference<LottieAnimationView> ref = factory.praiseViewRef;
                    lottieView = ref != null ? ref.get() : null;
                    if (lottieView == null) {
                        lottieView = factory.createLottieView(container.getContext().getApplicationContext(),
                                ImageView.ScaleType.CENTER_CROP, "detail_praise_lottie.json", null);
                        factory.praiseViewRef = new SoftReference<>(lottieView);
                    }
                }
            } else {
                if (2 != animType) {
                    return;
                }
                SoftReference<LottieAnimationView> ref = factory.cancelViewRef;
                lottieView = ref != null ? ref.get() : null;
                if (lottieView == null) {
                    lottieView = factory.createLottieView(container.getContext().getApplicationContext(),
                            ImageView.ScaleType.CENTER_CROP, "detail_praise_cancel_lottie.json", null);
                    factory.cancelViewRef = new SoftReference<>(lottieView);
                }
            }
            // A view still playing from an earlier tap is cancelled so it restarts from the
            // beginning.
            if (lottieView.isAnimating()) {
                lottieView.cancelAnimation();
            }
            if (!lottieView.isAnimating()) {
                // A view can have only one parent, so the cached view is detached from its last
                // container before addView, which would otherwise throw.
                ViewGroup parent = (ViewGroup) lottieView.getParent();
                if (parent != null) {
                    parent.removeView(lottieView);
                }
                // Old listeners are removed so callbacks bound to an earlier like view and state
                // do not fire for this run.
                lottieView.removeAllAnimatorListeners();
                container.addView(lottieView, layoutParams);
                lottieView.addAnimatorListener(new LottieViewFactory.LottieListenerWrapper(lottieView, listener));
                // Rewinds to the first frame before playing.
                lottieView.setProgress(0.0F);
                lottieView.playAnimation();
            }
        }
    }
}
