package app.live.chat.widget;

import app.live.room.feature.widget.input.hotword.HotWordsPanel;

public class PresenterHolder implements HotWordsPanel.OnHotWordClickListener {
    public final LiveChatWidget presenter;

    public PresenterHolder(final LiveChatWidget presenter) {
        this.presenter = presenter;
    }
}
