package com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One line of the live chat list: its pieces (text, emoji, badges) in order, and extra values such
 * as the sender id ("uid").
 */
public class LFLiveCell implements Serializable {
    public List<BaseCellItem> cell = new ArrayList<>();
    public Map<String, String> extra = new HashMap<>();
    /** The chat style id the line is drawn with. */
    public String styleId;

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
