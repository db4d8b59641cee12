package com.youku.vip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A card's cover: an image that shows a preset background colour until the picture is loaded.
 */
public class CoverView extends FrameLayout {

    private final CardImageView imageView;

    public CoverView(Context context) {
        this(context, null);
    }

    public CoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageView = new CardImageView(context, null, 0);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public CardImageView getImageView() {
        return imageView;
    }

    public void setImageUrl(String url) {
        imageView.setImageUrl(url);
    }
}
