package com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib.model;

import java.io.Serializable;
import java.util.List;

/**
 * Hot words offered above the chat input, and the action entry shown before them.
 */
public class LFHotWordsModel implements Serializable {
    public List<HotWordsDTO> hotWords;
    public HotWordsDTO action;

    /** A hot word, or an action entry (an icon of width x height dp that opens actionURL). */
    public static class HotWordsDTO implements Serializable {
        public String text;
        public boolean isAction;
        public String iconURL;
        public String actionURL;
        public int width;
        public int height;
    }
}
