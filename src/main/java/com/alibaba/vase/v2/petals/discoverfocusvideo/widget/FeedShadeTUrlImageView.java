/*
 * Shows an image and can lay a solid-colour overlay view on top of it, inserted into the parent as
 * a sibling right after this view. setMaskShadeAlpha parses a colour string and hands a
 * ColorDrawable to setMarkDrawable. setMarkDrawable creates the overlay on first use and
 * afterwards only swaps its background. The overlay is created only once this view has a parent;
 * before that, calls do nothing and the colour is not remembered. Every constructor calls init,
 * which reads a feature flag that can switch the overlay off.
 */
package com.alibaba.vase.v2.petals.discoverfocusvideo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;

import com.hihonor.youku.video.R;
import com.youku.feed2.view.FeedUTImageView;

import app.feed.util.FeatureFlags;
import androidx.constraintlayout.widget.ConstraintSet;

public class FeedShadeTUrlImageView extends FeedUTImageView {

    /**
     * Last colour string applied while an overlay existed; compared case-insensitively so repeated
     * calls are skipped.
     */
    public String maskShadeColor;
    public View markView;
    /**
     * Set from FeatureFlags.isEnabled() in init; when true, setMaskShadeAlpha returns at once.
     */
    public boolean maskShadeDisabled = false;

    public FeedShadeTUrlImageView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Builds the overlay lazily and inserts it at childIndex + 1 so it is drawn above this image.
     * In a ConstraintLayout it is sized by MATCH_CONSTRAINT and by the constraints below, which
     * reference getId(). In a FrameLayout it fills the whole parent. Once markView is set, later
     * calls only replace its background.
     */
    public final void setMarkDrawable(Drawable drawable) {
        if (markView == null) {
            if (getParent() != null) {
                ViewGroup vg = (ViewGroup) getParent();
                int childIndex = vg.indexOfChild(this);
                // indexOfChild returns -1 when the parent does not list this view; nothing is
                // created then.
                if (childIndex < 0) {
                    return;
                }

                markView = new View(getContext());
                markView.setId(R.id.shade_mark_view);
                markView.setBackgroundDrawable(drawable);
                ViewGroup.LayoutParams layoutParams;
                if (vg instanceof ConstraintLayout) {
                    layoutParams = new ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
                    ConstraintSet c = new ConstraintSet();
                    ConstraintLayout container = (ConstraintLayout) vg;
                    // clone copies the container's current constraints, so applying the set keeps
                    // the other children's layout.
                    c.clone(container);
                    // Attach the mark view to all four sides of this view
                    c.connect(markView.getId(),
                            3,
                            getId(),
                            3);
                    c.connect(markView.getId(),
                            1,
                            getId(),
                            1);
                    c.connect(markView.getId(),
                            4,
                            getId(),
                            4);
                    c.connect(markView.getId(),
                            2,
                            getId(),
                            2);
                    vg.addView(markView, childIndex + 1, layoutParams);
                    // Constraints are applied after addView, so the new id is already in the
                    // container.
                    MiscUtils.applyConstraints(c, container, true, null);
                } else if (vg instanceof FrameLayout){
                    layoutParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                    );
                    vg.addView(markView, childIndex + 1, layoutParams);
                } else if (Logger2.debugEnabled) {
                    throw new RuntimeException(new StringBuilder()
                            .append("  Fail add mark view into parent viewGroup！")
                            .append("Should handle the class type of parent viewGroup. ").append("{" )
                            .append(" parent viewGroup id is : ").append(vg.getId())
                            .append(", the class type of parent viewGroup is : ").append(vg.getClass().getSimpleName())
                            .toString()
                    );
                }
            }
        } else {
            markView.setBackgroundDrawable(drawable);
        }

    }

    public View getMarkView() {
        return markView;
    }
    public final void init() {
        maskShadeDisabled = FeatureFlags.isEnabled();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // prepareToDraw lets the bitmap build its drawing caches before the first draw; other
        // drawables pass straight through.
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null) {
                bitmap.prepareToDraw();
            }
        }
        super.setImageDrawable(drawable);
    }

    /**
     * Color.parseColor reads the string, so it takes a colour such as #RRGGBB or #AARRGGBB.
     */
    public void setMaskShadeAlpha(String alpha) {
        if (maskShadeDisabled) {
            return;
        }
        if (TextUtils.isEmpty(alpha)) {
            return;
        }
        // 避免重复设置
        if (alpha.equalsIgnoreCase(maskShadeColor)) {
            return;
        }
        try {
            int color = Color.parseColor(alpha);
            setMarkDrawable(new ColorDrawable(color));
            // The colour is recorded only once an overlay exists, so an identical later call is
            // not skipped and tries again.
            if (markView != null) {
                maskShadeColor = alpha;
            }
        } catch (IllegalArgumentException iae) {
            if (Logger2.debugEnabled) {
                Logger2.logErrorWithTag("FeedShadeTUrlImageView", "mask shade  alpha str erro");
            }
        }
    }

    public FeedShadeTUrlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FeedShadeTUrlImageView(Context context) {
        super(context);
        init();
    }
}
