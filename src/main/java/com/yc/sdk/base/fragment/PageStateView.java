package com.yc.sdk.base.fragment;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKPageErrorView;

/**
 * A page's state, shown over its content: 1 empty (nothing to list), 2 error (loading failed; the
 * error view's retry listener reloads), 3 content (this view hides and the content shows). It is
 * hidden until a state is set.
 */
public class PageStateView extends FrameLayout {
    public static final int STATE_EMPTY = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_CONTENT = 3;

    public final ErrorView errorView;
    public int state;

    public PageStateView(Context context) {
        super(context);
        errorView = new ErrorView(context);
        addView(errorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    public void setState(int state) {
        this.state = state;
        if (state == STATE_EMPTY) {
            errorView.showError(getContext().getString(R.string.private_message_no_data), 2);
        } else if (state == STATE_ERROR) {
            errorView.showError(getContext().getString(R.string.err_server_connect_error_1), 3);
        }
        setVisibility(state == STATE_EMPTY || state == STATE_ERROR ? VISIBLE : GONE);
    }

    /** The page's error view; its retry listener runs when the refresh button or text is tapped. */
    public static class ErrorView extends YKPageErrorView {
        public ErrorView(Context context) {
            super(context);
        }

        public void setRetryListener(final View.OnClickListener listener) {
            setOnRefreshClickListener(errType -> listener.onClick(this));
        }
    }
}
