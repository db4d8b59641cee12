package com.renvomex.searchsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The search pages' root layout; it keeps the page's Listener.
 */
public class ParentView extends FrameLayout {

    /** Told about the parent layout on behalf of its page. */
    public interface Listener {
    }

    public Listener listener;

    public ParentView(Context context) {
        super(context);
    }

    public ParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
