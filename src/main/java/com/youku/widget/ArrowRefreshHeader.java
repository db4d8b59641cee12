package com.youku.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.youku.video.R;

/**
 * The pull-to-refresh header of a list: a row (container) with a status text that follows the
 * refresh state (pull, release, refreshing, done; 4 resets it to the pull state).
 */
public class ArrowRefreshHeader extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_RELEASE_TO_REFRESH = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_DONE = 3;
    public static final int STATE_RESET = 4;

    public LinearLayout container;
    public TextView statusTextView;
    public int state = STATE_NORMAL;

    public ArrowRefreshHeader(Context context) {
        this(context, null);
    }

    public ArrowRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        container = new LinearLayout(context);
        container.setGravity(Gravity.CENTER);
        statusTextView = new TextView(context);
        container.addView(statusTextView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        updateStatusText(STATE_NORMAL, null);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state == STATE_RESET ? STATE_NORMAL : state;
        updateStatusText(state, null);
    }

    /** Shows the given text, or without one the default text of the state. */
    public void updateStatusText(int flag, SpannableStringBuilder text) {
        if (text != null) {
            statusTextView.setText(text);
            return;
        }
        switch (flag) {
            case STATE_RELEASE_TO_REFRESH:
                statusTextView.setText(R.string.uikit_ptr_release);
                break;
            case STATE_REFRESHING:
                statusTextView.setText(R.string.uikit_ptr_loading);
                break;
            case STATE_DONE:
                statusTextView.setText(R.string.uikit_ptr_done);
                break;
            default:
                statusTextView.setText(R.string.uikit_ptr_pull);
                break;
        }
    }
}
