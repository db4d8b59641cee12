/*
 * Reports the result of a stop request as a tracking event, stop_success or stop_fail; it changes
 * no chat state and does not touch the scheduler.
 */
package chat.pageload;

import com.youku.arch.io.IResponse;

import search.util.SearchUtils;
import cms.callback.ResponseListener;

public class StopResponseCallback implements ResponseListener {
    public final ChatPageLoadManager manager;

    public StopResponseCallback(ChatPageLoadManager chatPageLoadManager) {
        this.manager = chatPageLoadManager;
    }

    @Override
    public void onResponse(IResponse response) {
        // pageInfo must be non-null, and no exception handling wraps these calls.
        if (response.isSuccess()) {
            SearchUtils.sendChatUt(this.manager.pageInfo.getPageName(), "stop", "stop_success", SearchUtils.buildChatParams(this.manager.pageInfo));
        } else {
            SearchUtils.sendChatUt(this.manager.pageInfo.getPageName(), "stop", "stop_fail", SearchUtils.buildChatParams(this.manager.pageInfo));
        }
    }
}
