/*
 * Handles the open answer for a session reset. It sends the same open_success or open_fail
 * tracking events as a normal open, passes a success to onOpenResult with animation off, and shows
 * a toast on failure.
 */
package chat.pageload;

import com.youku.arch.io.IResponse;

import search.util.SearchUtils;
import app.unic.util.CollectionUtils;
import cms.callback.ResponseListener;

public class ResetSessionCallback implements ResponseListener {
    public final ChatPageLoadManager manager;

    public ResetSessionCallback(ChatPageLoadManager chatPageLoadManager) {
        this.manager = chatPageLoadManager;
    }

    @Override
    public void onResponse(IResponse response) {
        try {
            if (response.isSuccess()) {
                SearchUtils.sendChatUt(this.manager.pageInfo.getPageName(), "open", "open_success", SearchUtils.buildChatParams(this.manager.pageInfo));
                ChatPageLoadManager.onOpenResult(this.manager, response, true);
            } else {
                SearchUtils.sendChatUt(this.manager.pageInfo.getPageName(), "open", "open_fail", SearchUtils.buildChatParams(this.manager.pageInfo));
                // Unlike an open failure, no state is set here, so the earlier state stays;
                // exceptions are printed below.
                CollectionUtils.showToast("重置会话失败", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
