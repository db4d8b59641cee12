package com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib.model;

/**
 * An emoji piece of a chat line, given by its bracketed tag such as "[smile]".
 */
public class EmojiCellItem extends BaseCellItem {
    public String emojiTag;
}
