/*
 * Handles the answer to an open request by sending a tracking event and, on success, letting
 * ChatPageLoadManager.onOpenResult read the chatId with animation on.
 */
package chat.pageload;

import com.youku.arch.io.IResponse;

import search.util.SearchUtils;
import cms.callback.ResponseListener;

public class OpenResponseCallback implements ResponseListener {
    public final ChatPageLoadManager manager;

    public OpenResponseCallback(ChatPageLoadManager chatPageLoadManager) {
        this.manager = chatPageLoadManager;
    }

    @Override
    public void onResponse(IResponse response) {
        try {
            if (response.isSuccess()) {
                SearchUtils.sendChatUt(this.manager.pageInfo.getPageName(), "open", "open_success", SearchUtils.buildChatParams(this.manager.pageInfo));
                ChatPageLoadManager.onOpenResult(this.manager, response, false);
            } else {
                SearchUtils.sendChatUt(this.manager.pageInfo.getPageName(), "open", "open_fail", SearchUtils.buildChatParams(this.manager.pageInfo));
                // A failed request sets state 3, the same state onOpenResult uses when a success
                // carries no chatId.
                this.manager.stateMachine.setState(3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
