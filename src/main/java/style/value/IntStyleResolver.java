/*
 * Resolves an integer style attribute for a component item in pixels. It tries the item's style
 * visitor, then DimenStyleParser, then an app dimen resource of the same name. resolve and
 * resolveStyle look up the visitor and delegate.
 */
package style.value;

import android.content.res.Resources;

import app.core.arch.item.ComponentItem;
import app.log3.LayoutMapRegistry;
import app.core.debug.api.config.DebugConfig;
import app.pip.state.ResponsiveIntelligence;
import app.style.DimenStyleParser;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.style.StyleVisitor;

public class IntStyleResolver extends StyleCache {
    public static final int DEFAULT_VALUE = 0;

    public static int resolveStyle(ComponentItem item, String attr) {
        StyleVisitor sv = DebugModule.resolveStyleVisitor(item);
        return resolveStyleValue(sv, attr);
    }

    // Positive style value first, then the parser's value, then a dimen resource of the same name; -1 if none.
    public static int resolveStyleValue(StyleVisitor sv, String attr) {
        int result = 0;
        // The visitor is consulted only when responsive mode is disabled, and its dp value is
        // converted to px through the shared cache.
        if (!ResponsiveIntelligence.isResponsiveEnabled() && sv != null && sv.hasStyleValue(attr)) {
            result = dpToPx(sv.getStyleIntValue(attr));
        }
        // A style value of zero or below counts as absent: 0 dp gives 0 px, which falls through to
        // the parser.
        if (result > 0) {
            return result;
        }
        Integer value = DimenStyleParser.getInstance().getValue(DebugConfig.getContext(), attr);
        if (value == null) {
            int layoutResId = LayoutMapRegistry.getIdentifier(DebugConfig.getApplication(), attr, "dimen");
            // A resource id of 0 means no dimen with that name exists, so the method ends with -1.
            if (layoutResId > 0) {
                Resources resources = DebugConfig.getApplication().getResources();
                value = Integer.valueOf(resources.getDimensionPixelSize(layoutResId));
            }
        }
        if (value == null) {
            return -1;
        }
        return value.intValue();
    }

    /** The same as resolveStyle. */
    public static int resolve(ComponentItem item, String attr) {
        return resolveStyle(item, attr);
    }
}
