package com.youku.service.push.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * The subtitle line of a live trumpet: its messages shown one at a time, the first (the show on
 * air) for showInterval ms, the others (interactions) for interactInterval ms each, in a loop.
 */
public class MarqueeView extends ViewFlipper {

    /** Hears taps on a message (position in the list). */
    public interface OnItemClickListener {
        default void onItemClick(int position, TextView view) {
        }
    }

    public int inAnimResId = android.R.anim.fade_in;
    public int outAnimResId = android.R.anim.fade_out;
    private final List<String> messages = new ArrayList<>();
    private int textColor = 0xFFFFFFFF;
    private int showInterval = 3000;
    private int interactInterval = 3000;
    private OnItemClickListener itemClickListener;

    private final Runnable flipTask = new Runnable() {
        @Override
        public void run() {
            if (getChildCount() > 1) {
                showNext();
                postDelayed(this, getDisplayedChild() == 0 ? showInterval : interactInterval);
            }
        }
    };

    public MarqueeView(Context context) {
        super(context);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextColor(int color) {
        this.textColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(color);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setShowInterval(int millis) {
        this.showInterval = millis;
    }

    public void setInteractInterval(int millis) {
        this.interactInterval = millis;
    }

    public void setMessages(List<String> list) {
        messages.clear();
        messages.addAll(list);
    }

    /** Shows the messages from the first, flipping with the given animations. */
    public void start(int inAnim, int outAnim) {
        removeCallbacks(flipTask);
        removeAllViews();
        for (int i = 0; i < messages.size(); i++) {
            final int position = i;
            final TextView text = new TextView(getContext());
            text.setText(messages.get(i));
            text.setTextColor(textColor);
            text.setSingleLine(true);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, text);
                    }
                }
            });
            addView(text);
        }
        setInAnimation(AnimationUtils.loadAnimation(getContext(), inAnim));
        setOutAnimation(AnimationUtils.loadAnimation(getContext(), outAnim));
        postDelayed(flipTask, showInterval);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(flipTask);
        super.onDetachedFromWindow();
    }
}
