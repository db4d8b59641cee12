package com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib.model;

/**
 * A text piece of a chat line; emoji tells whether emoji tags inside it are to be drawn.
 */
public class TextCellItem extends BaseCellItem {
    public String text;
    public boolean emoji;
}
