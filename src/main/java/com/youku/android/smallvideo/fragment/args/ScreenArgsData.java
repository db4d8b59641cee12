package com.youku.android.smallvideo.fragment.args;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

/**
 * The screen size a short-video page lays its cards out for, kept in the page bundle.
 */
public class ScreenArgsData implements Serializable {
    /** Cards of the same-style list show three in a row. */
    private static final int SAME_STYLE_COLUMNS = 3;

    private int width;
    private int height;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth(Fragment fragment) {
        return width;
    }

    public int getHeight(Fragment fragment) {
        return height;
    }

    /** The height of the fragment's root view once laid out; the screen height before. */
    public int getRootViewHeight(Fragment fragment) {
        View root = fragment != null ? fragment.getView() : null;
        if (root != null && root.getHeight() > 0) {
            return root.getHeight();
        }
        return height;
    }

    /** Taller than 16:9 (for example 9:19.5 phones). */
    public boolean isHighScreen() {
        return width > 0 && height * 9 > width * 16;
    }

    public int getSameStyleListCardImageWidth() {
        return width / SAME_STYLE_COLUMNS;
    }

    /** 16:9 covers for horizontal videos, 3:4 for vertical ones. */
    public int getSameStyleListCardImageHeight(boolean horizontal) {
        int w = getSameStyleListCardImageWidth();
        return horizontal ? w * 9 / 16 : w * 4 / 3;
    }
}
