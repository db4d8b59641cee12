package com.youku.emoji.bean;

/**
 * One emoji of a bag: the text inserted for it (uniqueName, also its content description), the
 * name shown under it, and the URL of its picture (material). Bound by fastjson from the bag data.
 */
public class EmojiItem {
    public String uniqueName;
    public String showName;
    public String material;
}
