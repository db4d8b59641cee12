package app.live.chat.widget;

import chat.face.HotWordsAdapter;

/**
 * The listener of the live chat's hot words strip: a tapped word is sent as a chat message of
 * the widget's room, a tapped action opens its page (see HotWordsAdapter).
 */
public class HotWordsClickHandler implements HotWordsAdapter.OnHotWordClickListener {
    public final LiveChatWidget widget;

    public HotWordsClickHandler(LiveChatWidget widget) {
        this.widget = widget;
    }
}
