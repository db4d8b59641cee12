/*
 * Two-column staggered feed module: getLayoutConfig pairs code 14999 with span 2 and gap
 * youku_column_spacing, and filterItems caps how many items two component types show.
 */
package app.feed.module;

import android.util.Pair;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;

import java.util.HashMap;
import java.util.List;

public class StaggeredFeedModule extends BaseFeedModule {

    public StaggeredFeedModule(IContext pageContext, Node moduleNode) {
        super(pageContext, moduleNode);
    }

    @Override
    public List<ComponentItem> filterItems(ModuleComponent component) {
        int componentType = component.getType();

        // Type 14074 keeps its first 3 items and type 14082 its first 2; other types, or shorter
        // lists, are returned whole. Example: a 14074 component with 5 items yields items 0 to 2
        // as a subList view over the original list.
        if (component.getItems().size() > 3 && componentType == 14074) {
            return component.getItems().subList(0, 3);
        } else {
            return component.getItems().size() > 2 && componentType == 14082 ? component.getItems().subList
                    (0, 2) : component.getItems();
        }
    }

    @Override
    public Pair<Integer, HashMap<String, Object>> getLayoutConfig() {
        HashMap<String, Object> map = MiscUtils.newSingleEntryMap("layoutType", "staggered");
        map.put("span", 2);
        map.put("gap", "youku_column_spacing");
        return new Pair(14999, map);
    }
}
