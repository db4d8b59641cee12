// Stand-in for the Oscar media recorder SDK (com.oscar.android): a width and height in pixels.
package com.oscar.android.base;

public class Size {
    public int width;
    public int height;

    public Size() {
    }

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
