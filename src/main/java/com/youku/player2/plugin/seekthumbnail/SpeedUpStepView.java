/*
 * Shows a seek step hint: a direction icon, a direction caption and the step length in seconds.
 * The child views are looked up in onFinishInflate, and every setter stores its value and calls
 * refreshViews, which does nothing until inflation has run and is called again at the end of
 * onFinishInflate. A 300 ms alpha fade from 1 to 0 is built there with a StepFadeListener
 * attached.
 */
package com.youku.player2.plugin.seekthumbnail;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.main.player.plugin.seekthumb.StepFadeListener;
import app.log4.ViewUtils;

import com.hihonor.youku.video.R;

public class SpeedUpStepView extends LinearLayout {

    public ImageView icon;
    public TextView descriptionView;
    public TextView valueView;
    public int stepSecond = 10;
    public boolean forward = true;
    public ObjectAnimator fadeAnimator;

    public SpeedUpStepView(Context context) {
        super(context);
    }

    public SpeedUpStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeedUpStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void setForward(boolean forward) {
        this.forward = forward;
        refreshViews();
    }

    public void showWithDirection(boolean forward) {
        setForward(forward);
        // Stops a running fade so it does not keep lowering alpha after the view is shown again.
        if (fadeAnimator != null && fadeAnimator.isRunning()) {
            fadeAnimator.cancel();
        }
        setVisibility(View.VISIBLE);
    }

    public final void refreshViews() {
        // Children are only found in onFinishInflate; values set before that are applied by its
        // own refreshViews call.
        if (icon == null) {
            return;
        }
        icon.setImageResource(forward ? R.drawable.speed_forward_step : R.drawable.speed_backward_step);
        descriptionView.setText(forward ? R.string.speed_up_step_forward : R.string.speed_up_step_backward);
        // The step seconds fill the format string, 10 by default.
        valueView.setText(String.format(getContext().getString(R.string.speed_up_step_value), stepSecond));
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        icon = (ImageView) findViewById(R.id.iv_speed_step_icon);
        descriptionView = (TextView) findViewById(R.id.tv_speed_step_description);
        valueView = (TextView) findViewById(R.id.tv_speed_step_value);
        fadeAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        fadeAnimator.setDuration(300);
        fadeAnimator.addListener(new StepFadeListener(this));
        refreshViews();
        ViewUtils.adaptViews(icon);
        ViewUtils.adaptTextViews(descriptionView, valueView);
    }

    public void setStepSecond(int stepSecond) {
        this.stepSecond = stepSecond;
        refreshViews();
    }
}
