// Stand-in for the Honor ad SDK (com.hihonor.adsdk.video): the width and height of an ad video or
// of its player, in pixels (-1 fills the parent).
package com.hihonor.adsdk.video;

public class AdVideoSize {
    private final int width;
    private final int height;

    public AdVideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
