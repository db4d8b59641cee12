/*
 * Passes the answer to a send request to ChatPageLoadManager.onSendResult, which sets state 21 or
 * 22; any exception it throws is printed and dropped.
 */
package chat.pageload;

import com.youku.arch.io.IResponse;

import cms.callback.ResponseListener;

public class SendResponseCallback implements ResponseListener {
    public final ChatPageLoadManager manager;

    public SendResponseCallback(ChatPageLoadManager chatPageLoadManager) {
        this.manager = chatPageLoadManager;
    }

    @Override
    public void onResponse(IResponse response) {
        try {
            ChatPageLoadManager.onSendResult(this.manager, response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
