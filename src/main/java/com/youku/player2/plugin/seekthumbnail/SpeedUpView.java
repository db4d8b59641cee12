/*
 * Shows the current playback speed next to an animated icon. onFinishInflate finds the value text
 * and the icon, whose drawable must be an AnimationDrawable, builds a 300 ms alpha fade from 1 to
 * 0 with a FadeListener, and applies the stored speed. setSpeedValue reformats the text, and the
 * icon animation is started or stopped both there and whenever visibility changes.
 */
package com.youku.player2.plugin.seekthumbnail;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.main.player.plugin.seekthumb.FadeListener;
import app.player.detail.utils.DetailPlayerUtils;
import app.log4.ViewUtils;

import com.hihonor.youku.video.R;

import java.util.Locale;

public class SpeedUpView extends LinearLayout {
    public TextView valueView;
    public AnimationDrawable iconAnimation;
    /**
     * Defaults to 2 and is formatted with the device locale, so the decimal separator follows that
     * locale.
     */
    public double speedValue = 2f;
    public ObjectAnimator fadeAnimator;

    public SpeedUpView(Context context) {
        super(context);
    }

    public SpeedUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeedUpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void refreshValue() {
        if (valueView == null) {
            return;
        }
        valueView.setText(String.format(Locale.getDefault(),
                getContext().getString(R.string.speed_up_going_value),
                speedValue));
        if (iconAnimation != null) {
            // Only a running animation on a hidden view is stopped; otherwise start is called,
            // including when the view is hidden and the animation idle.
            if (getVisibility() != View.VISIBLE && iconAnimation.isRunning()) {
                iconAnimation.stop();
            } else {
                iconAnimation.start();
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        valueView = (TextView) findViewById(R.id.tv_speed_up_value);
        ImageView icon = (ImageView) findViewById(R.id.iv_speed_icon);
        iconAnimation = (AnimationDrawable) icon.getDrawable();
        fadeAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        fadeAnimator.setDuration(300);
        fadeAnimator.addListener(new FadeListener(this));
        refreshValue();
        // -2 is the wrap-content value for the width; the height comes from a dimension resource.
        ViewUtils.setViewSize(icon, -2, DetailPlayerUtils.getDimensionPx(getContext(), R.dimen.resource_size_20));
        ViewUtils.adaptTextViews(valueView, (TextView) findViewById(R.id.tv_speed_up_tips));
    }

    /**
     * Also called when an ancestor's visibility changes, with that ancestor as changedView, so the
     * icon follows whichever visibility is reported.
     */
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (iconAnimation != null) {
            if (visibility == View.VISIBLE) {
                iconAnimation.start();
            } else {
                iconAnimation.stop();
            }
        }
    }

    public void setSpeedValue(double speedValue) {
        this.speedValue = speedValue;
        refreshValue();
    }
}
