/*
 * Single-column grid feed module: getLayoutConfig pairs code 14998 with a map giving layout type
 * grid, span 1 and a gap named youku_column_spacing.
 */
package app.feed.module;

import android.util.Pair;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;

import app.common.helpers.MiscUtils;

import java.util.HashMap;

public class GridModule extends BaseFeedModule {

    public GridModule(IContext pageContext, Node moduleNode) {
        super(pageContext, moduleNode);
    }

    @Override
    public Pair<Integer, HashMap<String, Object>> getLayoutConfig() {
        HashMap<String, Object> map = MiscUtils.newSingleEntryMap("layoutType", "grid");
        map.put("span", 1);
        map.put("gap", "youku_column_spacing");
        return new Pair(14998, map);
    }
}
