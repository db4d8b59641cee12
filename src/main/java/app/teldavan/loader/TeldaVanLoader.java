/*
 * Loader that does not fetch anything itself. loadData takes a prebuilt node from the map's "data"
 * entry, records isMore, and schedules CreateModulesTask on the page's DOM thread. load(Map) is
 * empty.
 */
package app.teldavan.loader;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.detail.activity.ActivityData2;
import app.core.arch.page.PageHost;
import app.core.arch.page.loader.BaseLoader;
import com.youku.arch.v2.core.Node;

import java.util.Map;

public class TeldaVanLoader extends BaseLoader<PageHost> {
    public boolean isMore = true;
    public ActivityData2 pageInfo;
    /**
     * Read by CreateModulesTask: while this is false, the first component of each loaded tree is
     * rewritten to half-screen types.
     */
    public boolean typesMapped = false;

    public TeldaVanLoader(PageHost pageHost, ActivityData2 activityData) {
        super(pageHost);
        this.pageInfo = activityData;
    }

    public void loadData(Map<String, Object> map, boolean clearFirst, boolean isMore) {
        this.isMore = isMore;
        Node node = (Node) map.get("data");
        if (DebugConfig.isDebugEnabled() && node != null) {
            StringBuilder builder = MiscUtils.newBuilder("load: ");
            builder.append(node.getChildren());
            builder.append(",isMore = ");
            builder.append(node.isMore());
            builder.toString();
        }
        // The node may be null; the task then only clears (if asked) and notifies the callback.
        this.mHost.getPageContext().runOnDomThread(new CreateModulesTask(this, clearFirst, node));
    }

    @Override
    public void load(Map<String, Object> map) {
    }
}
