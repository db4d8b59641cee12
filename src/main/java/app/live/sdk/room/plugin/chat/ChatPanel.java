package app.live.sdk.room.plugin.chat;

import android.view.View;

import app.live.laifeng.base.events.im.ChatMessageEvent;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The chat messages of the room shown over its root view: it listens on the event bus from its
 * creation (the plugin unregisters it) and keeps the latest MAX_MESSAGES messages' text.
 */
public class ChatPanel {
    public static final int MAX_MESSAGES = 200;

    public final View rootView;
    public final List<String> messages = new ArrayList<>();

    public ChatPanel(View rootView) {
        this.rootView = rootView;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void onEventMainThread(ChatMessageEvent event) {
        if (event == null || event.content == null) {
            return;
        }
        synchronized (messages) {
            messages.add(event.content);
            if (messages.size() > MAX_MESSAGES) {
                messages.remove(0);
            }
        }
    }
}
