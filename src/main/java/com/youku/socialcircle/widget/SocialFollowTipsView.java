/*
 * Frame for a follow-button tip bubble that turns touches into a signal for an action listener;
 * iconSize is read from a size dimension once per instance.
 */
package com.youku.socialcircle.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.youku.uikit.utils.ActionListener;
import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.tips.YKTips;

/**
 * 关注按钮Tips view
 */

public class SocialFollowTipsView extends FrameLayout {

    /**
     * 气泡
     */
    public YKTips tips;

    public int iconSize = DimenUtils.getDimension(R.dimen.resource_size_32);

    public ActionListener actionListener;

    public SocialFollowTipsView(Context context) {
        super(context);
    }

    public void setOnActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches here tells the listener with a null event. Returning false means
        // the view does not claim the gesture, so after the down event the rest of it is not
        // delivered here.
        if (actionListener != null) {
            actionListener.onAction(null);
        }
        super.onTouchEvent(event);
        return false;
    }
}
