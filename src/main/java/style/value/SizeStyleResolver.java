/*
 * Resolves a size style attribute for a component item in pixels. It tries the item's style
 * visitor, then PixelStyleParser, then an app dimen resource of the same name, and returns -1 when
 * none of them gives a value.
 */
package style.value;

import android.content.res.Resources;

import app.core.arch.item.ComponentItem;
import app.log3.LayoutMapRegistry;
import app.core.debug.api.config.DebugConfig;
import app.pip.state.ResponsiveIntelligence;
import app.style.PixelStyleParser;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.style.StyleVisitor;

public class SizeStyleResolver extends StyleCache {
    public static final int DEFAULT_VALUE = 0;
    /** What resolveStyleValue gives when no style value, parser value or dimen is found. */
    public static final int baseValue = -1;

    public static int resolveStyle(ComponentItem item, String attr) {
        StyleVisitor sv = DebugModule.resolveStyleVisitor(item);
        return resolveStyleValue(sv, attr);
    }

    // Style value first, then the parser's value, then a dimen resource of the same name; -1 if none.
    public static int resolveStyleValue(StyleVisitor sv, String attr) {
        // Starting at -1 lets the check below tell a missing style value from a real zero.
        int result = -1;
        if (!ResponsiveIntelligence.isResponsiveEnabled() && sv != null && sv.hasStyleValue(attr)) {
            result = dpToPx(sv.getStyleIntValue(attr));
        }
        // Unlike the int resolver, zero is kept: a style value of 0 dp returns 0 px rather than
        // falling through to the parser.
        if (result >= 0) {
            return result;
        }
        // The parser result is cast to Integer, so a value of any other type throws
        // ClassCastException.
        Integer value = (Integer) PixelStyleParser.getInstance().getValue(DebugConfig.getContext(), attr);
        if (value == null) {
            int layoutResId = LayoutMapRegistry.getIdentifier(DebugConfig.getApplication(), attr, "dimen");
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
