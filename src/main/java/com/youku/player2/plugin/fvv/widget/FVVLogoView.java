package com.youku.player2.plugin.fvv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.youku.video.R;

import ui.frameanim.FrameAnimDrawable;

/**
 * The free-view logo of the player: a logo image with the view angle beside it. Its frame
 * animation (logoDrawable) is stopped by FrameAnimUpdateListener once it has looped maxLoopCount
 * times, and the full logo comes back while the logo is shown.
 */
public class FVVLogoView extends FrameLayout {
    /** Loops of the logo's frame animation before it is stopped. */
    public static final int maxLoopCount = 1;

    /** The logo's frame animation, while it has one. */
    public FrameAnimDrawable logoDrawable;
    /** Whether the logo is shown. */
    public boolean logoShown;
    public TextView angleView;
    public ImageView logoView;

    public FVVLogoView(Context context) {
        this(context, null);
    }

    public FVVLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.angleView = (TextView) findViewById(R.id.fvv_full_logo_angle_view);
        this.logoView = (ImageView) findViewById(R.id.fvv_full_logo_view);
    }

    /**
     * Shows the full logo: the angle readout unless hideAngle, and the logo image, which becomes
     * the still circle when the readout is shown.
     */
    public void showLogo(boolean hideAngle) {
        if (this.angleView != null) {
            this.angleView.setVisibility(hideAngle ? View.GONE : View.VISIBLE);
        }
        if (this.logoView != null) {
            this.logoView.setVisibility(View.VISIBLE);
            if (!hideAngle) {
                this.logoView.setImageResource(R.drawable.dago_fvv_logo_circle);
            }
        }
    }

    /** The callback of the logo's frame animation: names the logo view it belongs to. */
    public static class LogoAnimCallback implements FrameAnimDrawable.FrameAnimCallback {
        public final FVVLogoView logoView;

        public LogoAnimCallback(FVVLogoView logoView) {
            this.logoView = logoView;
        }
    }
}
