package com.youku.live.dago.widgetlib.interactive.gift.bean;

/**
 * One key of the gift-count number keyboard: its text (a digit, or the label of a special key)
 * and its kind, which picks the key's layout (0 digit key, 1 and 2 the special keys).
 */
public class KeyBoardBean {
    public int type;
    public String name;

    public KeyBoardBean() {
    }

    public KeyBoardBean(int type, String name) {
        this.type = type;
        this.name = name;
    }
}
