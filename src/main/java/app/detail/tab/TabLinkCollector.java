package app.detail.tab;

import com.alibaba.fastjson.JSONObject;
import com.youku.newdetail.data.dto.DetailTabData;
import com.youku.newdetail.ui.scenes.tablayout.LazyWebViewFragment;

/**
 * Pairs the web tabs of the detail page's pager with the tabs of a new tab config, by pager
 * position, so a refreshed config can give each web tab its new url.
 */
public class TabLinkCollector {
    /** The new tab config. */
    public final JSONObject tabConfig;

    public TabLinkCollector(JSONObject tabConfig) {
        this.tabConfig = tabConfig;
    }

    /** A web tab of the pager and its position there. */
    public class WebTabEntry {
        public LazyWebViewFragment webFragment;
        public int index;
    }

    /** A web tab of the new config and its position in the config's tab list. */
    public class TabDataEntry {
        public DetailTabData tabData;
        public int index;
    }
}
