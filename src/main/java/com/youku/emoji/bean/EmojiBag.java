package com.youku.emoji.bean;

/**
 * An emoji bag the input panel can show. Bags from the server are bound by fastjson; the panel's
 * built-in bags are made from their type alone.
 */
public class EmojiBag extends EmojiBagBase {
    /** Built-in bag type, 0 for a bag from the server. */
    public int type;

    public EmojiBag() {
    }

    public EmojiBag(int type) {
        this.type = type;
    }
}
