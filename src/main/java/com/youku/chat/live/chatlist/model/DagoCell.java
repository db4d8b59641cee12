package com.youku.chat.live.chatlist.model;

import com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib.model.BaseCellItem;
import com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib.model.EmojiCellItem;
import com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib.model.TextCellItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One line of the Youku live chat list: its pieces in order, its kind (cellType; 19 is a bullet
 * chat line) and how its bubble is drawn (background, border, font size).
 */
public class DagoCell implements Serializable {
    public int cellType;
    public List<BaseCellItem> cell = new ArrayList<>();
    public Map<String, String> extra = new HashMap<>();
    public String bgColor;
    public String nBgColor;
    public int fontSize;
    public int borderWidth;
    public String borderColor;

    public int getCellType() {
        return cellType;
    }

    /** The line's text: its text pieces and emoji tags joined. */
    public String getText() {
        StringBuilder sb = new StringBuilder();
        for (BaseCellItem item : cell) {
            if (item instanceof TextCellItem && ((TextCellItem) item).text != null) {
                sb.append(((TextCellItem) item).text);
            } else if (item instanceof EmojiCellItem && ((EmojiCellItem) item).emojiTag != null) {
                sb.append(((EmojiCellItem) item).emojiTag);
            }
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return getText();
    }
}
