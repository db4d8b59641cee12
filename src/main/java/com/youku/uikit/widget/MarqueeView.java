/*
 * Vertically scrolling marquee built on a ViewFlipper inflated from a layout resource. The
 * constructor finds the flipper, gives it a flip interval and slide-in and slide-out animations,
 * and attaches a MarqueeAnimationListener to the in-animation. An adapter registered through
 * setMarqueeViewAdapter receives a back-reference to this view; the ActionListener is only stored
 * here.
 */
package com.youku.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.youku.uikit.utils.ActionListener;
import app.login.ui.widget.MarqueeAnimationListener;
import app.core.device.api.util.DeviceUtils;

import com.hihonor.youku.video.R;

import java.util.List;

public class MarqueeView extends LinearLayout {

    /**
     * This is static, so it is shared by every instance. On a low-end device the constructor sets
     * it to Integer.MAX_VALUE, which stops any visible flipping, and the value then stays for the
     * life of the process.
     */
    public static int flipIntervalMs = 2500;

    public ViewFlipper viewFlipper;
    public int currentIndex;

    public ActionListener actionListener;

    public Animation.AnimationListener animationListener;

    public Context context;
    public MarqueeAdapter adapter;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        if (DeviceUtils.isLowEnd()) {
            flipIntervalMs = Integer.MAX_VALUE;
        }

        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.uikit_layout_marquee_view, this);

        viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);

        // Animation and interval setup run only when the inflated layout contains the viewFlipper
        // id.
        if (viewFlipper != null) {

            // Created before setInAnimation runs, so the listener exists when it is attached to
            // the loaded in-animation.
            animationListener = new MarqueeAnimationListener(this);

            setFlipIntervalTime(flipIntervalMs);
            setInAnimation(R.anim.uikit_marquee_view_slide_in_bottom);
            setOutAnimation(R.anim.uikit_marquee_view_slide_out_top);
        }
    }

    public void setFlipIntervalTime(int flipInterval) {
        viewFlipper.setFlipInterval(flipInterval);
    }

    public void setInAnimation(int animationResourceId) {
        if (viewFlipper == null) {
            return;
        }

        viewFlipper.setInAnimation(context, animationResourceId);

        // Only the in-animation carries the listener; the out-animation set below gets none.
        if (viewFlipper.getInAnimation() == null) {
            return;
        }

        viewFlipper.getInAnimation().setAnimationListener(animationListener);
    }

    public void setOutAnimation(int animationResourceId) {
        if (viewFlipper == null) {
            return;
        }

        viewFlipper.setOutAnimation(context, animationResourceId);

    }

    public void setMarqueeViewAdapter(MarqueeAdapter adapter) {
        this.adapter = adapter;

        // A null adapter is still stored, which clears the previous one, but no back-reference is
        // set.
        if (adapter != null) {
            adapter.marqueeView = this;
        }
    }

    public void setOnActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public static abstract class MarqueeAdapter {
        public MarqueeView marqueeView;
        public List items;
        public Context context;

        public MarqueeAdapter(Context context) {
            this.context = context;
        }
    }
}
