/*
 * HotVideoPageView subclass that logs each call to handleNodeData and handleNodeDataFinish under
 * the tag "HeadPageLoader" and then passes the call unchanged to the parent, so loading itself
 * works as in the parent.
 */
package person.pageloader;

import com.youku.arch.v2.core.Node;

import app.core.arch.page.PageHost;
import c.q0.g4.util.PersonalPageUtil;

public class HeadPageLoader extends HotVideoPageView {
    public HeadPageLoader(PageHost host) {
        super(host);
    }

    @Override
    public void handleNodeData(Node node, int pageIndex) {
        PersonalPageUtil.logInfo("HeadPageLoader","handleNodeData");
        super.handleNodeData(node, pageIndex);
    }

    @Override
    public void handleNodeDataFinish(Node node, boolean success, int pageIndex) {
        PersonalPageUtil.logInfo("HeadPageLoader","handleNodeDataFinish success="+success+" index="+pageIndex);
        super.handleNodeDataFinish(node, success, pageIndex);
    }
}
