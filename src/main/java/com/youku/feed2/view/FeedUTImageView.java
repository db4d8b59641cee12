package com.youku.feed2.view;

import android.content.Context;
import android.util.AttributeSet;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * The image view of feed cards (covers), declared in their layouts; it loads its url like any
 * TUrlImageView.
 */
public class FeedUTImageView extends TUrlImageView {

    public FeedUTImageView(Context context) {
        super(context);
    }

    public FeedUTImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedUTImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
