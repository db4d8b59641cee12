package com.youku.live.dago.oneplayback;

/** Where the player view sits on screen (px), as answered by the player's event bus. */
public class Location {
    public int x;
    public int y;
    public int w;
    public int h;

    @Override
    public String toString() {
        return "Location{x=" + x + ", y=" + y + ", w=" + w + ", h=" + h + "}";
    }
}
