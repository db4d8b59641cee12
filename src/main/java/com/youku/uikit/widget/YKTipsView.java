/*
 * Frame that holds a single YKTips bubble of fixed height. Touching it notifies the ActionListener
 * with a null argument and removes the view from its parent. hideRunnable performs the same
 * removal and is cancelled on touch, so it cannot run afterwards.
 */
package com.youku.uikit.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.youku.uikit.utils.ActionListener;
import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.tips.YKTips;

public class YKTipsView extends FrameLayout{

    public int durationMs = 3000;
    public YKTips tipsView;
    public int tipsHeight;

    public ActionListener actionListener;

    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(YKTipsView.this);
            }
        }
    };

    public YKTipsView(Context context) {
        super(context);

        // The default height from resource_size_32 also becomes the tips child's layout height
        // below.
        tipsHeight = DimenUtils.getDimenPixels(R.dimen.resource_size_32);

        tipsView = new YKTips(getContext());

        tipsView.setTextSize(12.0F);

        // Opaque white in ARGB.
        tipsView.setTextColor(0xFFFFFFFF);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, tipsHeight);

        addView(tipsView, layoutParams);
    }

    public YKTips getYKTips() {
        return tipsView;
    }

    public void setTipsHeight(int tipsHeight) {
        this.tipsHeight = tipsHeight;
        // Relies on the FrameLayout params from the constructor's addView; requestLayout makes the
        // new height take effect.
        LayoutParams layoutParams = (LayoutParams) tipsView.getLayoutParams();
        layoutParams.height = tipsHeight;
        tipsView.requestLayout();
    }

    public void setOnActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (actionListener != null) {
            actionListener.onAction(null);
        }

        removeCallbacks(hideRunnable);

        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(YKTipsView.this);
        }

        super.onTouchEvent(event);

        // Returns false whatever the superclass returns, so the view does not claim the gesture
        // and gets no later events from it.
        return false;
    }
}
