package com.youku.us.baseuikit.widget.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The footer of a list that loads more when scrolled to its end: one line telling the load state
 * (0 loading, 1 more can be loaded, 2 nothing left). Subclasses may show their own layout and
 * override the state methods.
 */
public class LoadingMoreFooterForYouku extends LinearLayout {
    public static final int STATE_LOADING = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_NOMORE = 2;

    protected String loadingText = "正在加载";
    protected String noMoreText = "没有更多了";
    protected String completeText = "上拉加载更多";
    private TextView stateView;

    public LoadingMoreFooterForYouku(Context context) {
        this(context, null);
    }

    public LoadingMoreFooterForYouku(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    private TextView stateView() {
        if (stateView == null) {
            stateView = new TextView(getContext());
            stateView.setGravity(Gravity.CENTER);
            addView(stateView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        return stateView;
    }

    public void setState(int state) {
        switch (state) {
            case STATE_LOADING:
                stateView().setText(loadingText);
                setVisibility(VISIBLE);
                break;
            case STATE_COMPLETE:
                stateView().setText(completeText);
                setVisibility(VISIBLE);
                break;
            case STATE_NOMORE:
                stateView().setText(noMoreText);
                setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    /** Back to the state before any load. */
    public void onReset() {
        setState(STATE_COMPLETE);
    }

    /** The text shown while loading. */
    public void setLoadingStr(String str) {
        loadingText = str;
    }

    /** The text shown when nothing is left. */
    public void setLoadingNone(String str) {
        noMoreText = str;
    }
}
