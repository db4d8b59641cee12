/*
 * Handles the response to a tab page request. It clears the loader's in-flight flag, parses the
 * raw data into a Node, builds one item per child node through the loader's component, and posts a
 * TabUpdateTask to the UI thread to store them. A failed response instead posts a TabReloadTask,
 * which re-sends the items the loader already holds. A successful response whose data can't be
 * parsed into a node ends with nothing posted.
 */
package app.detail.recommend.tab;

import app.common.helpers.MiscUtils;
import cms.callback.ResponseListener;
import app.media.arch.core.create.ModuleCreateInfo;
import detail.common.util.DetailViewUtils;
import detail.util.DetailUtil;
import tlog.report.TLogReporter;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.recommend.RecommendComponentValue;
import com.youku.newdetail.cms.framework.component.DetailRecommendReasonComponent;

import java.util.ArrayList;
import java.util.List;

public class TabResponseCallback implements ResponseListener {

    public final RecommendTabLoader loader;

    public TabResponseCallback(RecommendTabLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(IResponse response) {
        // Cleared first, on every outcome, so later clicks or chained loads are not blocked by
        // this request.
        loader.requesting = false;
        DetailViewUtils.logResponse("RecommendTabComponent", response);
        if (response.isSuccess()) {
            JSONObject object = DetailUtil.parseJson(response.getRawData());
            Node node = null;
            try {
                node = DebugModule.parseNodeFromJson(object);
            } catch (Throwable e) {
                // unparsable data leaves the node null
            }
            // A null node, from a parse failure, leaves the loader's items, session and more-flag
            // unchanged, with no UI notification.
            if (node != null) {
                RecommendComponentValue value = new RecommendComponentValue(node);
                List<Node> children = value.getChildren();
                // A missing child list counts as zero nodes for the log and yields an empty page.
                int size = children != null ? children.size() : 0;
                TLogReporter.getInstance().reportTLog("播放页业务", "为你推荐",
                        MiscUtils.newBuilder("request success,").append(loader.describe()).append("  nodes-size:")
                                .append(size).toString());
                // Holds the new page's items in child order; a child whose item creation throws is
                // skipped, so the list can be shorter than the child count.
                ArrayList items = new ArrayList<>();
                if (children != null) {
                    for (Node child : children) {
                        // Each child gets its own create info bound to the page context, with the
                        // node's own type so the component can pick the matching item kind.
                        ModuleCreateInfo createInfo = new ModuleCreateInfo<>(loader.component.getPageContext());
                        createInfo.node = child;
                        createInfo.type = child.getType();
                        try {
                            items.add(loader.component.createItem(createInfo));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                DetailRecommendReasonComponent component = new DetailRecommendReasonComponent(
                        loader.component.getPageContext(), value.getmComponentNode());
                component.initProperties(value.getmComponentNode());
                component.setModule(loader.component.getModule());
                component.createItems();
                // The loader's fields are changed only on the UI thread, where the adapters also
                // read them.
                loader.component.getPageContext().runOnUIThread(new TabUpdateTask(loader, value, items));
            }
        } else {
            TLogReporter.getInstance().reportTLog("播放页业务", "为你推荐",
                    MiscUtils.newBuilder("request failed").append(loader.describe()).toString());
            // Re-notifies with the items already held so the tab still shows its earlier pages
            // after the failure.
            loader.component.getPageContext().runOnUIThread(new TabReloadTask(loader));
            TLogReporter.getInstance().reportTLog("播放页业务", "为你推荐",
                    MiscUtils.newBuilder("request failed").append(loader.describe()).append(" code:")
                            .append(response.getRetCode()).toString());
        }
    }
}
