/*
 * A FrameLayout that holds up to four state views, content, empty, loading and retry, and shows
 * one of them at a time. Each setter adds the given view as a child, replaces any earlier view of
 * the same kind and starts it hidden. showOnly then makes the chosen view visible and hides the
 * others that are set. contentView is only assigned through its public field, and it must be set
 * before showOnly can pick it. When keepContent is true, showing the loading view leaves the
 * content as it was, beneath the loading view.
 */
package com.youku.laifeng.baseutil.widget.layout;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.util2.Logger2;

public class LoadingRetryLayout extends FrameLayout {

    public LayoutInflater inflater;

    public View emptyView;
    public View loadingView;
    public View contentView;
    public View retryView;

    /**
     * When true, the loading view is laid over the content instead of replacing it.
     */
    public boolean keepContent = false;

    public LoadingRetryLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LoadingRetryLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflater = LayoutInflater.from(context);
    }

    public final boolean isMainThread() {
        // Compares the current thread's looper with the main looper, which is where visibility
        // changes on these views should be made.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public View setEmptyView(View emptyView) {
        // Replacing a view is allowed and is only logged.
        if (this.emptyView != null) {
            Logger2.log("LoadingRetryLayout", "you have already set a empty view and will be replaced with this new one.");
        }
        // The old view is removed before the new one is added, so only one child of each kind
        // stays in the frame.
        removeView(this.emptyView);
        addView(emptyView);
        this.emptyView = emptyView;
        // New views start hidden, and a later showOnly call reveals one of them.
        this.emptyView.setVisibility(View.GONE);
        return this.emptyView;
    }

    public View setLoadingView(View loadingView) {
        if (this.loadingView != null) {
            Logger2.log("LoadingRetryLayout", "you have already set a lf_loading view and will be replaced with this new one.");
        }
        removeView(this.loadingView);
        addView(loadingView);
        this.loadingView = loadingView;
        this.loadingView.setVisibility(View.GONE);
        return this.loadingView;
    }

    public View setRetryView(View retryView) {
        if (this.retryView != null) {
            Logger2.log("LoadingRetryLayout", "you have already set a retry view and will be replaced with this new one.");
        }
        removeView(this.retryView);
        addView(retryView);
        this.retryView = retryView;
        this.retryView.setVisibility(View.GONE);
        return this.retryView;
    }

    /**
     * Views are matched by reference, so a view that is in no slot changes nothing, and slots that
     * are not set are skipped by the null checks. For example, showOnly(retryView) with no empty
     * view set makes retry VISIBLE and sets content and loading to GONE.
     */
    public final void showOnly(View view) {
        if (null == view) {
            return;
        }
        if (view == contentView) {
            this.contentView.setVisibility(View.VISIBLE);
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            if (retryView != null) {
                retryView.setVisibility(View.GONE);
            }
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        }
        if (view == emptyView) {
            emptyView.setVisibility(View.VISIBLE);
            if (contentView != null) {
                contentView.setVisibility(View.GONE);
            }
            if (retryView != null) {
                retryView.setVisibility(View.GONE);
            }
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        }
        if (view == loadingView) {
            loadingView.setVisibility(View.VISIBLE);
            // This only skips hiding the content, so content that was visible stays visible under
            // the loading view, and hidden content stays hidden.
            if (contentView != null && !keepContent) {
                contentView.setVisibility(View.GONE);
            }
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            if (retryView != null) {
                retryView.setVisibility(View.GONE);
            }
        }
        if (view == retryView) {
            retryView.setVisibility(View.VISIBLE);
            if (contentView != null) {
                contentView.setVisibility(View.GONE);
            }
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    public View getContentView() {
        return contentView;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public View getLoadingView() {
        return loadingView;
    }

    public View getRetryView() {
        return retryView;
    }
}
