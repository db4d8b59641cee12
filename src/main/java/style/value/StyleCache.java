/*
 * Base for the style resolvers. It gives them a check for whether an item's style visitor has an
 * attribute, and a memoized dp to px conversion shared through one static map.
 */
package style.value;

import app.core.arch.item.ComponentItem;
import app.log3.ViewUtils;
import app.core.debug.api.config.DebugConfig;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.style.StyleVisitor;

import java.util.HashMap;
import java.util.Map;

public class StyleCache {
    public static final Map<Float, Integer> cache = new HashMap();

    public static boolean hasStyleValue(ComponentItem item, String attr) {
        StyleVisitor sv = DebugModule.resolveStyleVisitor(item);
        return sv != null && sv.hasStyleValue(attr);
    }

    // Memoizes the dp to px conversion per value.
    public static int dpToPx(float dp) {
        Map<Float, Integer> map = cache;
        // Keys are boxed floats, so a value such as 1.5f is converted once through
        // ViewUtils.dpToPx with the app context and read from the map on later calls.
        Integer cached = map.get(Float.valueOf(dp));
        if (cached != null) {
            return cached.intValue();
        }
        int result = ViewUtils.dpToPx(DebugConfig.getContext(), dp);
        map.put(Float.valueOf(dp), Integer.valueOf(result));
        return result;
    }
}
