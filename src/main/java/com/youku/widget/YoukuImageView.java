package com.youku.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * The app's image view that shows the picture at a URL ({@link #setImageUrl(String)}).
 */
public class YoukuImageView extends TUrlImageView {

    public YoukuImageView(Context context) {
        super(context);
    }

    public YoukuImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YoukuImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
