/*
 * FrameLayout subclass that adds no behaviour; its three constructors pass straight to
 * FrameLayout, so it can be created in code or inflated from XML, with or without a default style
 * attribute.
 */
package com.youku.newdetail.feed.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PlayerContainerLayout extends FrameLayout {
    public PlayerContainerLayout(@NonNull Context context) {
        super(context);
    }

    public PlayerContainerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerContainerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
