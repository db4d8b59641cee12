/*
 * Wraps the base page loader so each phase of a page load posts a marker message on the page's
 * event bus. These are request start in load, request end on success or failure, parse start in
 * parseNode, and parse end after createModules. A message is skipped when the host, its page
 * context or its event bus is null.
 */
package search.page;

import app.common.helpers.MiscUtils;
import app.core.arch.page.PageHost;
import shared.platform.arch.core.loader.BasePageLoader;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.Node;

import java.util.Map;

public class TrackedPageLoader extends BasePageLoader {
    public TrackedPageLoader(PageHost pageHost) {
        super(pageHost);
    }

    private void postEvent(String message) {
        if (this.mHost != null && this.mHost.getPageContext() != null && this.mHost.getPageContext().getEventBus() != null) {
            MiscUtils.postEvent(message, this.mHost.getPageContext().getEventBus());
        }
    }

    /**
     * Posted only after the base class has created the modules, so the marker follows the whole
     * module build.
     */
    @Override
    public void createModules(Node node, int index) {
        super.createModules(node, index);
        postEvent("PAGE_END_PARSE_DATA");
    }

    /**
     * The end-of-request marker is posted before delegating, so it precedes any events the base
     * handling posts itself.
     */
    @Override
    public void handleLoadFailure(IResponse response) {
        postEvent("PAGE_END_REQUEST");
        super.handleLoadFailure(response);
    }

    @Override
    public void handleLoadSuccess(IResponse response, int index) {
        postEvent("PAGE_END_REQUEST");
        super.handleLoadSuccess(response, index);
    }

    @Override
    public void load(Map<String, Object> map) {
        postEvent("PAGE_START_REQUEST");
        super.load(map);
    }

    @Override
    public Node parseNode(JSONObject json) {
        postEvent("PAGE_START_PARSE_DATA");
        return super.parseNode(json);
    }
}
