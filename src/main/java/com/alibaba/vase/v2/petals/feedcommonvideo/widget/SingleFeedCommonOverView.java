/*
 * Serves as the base layout for the play-over panels: a RelativeLayout that implements
 * VideoCardActions and stores the replay listener passed to setOnVideoCardReplayClickListener.
 * Binding data is left to the subclasses.
 */
package com.alibaba.vase.v2.petals.feedcommonvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.vase.feedcommon.listeners.VideoCardActions;

public abstract class SingleFeedCommonOverView extends RelativeLayout implements VideoCardActions {
    /**
     * This stays null until a presenter binds the panel, so subclasses check it before forwarding
     * replay clicks.
     */
    public VideoCardActions.ReplayClickListener replayClickListener;

    @Override
    public void setOnVideoCardReplayClickListener(VideoCardActions.ReplayClickListener listener) {
        this.replayClickListener = listener;
    }

    public SingleFeedCommonOverView(Context context) {
        super(context);
    }

    public SingleFeedCommonOverView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SingleFeedCommonOverView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
