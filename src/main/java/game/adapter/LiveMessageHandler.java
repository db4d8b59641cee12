/*
 * Receives text messages and close events from a chat channel.
 */
package game.adapter;

import com.youku.gameadapter.YkLiveMessageChannelManager.ChatChannel;

public interface LiveMessageHandler {
    interface Token {
    }

    void onClose(ChatChannel ch);

    void onMessage(ChatChannel ch, String message);
}
