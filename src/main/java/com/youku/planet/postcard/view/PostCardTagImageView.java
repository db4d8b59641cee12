package com.youku.planet.postcard.view;

import android.content.Context;
import android.util.AttributeSet;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/** The corner tag of a comment card (e.g. "featured", "cool comment"), a picture by url. */
public class PostCardTagImageView extends TUrlImageView {
    public PostCardTagImageView(Context context) {
        this(context, null);
    }

    public PostCardTagImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
