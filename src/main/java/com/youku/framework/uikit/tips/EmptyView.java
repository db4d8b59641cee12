package com.youku.framework.uikit.tips;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.ui.empty.EmptyViewClickListener;

/**
 * Empty-state tip shown in place of content that is empty or failed to load. While it is visible,
 * a click on it asks the refresh listener to load the content again.
 */
public class EmptyView extends FrameLayout {

    public interface RefreshListener {
        void onRefresh();
    }

    /** Null means clicks do nothing. */
    public RefreshListener refreshListener;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new EmptyViewClickListener(this));
    }
}
