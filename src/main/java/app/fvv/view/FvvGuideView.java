/*
 * Lazily inflated player overlay for free-viewpoint playback. On inflation it caches its child
 * views and wires a tap on the small-video area to switch screen mode, start playback and track
 * the click. The angle content layout and the logo each sit in a ViewStub that is inflated on
 * first use and then nulled, so later calls reuse the same instance. showGestureGuide plays a
 * remote Lottie animation that sweeps the content offset out to the presenter's maximum angle and
 * back, then leaves guide mode. setPresenter must run before content or guides are shown, because
 * tracking and angle limits read from the presenter.
 */
package app.fvv.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.player2.plugin.fvv.widget.FVVContentLayout;
import com.youku.player2.plugin.fvv.widget.FVVLogoView;

import app.layer.ViewProvider;
import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import ui.frameanim.FrameAnimDrawable;

import java.util.HashMap;

/**
 * View of the FVV plugin: gesture guide, angle content layout, logo and small-video guide.
 */
public class FvvGuideView extends LazyInflatedView implements BaseView {

    /**
     * Non-null only until showContent inflates it; the null it is set to afterwards is what
     * prevents a second inflation.
     */
    public ViewStub contentStub;
    /**
     * Null until showContent first runs, so most methods check it before use.
     */
    public FVVContentLayout contentLayout;
    /**
     * Null until inflateLogo runs; hideLogo and the angle callback tolerate that.
     */
    public FVVLogoView logoView;

    public View firstGuideView;
    public ImageView guideImage;
    /**
     * Built once per inflation from FRAME_IDS and reused by the small-video guide.
     */
    public FrameAnimDrawable frameDrawable;
    /**
     * 38 frames in order; hideSmallVideo resets the image to the first one.
     */
    public static final int FRAME_IDS[] = {
            R.drawable.fvv00, R.drawable.fvv01, R.drawable.fvv02, R.drawable.fvv03,
            R.drawable.fvv04, R.drawable.fvv05, R.drawable.fvv06, R.drawable.fvv07,
            R.drawable.fvv08, R.drawable.fvv09, R.drawable.fvv10, R.drawable.fvv11,
            R.drawable.fvv12, R.drawable.fvv13, R.drawable.fvv14, R.drawable.fvv15,
            R.drawable.fvv16, R.drawable.fvv17, R.drawable.fvv18, R.drawable.fvv19,
            R.drawable.fvv20, R.drawable.fvv21, R.drawable.fvv22, R.drawable.fvv23,
            R.drawable.fvv24, R.drawable.fvv25, R.drawable.fvv26, R.drawable.fvv27,
            R.drawable.fvv28, R.drawable.fvv29, R.drawable.fvv30, R.drawable.fvv31,
            R.drawable.fvv32, R.drawable.fvv33, R.drawable.fvv34, R.drawable.fvv35,
            R.drawable.fvv36, R.drawable.fvv37,
    };

    public View smallVideoLayout;
    public ViewStub logoStub;
    public TextView smallVideoTip;

    public LottieAnimationView lottieView;

    /**
     * Set by setPresenter; the cast there fails for any presenter that is not an FvvPresenter.
     */
    public FvvPresenter presenter;

    /**
     * Remembered so that a content layout inflated later by showContent picks up the current
     * setting; defaults to true.
     */
    public boolean enableTouch = true;

    public FvvGuideView(Context context, ViewProvider<ViewGroup> parent, String tag) {
        super(context, parent, tag, R.layout.svf_player_fvv_view);
    }

    @Override
    public void onInflate(View inflatedView) {
        frameDrawable = new FrameAnimDrawable(15, FRAME_IDS, getContext().getResources(), false);
        firstGuideView = inflatedView.findViewById(R.id.fvv_view_fisrt_guide);
        lottieView = (LottieAnimationView) inflatedView.findViewById(R.id.fvv_gesture_guide_lottie);
        guideImage = (ImageView) inflatedView.findViewById(R.id.fvv_small_guide_anim_small_video);
        contentStub = (ViewStub) inflatedView.findViewById(R.id.fvv_full_layout_stub);
        logoStub = (ViewStub) inflatedView.findViewById(R.id.fvv_full_left_bottom_logo_stub);
        smallVideoLayout = inflatedView.findViewById(R.id.fvv_small_video_layout);
        smallVideoTip = (TextView) inflatedView.findViewById(R.id.fvv_small_video_tip);
        // The listener reads presenter at click time, so the presenter only has to be set before
        // the first tap, not before inflation.
        smallVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModeManager.changeScreenMode(presenter.mPlayerContext, 1);
                presenter.player.start();
                presenter.track(null, null, false);
            }
        });
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (FvvPresenter) presenter;
    }

    public void showGestureGuide() {
        super.show();
        firstGuideView.setVisibility(View.VISIBLE);
        // Loading or playback failures are only printed, so the listeners below are still attached
        // and the content is still shown.
        try {
            lottieView.setAnimationFromUrl("https://cdn.example/fvv/gesture_guide.zip", "fvv_gesture_guide_lottie");
            lottieView.playAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each call adds another listener to the same animation view; none are removed here.
        lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // At the end the layout goes back to action 1 at offset 0 and the overlay is
                // hidden. It also leaves the guide mode that showContent(true) entered.
                contentLayout.setAction(1);
                contentLayout.targetOffset = 0;
                contentLayout.applyOffset(false);
                firstGuideView.setVisibility(View.GONE);
                lottieView.cancelAnimation();
                contentLayout.exitGuideMode();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                contentLayout.setAction(0);
                contentLayout.targetOffset = 0;
                contentLayout.applyOffset(false);
            }
        });
        // Inflates contentLayout, which every listener here uses, and enters guide mode because
        // showLogo is true.
        showContent(true);
        // Sweeps the content offset forward during the first half of the animation and back during the second.
        lottieView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (DebugConfig.isDebug()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("onAnimationUpdate() called with: AnimatedValue = [");
                    sb.append(animation.getAnimatedValue());
                    sb.append("]");
                }
                float value = (float) animation.getAnimatedValue();
                double valued = value;
                // With a maximum angle of 60: value 0.25 gives target 15, value 0.5 gives the peak
                // of 30, and value 0.75 gives (1 - 0.75) * 60 = 15. The maximum is truncated to
                // int before multiplying.
                if (valued < 0.5) {
                    contentLayout.setAction(-1);
                    contentLayout.targetOffset = (int) (value * (int) presenter.getMaxVideoAngle());
                    contentLayout.applyOffset(false);
                } else {
                    contentLayout.setAction(-1);
                    contentLayout.targetOffset = (int) ((1 - valued) * (int) presenter.getMaxVideoAngle());
                    contentLayout.applyOffset(false);
                }
            }
        });
        // A tap only hides the overlay; it neither stops the animation nor leaves guide mode.
        firstGuideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstGuideView.setVisibility(View.GONE);
            }
        });
    }

    public void dismissFirstGuide() {
        // Keeps the view itself shown while hiding only the first-guide overlay.
        super.show();
        firstGuideView.setVisibility(View.GONE);
    }

    public void hideFirstGuide() {
        super.show();
        firstGuideView.setVisibility(View.GONE);
    }

    public void showContent(boolean showLogo) {
        super.show();
        // Measured before any inflation, so a layout that is already visible is not put back into
        // guide mode or tracked again.
        boolean wasVisible = contentLayout != null && contentLayout.getVisibility() == View.VISIBLE;
        if (contentStub != null) {
            contentLayout = (FVVContentLayout) contentStub.inflate();
            contentLayout.setEnableTouch(enableTouch);
            FvvGestureCallback callback = new FvvGestureCallback(this);
            contentLayout.setFFVCallback(callback);
            // A just-inflated layout has never been shown.
            wasVisible = false;
            // Must follow the assignment above, because updateContentSteps does nothing while
            // contentLayout is null.
            updateContentSteps();
            contentStub = null;
        }
        // Visibility, guide mode and the tracking of the current angle happen only on the change
        // from hidden to visible.
        if (contentLayout != null && !wasVisible) {
            contentLayout.setVisibility(View.VISIBLE);
            if (showLogo)
                contentLayout.enterGuideMode();
            else contentLayout.exitGuideMode();
            HashMap<String, String> results = new HashMap<>();
            results.put("angle", String.valueOf(presenter.getCurrentAngle()));
            presenter.track("fullplayer", results, true);
        }
    }

    public void updateContentSteps() {
        if (contentLayout != null) {
            int step = (int) presenter.getMaxVideoAngle();
            // A maximum at or below 1 after truncation (e.g. 1.9 becomes 1) sets the layout's
            // maximum to 0 and hides the whole view. Any larger value is passed on and the layout
            // is made visible.
            if (step <= 1) {
                contentLayout.setMaxVideoAngle(0);
                if (isInflated()) {
                    hide();
                }
            } else {
                if (isInflated()) {
                    contentLayout.setVisibility(View.VISIBLE);
                    contentLayout.setMaxVideoAngle(step);
                }
            }
        }
    }

    public void showLogo(boolean playAinmation, boolean showOrHide) {
        // Inflating first guarantees that logoView exists on the first call.
        inflateLogo();
        if (logoView != null) {
            logoView.setVisibility(View.VISIBLE);
            logoView.setShown(true, showOrHide);
            if (contentLayout != null) {
                // Brings the newly shown logo in line with the layout's current offset angle.
                logoView.updateAngle(contentLayout.getCurrentOffsetAngle());
            }
            if (playAinmation) {
                logoView.playAnimation();
            }
        }
    }

    public void hideLogo(boolean animated) {
        if (logoView != null) {
            logoView.setShown(false, animated);
            logoView.setVisibility(View.GONE);
        }
    }

    public void showSmallVideoGuide() {
        super.show();
        // Shows the tip and the small-video area, hides the first guide and starts the frame
        // animation.
        smallVideoLayout.setVisibility(View.VISIBLE);
        smallVideoTip.setVisibility(View.VISIBLE);
        firstGuideView.setVisibility(View.GONE);
        if (guideImage != null && frameDrawable != null) {
            guideImage.setImageDrawable(frameDrawable);
            frameDrawable.start();
        }
        // Tracked with the true flag, as showContent's tracking is, whereas the tap in onInflate
        // passes false.
        presenter.track(null, null, true);
    }

    public void hideSmallVideo() {
        smallVideoLayout.setVisibility(View.GONE);
        if (guideImage != null && frameDrawable != null) {
            frameDrawable.stop();
            // Stopping alone would leave the last drawn frame on screen, so the image is reset to
            // the first frame.
            guideImage.setImageResource(R.drawable.fvv00);
        }
    }

    @Override
    public void hide() {
        super.hide();
        // Hiding the view always hides the logo too, with animation.
        hideLogo(true);
    }

    @Override
    public void show() {
        super.show();
    }

    public final void inflateLogo() {
        if (logoStub != null) {
            // A tap on the logo returns the content layout to center, if it has been inflated.
            logoView = (FVVLogoView) logoStub.inflate();
            logoView.setLogoClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (contentLayout != null) {
                        contentLayout.resetToCenter(false);
                    }
                }
            });
            // Nulled so the stub is inflated only once.
            logoStub = null;
        }
    }

    public void setContentTouchEnabled(boolean enableTouch) {
        if (DebugConfig.isDebug()) {
            MiscUtils.logWithFlag("setFVVFullContentEnableTouch: enableTouch = ", enableTouch, TAG);
        }
        // Stored even when no layout exists yet; showContent applies it after inflation.
        this.enableTouch = enableTouch;
        if (contentLayout != null) {
            contentLayout.setEnableTouch(enableTouch);
        }
    }
}
