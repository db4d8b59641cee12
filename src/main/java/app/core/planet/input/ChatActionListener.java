package app.core.planet.input;

import com.youku.planet.input.ChatEditData;

/**
 * The input bar's actions for the page that built it: a send hands the typed data to the page's
 * send listener.
 */
public class ChatActionListener {
    public final FeedModule.Builder builder;
    public final ChatSendListener sendListener;

    public ChatActionListener(FeedModule.Builder builder, ChatSendListener sendListener) {
        this.builder = builder;
        this.sendListener = sendListener;
    }

    public void onSend(ChatEditData editData) {
        if (sendListener != null) {
            sendListener.onSend(editData);
        }
    }
}
