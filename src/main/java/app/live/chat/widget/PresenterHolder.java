/*
 * Holds the chat widget for use as a hot-word click listener; the class itself adds no behavior.
 */
package app.live.chat.widget;

import chat.face.HotWordsAdapter;

public class PresenterHolder implements HotWordsAdapter.OnHotWordClickListener {
    public final LiveChatWidget presenter;

    public PresenterHolder(final LiveChatWidget presenter) {
        this.presenter = presenter;
    }
}
