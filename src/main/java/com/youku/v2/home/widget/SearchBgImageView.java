package com.youku.v2.home.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * The picture behind the home search bar (an operation's background image), loaded from its URL.
 */
public class SearchBgImageView extends TUrlImageView {

    public SearchBgImageView(Context context) {
        super(context);
    }

    public SearchBgImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
