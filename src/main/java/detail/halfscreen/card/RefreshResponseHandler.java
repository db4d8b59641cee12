/*
 * Response callback for the requests sent by DataRequestTask. A success parses the raw data into a
 * Node, initialises the card's component with it and hands the children to ApplyChildrenTask on
 * the page's DOM thread. Every failed case calls onRequestFailed with the same loadMore flag,
 * except that debuggable builds throw when component initialisation fails.
 */
package detail.halfscreen.card;

import detail.util.DetailUtil;

import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.TLog;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.Node;
import com.youku.cmsui.YKSmartRefreshLayout;

import app.core.debug.api.config.DebugConfig;
import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import cms.callback.ResponseListener;

import java.util.List;

/**
 * Handles the response of a refresh or load more request.
 */
public class RefreshResponseHandler implements ResponseListener {

    public final RefreshableTeldaVan card;

    /**
     * Tells the card whether this response answers a load-more (true) or a refresh (false).
     */
    public final boolean loadMore;

    public RefreshResponseHandler(RefreshableTeldaVan card, boolean loadMore) {
        this.card = card;

        this.loadMore = loadMore;
    }

    @Override
    public void onResponse(IResponse response) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("TagCommonRefreshHalf", MiscUtils.newMessage("onResponse() - ret code:").append(response.getRetCode())
                    .append(" ret message:").append(response.getRetMessage()).toString());
        }

        if (response.isSuccess()) {
            RefreshableTeldaVan card = this.card;
            boolean loadMore = this.loadMore;
            // A success with no component or no session node is dropped: no data is applied and no
            // failure is reported.
            if (card.component != null && card.sessionNode != null) {
                JSONObject data = DetailUtil.parseJsonObject(response.getRawData());
                if (data == null) {
                    TLog.loge("DetailPage", "TagCommonRefreshHalf",
                            MiscUtils.newMessage("requestSuccess() - no component, session:").append(card.sessionNode.getSession())
                            .append(" scene:").append(card.sessionNode.getScene()).toString());
                    // For load more, empty or unparsable data ends the load and marks no more data
                    // before the failure is reported.
                    if (loadMore) {
                        YKSmartRefreshLayout layout = card.refreshLayout;
                        if (layout != null) {
                            layout.finishLoadMore();
                            card.refreshLayout.setNoMoreData(true);
                        }
                    }
                    card.onRequestFailed(loadMore);
                } else {
                    Node node = DebugModule.parseNodeFromJson(data);
                    // Both types are recorded only for the debug exception message, and newType
                    // stays -1 when no node could be parsed.
                    int currentType = card.component.getType();
                    int newType = -1;
                    if (node != null) {
                        newType = node.getType();
                    }
                    Exception initError = null;
                    // The init error is held rather than thrown, so the result can be chosen
                    // below: rethrown in debuggable builds, reported as a failed request
                    // otherwise.
                    try {
                        card.component.initProperties(node);
                    } catch (Exception ex) {
                        initError = ex;
                    }
                    if (DebugConfig.isDebuggable() && initError != null) {
                        if (DebugConfig.isDebuggable()) {
                            throw new RuntimeException(MiscUtils.concat("curType = ", currentType, ",newType = ", newType), initError);
                        }
                    } else if (initError != null) {
                        card.onRequestFailed(loadMore);
                    } else {
                        List<Node> children = node.getChildren();
                        // The children are applied on the DOM thread under the page lock; an empty
                        // or null child list counts as a failed request.
                        if (children != null && !children.isEmpty()) {
                            card.component.getPageContext().runOnDomThreadLocked(new ApplyChildrenTask(card, loadMore, children));
                        } else {
                            card.onRequestFailed(loadMore);
                        }
                    }
                }
            }
        } else {
            // A non-success response fails with the handler's own loadMore flag.
            card.onRequestFailed(this.loadMore);
        }
    }

}
