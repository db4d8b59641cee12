package com.youku.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.display.util.CornerUtils;

import com.hihonor.youku.video.R;

/**
 * The load-more row at the end of an XRecyclerView: "loading" while the next page loads, the
 * no-more text once the last page is in. With hideWhenComplete it takes no room between loads.
 */
public class LoadingMoreFooter extends LinearLayout {
    public static final int STATE_LOADING = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_NOMORE = 2;

    public final boolean hideWhenComplete;
    public final TextView textView;
    public int state = STATE_COMPLETE;

    public LoadingMoreFooter(Context context) {
        this(context, false);
    }

    public LoadingMoreFooter(Context context, AttributeSet attrs) {
        this(context, false);
    }

    public LoadingMoreFooter(Context context, boolean hideWhenComplete) {
        super(context);
        this.hideWhenComplete = hideWhenComplete;
        setGravity(Gravity.CENTER);
        setMinimumHeight(CornerUtils.dp(48));
        textView = new TextView(context);
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setState(STATE_COMPLETE);
    }

    public void setState(int state) {
        this.state = state;
        switch (state) {
            case STATE_LOADING:
                textView.setText(R.string.uikit_ptr_loading);
                setVisibility(VISIBLE);
                break;
            case STATE_NOMORE:
                textView.setText(R.string.nomore_loading);
                setVisibility(VISIBLE);
                break;
            default:
                textView.setText("");
                setVisibility(hideWhenComplete ? GONE : VISIBLE);
                break;
        }
    }
}
