/*
 * Reports the result of a close request as a tracking event, close_success or close_fail, for the
 * manager's page, and changes no chat state.
 */
package chat.pageload;

import com.youku.arch.io.IResponse;

import search.util.SearchUtils;
import cms.callback.ResponseListener;

public class CloseResponseCallback implements ResponseListener {
    public final ChatPageLoadManager manager;

    public CloseResponseCallback(ChatPageLoadManager chatPageLoadManager) {
        this.manager = chatPageLoadManager;
    }

    @Override
    public void onResponse(IResponse response) {
        // The manager's pageInfo must be non-null; nothing here catches exceptions.
        if (response.isSuccess()) {
            SearchUtils.sendChatUt(this.manager.pageInfo.getPageName(), "close", "close_success", SearchUtils.buildChatParams(this.manager.pageInfo));
        } else {
            SearchUtils.sendChatUt(this.manager.pageInfo.getPageName(), "close", "close_fail", SearchUtils.buildChatParams(this.manager.pageInfo));
        }
    }
}
