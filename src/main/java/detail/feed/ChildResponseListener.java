/*
 * Handles the response to a child engine's data request. A failed response, a body that parses to
 * nothing, or a node without children each just end the refresh. A usable node becomes components,
 * and the list refresh is posted to the UI handler through ChildModuleRefresher, which finishes
 * the refresh once it runs. The parsed node also goes to a background CPU task wrapped in
 * MaterialResult before the engine's properties are reset from it.
 */
package detail.feed;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.Node;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.newdetail.cms.framework.module.DetailModuleValue;

import app.common.helpers.MiscUtils;
import cms.callback.ResponseListener;
import app.log3.Logger2;
import detail.util.DetailUtil;
import app.core.debug.api.config.DebugConfig;
import app.main.service.api.task.TaskScheduler;

import java.util.List;

public class ChildResponseListener implements ResponseListener {
    public final Engine module;
    public final String pageIndex;

    public ChildResponseListener(Engine module, String pageIndex) {
        this.module = module;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onResponse(IResponse response) {
        // Log strings are built only when debug mode is on, so normal runs skip the concatenation.
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("DetailChildModule", MiscUtils.startBuilder("onResponse() -,ret code:").append(response.getRetCode()).append(",pageIndex = ").append(this.pageIndex).append(",ret message:").append(response.getRetMessage()).toString());
            Logger2.logVerbose("DetailChildModule", MiscUtils.startBuilder("hdt syncRequestMoreData onResponse: ").append(response.isSuccess()).toString());
        }
        if (response.isSuccess()) {
            Engine module = this.module;
            JSONObject data = DetailUtil.parseRawData(response.getRawData());
            // Null means the raw body gave no data; the refresh still has to be finished here, as
            // on every other path through this method.
            if (data == null) {
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("DetailChildModule", MiscUtils.startBuilder("requestSuccess() - no component, session:").append(module.mProperty.getSession()).append(" scene:").append(module.mProperty.getScene()).toString());
                }
                module.finishRefresh();
            } else {
                Node node = DebugModule.buildNodeTree(data);
                // A node whose type is 0 gets the default type 10007 before anything else reads
                // it.
                if (node.getType() == 0) {
                    node.setType(10007);
                }
                TaskScheduler.submit("FeedTaskGroup", "collectionChildFeedNOUpsVideoInfo", TaskType.CPU, Priority.NORMAL, new MaterialResult(module, node));
                module.initProperties(node);
                // isMore and getChildren are read only after initProperties has taken in the new
                // node.
                boolean more = module.getProperty().isMore();
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("DetailChildModule", MiscUtils.concatBoolean("requestMoreDataSuccess: isMore = ", more));
                }
                List<Node> children = module.getProperty().getChildren();
                if (children != null && !children.isEmpty()) {
                    if (DebugConfig.isDebug()) {
                        Logger2.logVerbose("DetailChildModule", MiscUtils.appendListSize(children, MiscUtils.startBuilder("requestMoreDataSuccess: size = ")));
                    }
                    // Components are created on the current thread; only the adapter update is
                    // posted to the UI handler, and ChildModuleRefresher calls finishRefresh after
                    // it.
                    module.createComponents(children);
                    module.getPageContext().getUIHandler().post(new ChildModuleRefresher(module));
                } else {
                    module.finishRefresh();
                }
            }
        } else {
            this.module.finishRefresh();
        }
    }
}
