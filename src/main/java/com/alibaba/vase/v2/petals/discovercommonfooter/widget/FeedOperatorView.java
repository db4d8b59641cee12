/*
 * A footer action button combining a static icon, a Lottie animation and a count label.
 * onFinishInflate binds the three child views and installs a FeedOperatorClickListener, while
 * setOnClickListener only stores the caller's listener in clickListener. updateAnimation loads an
 * animation and keeps it INVISIBLE, and updateState then chooses between the animation's last or
 * first frame and the icon, recording the selected state. When compact is set, padding and the
 * label margin change depending on whether an animation is loaded.
 */
package com.alibaba.vase.v2.petals.discovercommonfooter.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.discover.footer.view.FeedOperatorClickListener;
import app.core.debug.api.config.DebugConfig;
import app.log3.ViewUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;

public class FeedOperatorView extends RelativeLayout {
    public ImageView iconView;
    public TextView textView;
    public LottieAnimationView animationView;
    /**
     * Mirrors the last reset argument passed to updateState.
     */
    public boolean selected;
    public boolean pending;
    /**
     * Animation asset name; hasContent treats a non-empty value here, or any non-null
     * animationJson, as a loaded animation.
     */
    public String animationFile;
    public String animationJson;
    public View.OnClickListener clickListener;
    public boolean compact;

    public FeedOperatorView(Context context) {
        this(context, (AttributeSet)null);
    }

    public FeedOperatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedOperatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Does nothing if the animation child was not found at inflation.
     */
    public void updateAnimation(String resId, String animationJson, int widthDp, int heightDp) {
        if (this.animationView != null) {
            this.animationView.clearAnimation();
            // Passing -1 for either size keeps the current layout size; otherwise both values are
            // written unchanged into the layout params.
            if (widthDp != -1 && heightDp != -1) {
                ViewGroup.LayoutParams layoutParams = this.animationView.getLayoutParams();
                layoutParams.width = widthDp;
                layoutParams.height = heightDp;
                this.animationView.setLayoutParams(layoutParams);
            }

            // No animation means hasContent becomes false, so updateState later falls back to
            // drawing the icon.
            if (TextUtils.isEmpty(resId) && animationJson == null) {
                this.animationView.setVisibility(View.GONE);
                this.animationFile = null;
                this.animationJson = null;
                if (this.compact) {
                    setPadding(ViewUtils.dpToPx(DebugConfig.getApplicationContext(), 6.0F), 0, 0, 0);
                }
            } else {
                this.animationFile = resId;
                this.animationJson = animationJson;
                // Loaded but hidden; updateState makes it visible when selected.
                this.animationView.setVisibility(View.INVISIBLE);
                // Inline JSON takes priority over the named asset when both are given.
                if (animationJson != null) {
                    this.animationView.setAnimationFromJson(animationJson);
                } else {
                    this.animationView.setAnimation(resId);
                }

                if (this.compact) {
                    setPadding(0, 0, 0, 0);
                }
            }
        }

    }

    public void setContentText(String text) {
        TextView textView = this.textView;
        if (textView != null) {
            textView.setText(text);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)textView.getLayoutParams();
            // Both branches pull the label left by resource_size_4; only a compact view with no
            // animation uses the smaller resource_size_2 instead.
            if (hasContent()) {
                layoutParams.leftMargin = -getResources().getDimensionPixelSize(R.dimen.resource_size_4);
            } else {
                layoutParams.leftMargin = -getResources().getDimensionPixelSize(R.dimen.resource_size_4);
                if (this.compact) {
                    layoutParams.leftMargin = -getResources().getDimensionPixelSize(R.dimen.resource_size_2);
                }
            }
        }

    }

    /**
     * The third and fourth arguments become the icon box's width and height, and the first two
     * give the drawable's size, which is centred by padding; -1 in either box value skips the
     * change.
     */
    public void setIconSize(int width, int height, int sizeTextDp, int marginDp) {
        if (this.iconView != null && sizeTextDp != -1 && marginDp != -1) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)this.iconView.getLayoutParams();
            layoutParams.width = sizeTextDp;
            layoutParams.height = marginDp;
            this.iconView.setLayoutParams(layoutParams);
            // Integer halving: a 30-wide box with a 20-wide drawable gives 5 px on each side, and
            // 31 with 20 also gives 5.
            int hSpace = (sizeTextDp - width) / 2;
            int vSpace = (marginDp - height) / 2;
            this.iconView.setPadding(hSpace, vSpace, hSpace, vSpace);
            this.iconView.setVisibility(View.VISIBLE);
        }

    }

    public boolean hasContent() {
        return !TextUtils.isEmpty(this.animationFile) || null != this.animationJson;
    }

    /**
     * With a loaded, idle animation, reset=true shows its final frame in place of the icon and
     * false shows the icon with the animation rewound to frame 0. Otherwise the icon image is
     * replaced from resId, or left alone when resId is 0.
     */
    public void updateState(int resId, boolean reset) {
        // A running animation is not interrupted; the icon branch runs instead.
        if (this.animationView != null && !this.animationView.isAnimating() && this.hasContent()) {
            if (reset) {
                this.animationView.setProgress(1.0F);
                this.animationView.setVisibility(View.VISIBLE);
                this.iconView.setVisibility(View.INVISIBLE);
            } else {
                this.animationView.setVisibility(View.INVISIBLE);
                this.animationView.setProgress(0.0F);
                this.iconView.setVisibility(View.VISIBLE);
            }
        } else if (this.iconView != null && resId != 0) {
            Context context = this.getContext();
            // Fall back to the application context when the view has none
            Drawable drawable = ContextCompat.getDrawable(context == null ? DebugConfig.getApplicationContext() : context, resId);
            if (drawable != null) {
                // Clears any tint left on the drawable before it is shown.
                drawable.setColorFilter(null);
            }

            this.iconView.setImageDrawable(drawable);
        }

        // Runs on every path, including when no view changed.
        this.selected = reset;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.iconView = (ImageView) this.findViewById(R.id.iv_content_icon);
        this.textView = (TextView)this.findViewById(R.id.tv_content_show);
        this.animationView = (LottieAnimationView)this.findViewById(R.id.ld_content_anim);
        // Calls super so this override does not just store the handler; the view's real click
        // listener stays the FeedOperatorClickListener.
        super.setOnClickListener(new FeedOperatorClickListener(this));
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }
}
