/*
 * Shows a logo made of three parts: a left logo view with show and hide animations, an image that
 * displays either a frame for the current view angle or a frame animation, and a text readout of
 * the angle in degrees. onFinishInflate finds the three child views, attaches any click listener
 * set earlier and loads a font for the readout. Inflation must therefore come before setShown,
 * which uses the left logo view without a null check. updatePosition drives the readout and frame
 * image from the angle. setShown switches the left logo in or out and does nothing while the frame
 * animation runs.
 */
package com.youku.live.dago.oneplayback.player.plugins.fvv.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.player.frameanim.FrameAnimDrawable;

import com.hihonor.youku.video.R;

public class FVVLogoView extends FrameLayout {
    /**
     * The frames are kept in order. updatePosition picks one by angle, so reordering changes which
     * angle shows which frame.
     */
    public static final int[] frameResIds = new int[]{R.drawable.dago_fvv00, R.drawable.dago_fvv01, R.drawable.dago_fvv02, R.drawable.dago_fvv03, R.drawable.dago_fvv04, R.drawable.dago_fvv05, R.drawable.dago_fvv06, R.drawable.dago_fvv07, R.drawable.dago_fvv08, R.drawable.dago_fvv09, R.drawable.dago_fvv10, R.drawable.dago_fvv11, R.drawable.dago_fvv12, R.drawable.dago_fvv13, R.drawable.dago_fvv14, R.drawable.dago_fvv15, R.drawable.dago_fvv16, R.drawable.dago_fvv17, R.drawable.dago_fvv18, R.drawable.dago_fvv19, R.drawable.dago_fvv20, R.drawable.dago_fvv21, R.drawable.dago_fvv22, R.drawable.dago_fvv23, R.drawable.dago_fvv24, R.drawable.dago_fvv25, R.drawable.dago_fvv26, R.drawable.dago_fvv27, R.drawable.dago_fvv28, R.drawable.dago_fvv29, R.drawable.dago_fvv30, R.drawable.dago_fvv31, R.drawable.dago_fvv32, R.drawable.dago_fvv33, R.drawable.dago_fvv34, R.drawable.dago_fvv35, R.drawable.dago_fvv36, R.drawable.dago_fvv37};
    /**
     * floor(45 / 38) = floor(1.18...) = 1, so updatePosition advances one frame per degree and
     * reaches the last frame at 37 degrees. The Math.max there keeps the divisor at 1 if a longer
     * table brings this down to 0.
     */
    public static final int degreesPerFrame = (int)Math.floor(45.0D / (double)frameResIds.length);
    public FrameAnimDrawable logoAnimation;
    public OnClickListener logoClickListener;
    public Animation showAnimation;
    public Animation hideAnimation;
    public View leftLogoView;
    public boolean shown = false;
    public TextView angleView;
    public ImageView logoView;

    public FVVLogoView(Context context) {
        this(context, (AttributeSet)null);
    }

    public FVVLogoView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, -1);
    }

    public FVVLogoView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public void setShown(boolean show, boolean immediately) {
        // A call made while the frame animation runs is dropped entirely, and the shown flag is
        // not changed.
        if(this.logoAnimation == null || !this.logoAnimation.isRunning()) {
            this.shown = show;
            if(show) {
                this.updateFullLogo(false);
                // clearAnimation runs even when immediately is true, which drops any end state
                // that a fill-after hide animation still holds on the left logo.
                this.leftLogoView.clearAnimation();
                if(!immediately) {
                    if(this.shown) {
                        if(this.showAnimation == null) {
                            this.showAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.dago_anim_fvv_logo_show);
                            this.showAnimation.setFillAfter(false);
                        }

                        this.showAnimation.cancel();
                        this.leftLogoView.startAnimation(this.showAnimation);
                    } else {
                        if(this.hideAnimation == null) {
                            this.hideAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.dago_anim_fvv_logo_hide);
                            this.hideAnimation.setFillAfter(false);
                        }

                        this.hideAnimation.cancel();
                        this.leftLogoView.startAnimation(this.hideAnimation);
                    }
                }
            } else {
                // Hiding stops the frame animation first.
                if(this.logoAnimation != null) {
                    this.logoAnimation.stop();
                }

                if(this.shown) {
                    this.updateFullLogo(false);
                }

                // An immediate hide starts no animation and leaves the left logo as it is.
                if(!immediately) {
                    this.leftLogoView.clearAnimation();
                    if(this.shown) {
                        if(this.showAnimation == null) {
                            this.showAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.dago_anim_fvv_logo_show);
                            this.showAnimation.setFillAfter(false);
                        }

                        this.showAnimation.cancel();
                        this.leftLogoView.startAnimation(this.showAnimation);
                    } else {
                        if(this.hideAnimation == null) {
                            this.hideAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.dago_anim_fvv_logo_hide);
                            // Fill-after keeps the left logo at the hide animation's last frame
                            // once it ends. The show animation does not fill after.
                            this.hideAnimation.setFillAfter(true);
                        }

                        this.hideAnimation.cancel();
                        this.leftLogoView.startAnimation(this.hideAnimation);
                    }
                }
            }
        }

    }

    /**
     * Passing true hides the readout (GONE) and leaves the image alone, as the intro animation
     * needs. Passing false shows the readout (VISIBLE) and puts back the circle logo.
     */
    public final void updateFullLogo(boolean hideAngle) {
        if(this.angleView != null) {
            this.angleView.setVisibility(hideAngle?8:0);
        }

        if(this.logoView != null) {
            this.logoView.setVisibility(View.VISIBLE);
            if(!hideAngle) {
                this.logoView.setImageResource(R.drawable.dago_fvv_logo_circle);
            }
        }

    }

    /** Loops of the intro animation before FrameAnimUpdateListener stops it. */
    public static final int INTRO_LOOPS = 1;

    /**
     * Plays the frame animation once in the logo image, the angle readout hidden; when it has
     * played, FrameAnimUpdateListener stops it and, while shown, restores the full logo.
     */
    public void playIntroAnimation() {
        if (this.logoView == null) {
            return;
        }
        if (this.logoAnimation != null) {
            this.logoAnimation.stop();
        }
        this.logoAnimation = new FrameAnimDrawable(25, frameResIds, getResources(), true);
        // The frame listener is attached before start so it is in place when the animation begins.
        this.logoAnimation.frameListener = new app.player.frameanim.logo.FvvFrameListener(this);
        updateFullLogo(true);
        this.logoView.setImageDrawable(this.logoAnimation);
        this.logoAnimation.start();
    }

    /**
     * Follows the view angle: the readout shows it, and unless the intro animation plays, the logo
     * shows the frame of that angle (degreesPerFrame degrees a frame, the last frame beyond).
     */
    public void updatePosition(int angle) {
        setAngleText(angle);
        if (this.logoView != null && (this.logoAnimation == null || !this.logoAnimation.isRunning())) {
            // An angle of -20 gives 20 / 1 = frame 20, and an angle of 50 gives 50, which is
            // capped at frame 37.
            int index = Math.min(frameResIds.length - 1, Math.abs(angle) / Math.max(1, degreesPerFrame));
            this.logoView.setImageResource(frameResIds[index]);
        }
    }

    public void setAngleText(int angleText) {
        if(this.angleView != null) {
            // The angle is written with a degree sign after it.
            MiscUtils.setTextWithSuffix(angleText, "\u00b0", this.angleView);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.leftLogoView = this.findViewById(R.id.left_logo_view);
        this.angleView = (TextView)this.findViewById(R.id.fvv_full_logo_angle_view);
        this.logoView = (ImageView)this.findViewById(R.id.fvv_full_logo_view);
        // A listener set through setLogoClickListener before inflation is attached here.
        this.leftLogoView.setOnClickListener(this.logoClickListener);

        // Any failure, such as a missing font asset or an absent readout view, is printed and
        // ignored, and the readout keeps its default typeface.
        try {
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "Akrobat-Bold.ttf");
            this.angleView.setTypeface(tf);
            this.angleView.setTypeface(tf);
            this.angleView.setTypeface(tf);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener is also stored, so onFinishInflate can attach it if the left logo view does not
     * exist yet.
     */
    public void setLogoClickListener(OnClickListener listener) {
        this.logoClickListener = listener;
        if(this.leftLogoView != null) {
            this.leftLogoView.setOnClickListener(listener);
        }

    }

}
