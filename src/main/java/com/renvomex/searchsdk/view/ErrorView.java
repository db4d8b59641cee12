package com.renvomex.searchsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.youku.resource.widget.YKCardErrorView;

public class ErrorView extends YKCardErrorView {
    public ErrorView(Context context) {
        super(context);
    }

    /**
     * Exposes the inherited errorText view so callers can change its text or style directly.
     */
    public TextView getErrorTextView() {
        return this.errorText;
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
