package com.youku.paysdk.entity;

/**
 * How the calling page wants the half-screen cashier shown: its width and height (0 leaves the
 * cashier's own size).
 */
public class ExternalGoPayParamsEntity {
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
