package app.feed.module;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.BasicModuleValue;

import app.module.title.TitleModule;

import java.util.List;

/**
 * A staggered feed with tabs ("feed多tab", logged as StaggeredFeedModule). TabTitleBuilder turns the
 * first response's nodes into the tab list (tabs, selectedIndex, kept in the module's extraExtend
 * as "channels"/"selectionPos") and adds the tab title component (type 14931); a tab's response
 * (FeedTabResponseHandler) replaces the module's children by the header plus one child made from
 * the tab node's raw JSON, and NotifyAdaptersTask shows them.
 */
public class TabModule extends TitleModule {
    public static final String TAG = "StaggeredFeedModule";
    /** The tab title component type. */
    public static final int TAB_TITLE_TYPE = 14931;

    /** Names the key a tab response's data sits under (data -> key -> data). */
    public interface KeyProvider {
        String getKey();
    }

    /** By default the module's own ms code. */
    public KeyProvider keyProvider = new KeyProvider() {
        @Override
        public String getKey() {
            return getMsCode();
        }
    };
    public JSONArray tabs;
    public int selectedIndex;
    public BasicModuleValue moduleValue;

    public TabModule(IContext pageContext, Node node) {
        super(pageContext, node);
    }

    @Override
    public void initProperties(Node data) {
        super.initProperties(data);
        moduleValue = getProperty();
    }

    /**
     * The child shown for a tab: the tab node's raw JSON (its data and items) as one component
     * (level 2) of this module.
     */
    public JSONObject buildChildJson(JSONObject rawJson) {
        JSONObject child = new JSONObject();
        if (rawJson != null) {
            child.putAll(rawJson);
        }
        child.put("level", 2);
        return child;
    }

    /** The tab title component kept above a tab's content while the module has tabs; null without tabs. */
    public JSONObject getHeaderJson() {
        if (tabs == null || tabs.isEmpty()) {
            return null;
        }
        JSONObject data = new JSONObject();
        data.put("channels", tabs);
        data.put("selectionPos", selectedIndex);
        JSONObject header = new JSONObject();
        header.put("type", TAB_TITLE_TYPE);
        header.put("level", 2);
        header.put("data", data);
        return header;
    }

    /** Replaces the module's components by those made from the given nodes. */
    public void createComponentsImp(List<Node> nodes) {
        clearComponents();
        createComponents(nodes);
    }
}
