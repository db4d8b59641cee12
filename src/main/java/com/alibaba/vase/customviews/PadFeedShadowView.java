/*
 * An overlay that inflates its own layout into itself, giving a rounded panel with a tinted cancel
 * prompt. Clicking the cancel text reports the cancel and fades the overlay's alpha from 1 to 0
 * over 120 ms, with a PadShadowHideListener attached to the fade. Clicks elsewhere on the overlay
 * reach onClick but do nothing.
 */
package com.alibaba.vase.customviews;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.feed.widget2.PadShadowHideListener;
import app.vase.stats.report.item.click.AdStatsReporter;
import androidx.core.util.Preconditions;
import app.core.resource.util.DimenUtils;
import app.core.resource.utils.ThemeManager2;
import app.style.PixelStyleParser;
import app.log3.ViewUtils;

import com.hihonor.youku.video.R;

public class PadFeedShadowView extends androidx.constraintlayout.widget.ConstraintLayout implements View.OnClickListener {
    public static final int defaultCode = 0;

    public TextView cancelView;
    public View backgroundView;
    public ObjectAnimator dismissAnimator;

    public PadFeedShadowView(Context context) {
        this(context, null);
    }

    public PadFeedShadowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PadFeedShadowView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot true, the inflated children sit directly under this layout, so the
        // findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.vase_base_pad_feed_shadow, this, true);
        cancelView = findViewById(R.id.shadow_tip_cancel);
        backgroundView = findViewById(R.id.shadow_bg_view);
        ViewUtils.setRoundCorner(this, DimenUtils.getDimen(getContext(), R.dimen.yk_img_round_radius));
        ViewUtils.setDrawableSize(PixelStyleParser.getPixelValue("yk_icon_size_xs"), 3, cancelView);
        Drawable[] drawables = cancelView.getCompoundDrawables();
        Drawable left;
        // The left compound drawable is mutated before tinting, so other users of the same
        // drawable resource are not recolored.
        if (drawables[0] != null) {
            left = drawables[0].mutate();
            left.setColorFilter(ThemeManager2.getColor("ykn_brandInfo"), PorterDuff.Mode.SRC_IN);
            cancelView.setCompoundDrawables(left, null, null, null);
        }
        cancelView.setOnClickListener(this);
        ObjectAnimator
                .ofFloat(this, "alpha", 0.0f, 1.0f)
                .setDuration(120);
        dismissAnimator = ObjectAnimator
                .ofFloat(this, "alpha", 1.0f, 0.0f)
                .setDuration(120);
        getContext();
        new Paint();
        Preconditions.checkArgument(true, "blur radius must be greater than zero");
        Preconditions.checkArgument(true, "blur sampling must be greater than zero");
        // Registering itself as the click listener makes the overlay clickable, so touches on it
        // do not fall through to the views beneath.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == cancelView) {
            AdStatsReporter.reportClick(null, "Negative_feedback_select_cancel", 19999);
            AdStatsReporter.notifyCancel(null);
            // Listeners are cleared before a new one is added, so repeated cancel clicks do not
            // stack hide listeners on the reused animator.
            dismissAnimator.removeAllListeners();
            dismissAnimator.addListener(new PadShadowHideListener(this));
            dismissAnimator.start();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
