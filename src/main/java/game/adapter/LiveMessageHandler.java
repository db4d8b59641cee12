package game.adapter;

import com.youku.gameengine.adapter.LiveMessageChannel;

/**
 * Receives the close event and text messages for one LiveMessageChannel.
 */
public interface LiveMessageHandler {
    interface Token {
    }

    void onClose(LiveMessageChannel ch);

    void onMessage(LiveMessageChannel ch, String message);
}
