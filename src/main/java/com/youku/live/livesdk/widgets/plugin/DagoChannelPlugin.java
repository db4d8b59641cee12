package com.youku.live.livesdk.widgets.plugin;

import android.os.Handler;
import android.os.Looper;

import app.player.plugin.impl.PluginWidget;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The room's message channel plugin ("DagoChannel"). Widgets add themselves to
 * {@link #getMessageListeners()}; each message of the channel is passed to every listener on the
 * main thread.
 */
public class DagoChannelPlugin extends PluginWidget {

    /** A message of the live channel: its type and its JSON text. */
    public static class Message {
        public String msgType;
        public String data;

        public Message() {
        }

        public Message(String msgType, String data) {
            this.msgType = msgType;
            this.data = data;
        }
    }

    public interface MessageListener {
        void onMessage(Message message);
    }

    public interface OnMessageListener extends MessageListener {
    }

    /** A widget that the channel calls back with its messages (as a MessageListener). */
    public interface ChannelCallback extends MessageListener {
    }

    private final List<MessageListener> messageListeners = new CopyOnWriteArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public List<MessageListener> getMessageListeners() {
        return messageListeners;
    }

    /** Passes a message of the channel to the listeners, on the main thread. */
    public void dispatchMessage(final Message message) {
        if (message == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            for (MessageListener listener : messageListeners) {
                listener.onMessage(message);
            }
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchMessage(message);
                }
            });
        }
    }
}
