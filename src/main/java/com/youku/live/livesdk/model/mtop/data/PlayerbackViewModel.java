package com.youku.live.livesdk.model.mtop.data;

import java.io.Serializable;

/**
 * Where the live player sits on screen, published under "LFLWDataCenterPlaybackViewStateKey" so
 * the other widgets can lay out around it.
 */
public class PlayerbackViewModel implements Serializable {

    /** A rectangle in px; the full-screen variant also carries the real screen height and the shorter screen side. */
    public static class Rect implements Serializable {
        public int left;
        public int top;
        public int width;
        public int height;
        public int realHeight;
        public int minSide;

        public Rect(int left, int top, int width, int height) {
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
        }

        public Rect(int left, int top, int width, int height, int realHeight, int minSide) {
            this(left, top, width, height);
            this.realHeight = realHeight;
            this.minSide = minSide;
        }
    }

    /** The player view and the area it may fill. */
    public Rect rect;
    public Rect fullRect;
    public boolean landscapeVideo;
    public boolean tinyMode;
    /** Top and height (px) of the player view, copied from rect. */
    public int top;
    public int height;

    public PlayerbackViewModel(Rect rect, Rect fullRect, boolean landscapeVideo, boolean tinyMode) {
        this.rect = rect;
        this.fullRect = fullRect;
        this.landscapeVideo = landscapeVideo;
        this.tinyMode = tinyMode;
        if (rect != null) {
            this.top = rect.top;
            this.height = rect.height;
        }
    }
}
