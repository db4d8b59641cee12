package com.youku.emoji.bean;

/**
 * A built-in emoji: drawn from a drawable resource of the app when it has no picture URL.
 */
public class InnerEmojiItem extends EmojiItem {
    public int resId;
}
