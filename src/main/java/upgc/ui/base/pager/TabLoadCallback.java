/*
 * Page loader whose success handler parses the response JSON into a node tree on the page's DOM
 * thread and chooses which node becomes the page data. The chosen node is stored with setNodeData,
 * put in the page bundle when loadType is 1, and passed to updateTabData; finishLoad then
 * completes the load. An exception, whether in scheduling or inside the task, still ends in
 * finishLoad with the same response and load type.
 */
package upgc.ui.base.pager;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.Node;

import java.util.List;

import app.modules.upgc.data.parser.FileUtil;

import app.modules.arch.page.PageHost;
import app.modules.arch.page.loader.PageLoader;

public class TabLoadCallback extends PageLoader {

    public TabLoadCallback(PageHost host) {
        super(host);
    }

    @Override
    public void handleLoadSuccess(final IResponse response, final int loadType) {
        try {
            this.mHost.getPageContext().runOnDomThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Node node = ((FileUtil) null).parseNode(response.getJsonObject());
                        List<Node> childList = node.getChildren();
                        boolean hasTopLevelChildren;
                        // Only the first child's level decides this case (0 or 1000). The scan
                        // below then checks every child for the checked flag, whatever its own
                        // level.
                        if (childList != null && childList.size() > 0 && (childList.get(0).getLevel() == 0 || childList.get(0).getLevel() == 1000)) {
                            hasTopLevelChildren = true;
                        } else {
                            hasTopLevelChildren = false;
                        }
                        if (hasTopLevelChildren) {
                            node = (Node) childList.get(0);
                            for (int i = 0; i < childList.size(); i++) {
                                JSONObject data = ((Node) childList.get(i)).getData();
                                // The scan stops at the first match and falls back to the first
                                // child. Example: children A, B (checked true) and C (checked
                                // true) select B; if none is checked, A is kept.
                                if (data != null && data.containsKey("checked") && data.getBoolean("checked")) {
                                    node = (Node) childList.get(i);
                                    break;
                                }
                            }
                        }
                        setNodeData(node, loadType);
                        if (loadType == 1) {
                            TabLoadCallback.this.mHost.getPageContext().getBundle().putSerializable("pageData", node);
                        }
                        TabLoadCallback.this.updateTabData(node, loadType);
                        TabLoadCallback.this.mLoadingSate = 0;
                        TabLoadCallback.this.finishLoad(response, loadType, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        finishLoad(response, loadType, null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            finishLoad(response, loadType, null);
        }
    }
}
