package com.youku.v2.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The band over the status bar above the home top gallery, filled with the colour of the gallery's
 * current cover so the status bar blends into it.
 */
public class HomeTabGalleryTopBgView extends View {

    public HomeTabGalleryTopBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        setBackgroundColor(color);
    }
}
