package com.youku.resource.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The line at the end of a page's list: loading more, loading failed, or nothing more to load.
 */
public class YKPageFooter extends TextView {
    public static final int STATE_HIDDEN = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_FAILED = 2;
    public static final int STATE_NO_MORE = 3;

    private int state = STATE_HIDDEN;

    public YKPageFooter(Context context) {
        this(context, null);
    }

    public YKPageFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setState(STATE_HIDDEN);
    }

    /** Shows the text of the state (one of the STATE_ constants); STATE_HIDDEN shows nothing. */
    public void setState(int state) {
        this.state = state;
        switch (state) {
            case STATE_LOADING:
                setText("正在加载...");
                break;
            case STATE_FAILED:
                setText("加载失败，点击重试");
                break;
            case STATE_NO_MORE:
                setText("没有更多了");
                break;
            default:
                setText("");
                break;
        }
        setVisibility(state == STATE_HIDDEN ? GONE : VISIBLE);
    }

    public int getState() {
        return state;
    }

    public void setFooterColor(int color) {
        setTextColor(color);
    }
}
