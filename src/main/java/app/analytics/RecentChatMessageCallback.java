/*
 * Reports the outcome of a recent-chat-message request to an IResultCallback. A successful API
 * call passes true with the body text, and any other result passes false with the server's
 * message.
 */
package app.analytics;

import com.youku.gameadapter.YkLiveMessageChannelManager;
import com.youku.gameengine.adapter.IResultCallback;

import game.adapter.GameLog;

import mtopsdk.mtop.domain.MtopResponse;

import net.mtop.callback.MtopCallback;
import net.mtop.callback.MtopResult;

public class RecentChatMessageCallback implements MtopCallback {

    public final IResultCallback callback;

    /**
     * The channel argument is not stored.
     */
    public RecentChatMessageCallback(YkLiveMessageChannelManager.ChatChannel channel, IResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFinished(MtopResult response, Object o) {
        GameLog.trace("GA>>>LiveMsg", "getRecentChatMessage() - finished");
        MtopResponse result = response.response;
        if (result != null && result.isApiSuccess()) {
            // A success with no body bytes reports an empty string, not null.
            this.callback.onCallback(true, result.getBytedata() != null ? new String(result.getBytedata()) : "");
        } else {
            // When no response object arrived at all, the text no response is passed instead of a
            // server message.
            this.callback.onCallback(false, result != null ? result.getRetMsg() : "no response");
        }
    }

}
