/*
 * Reports the outcome of a send-chat-message request to an IResultCallback. Success passes true
 * with a null payload, and failure passes false with the server's message, or no response when
 * there is no response object.
 */
package app.analytics;

import com.youku.gameadapter.YkLiveMessageChannelManager;
import com.youku.gameengine.adapter.IResultCallback;

import game.adapter.GameLog;

import mtopsdk.mtop.domain.MtopResponse;

import net.mtop.callback.MtopCallback;
import net.mtop.callback.MtopResult;

public class SendChatMessageCallback implements MtopCallback {

    public final IResultCallback callback;

    /**
     * The channel argument is not stored.
     */
    public SendChatMessageCallback(YkLiveMessageChannelManager.ChatChannel channel, IResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFinished(MtopResult response, Object o) {
        GameLog.trace("GA>>>LiveMsg", "sendChatMessage() - finished");
        MtopResponse result = response.response;
        if (result != null && result.isApiSuccess()) {
            this.callback.onCallback(true, null);
        } else {
            this.callback.onCallback(false, result != null ? result.getRetMsg() : "no response");
        }
    }

}
