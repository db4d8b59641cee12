package shared.base.style.css;

import java.util.HashMap;
import java.util.Map;

import androidx.fragment.app.Fragment;

import shared.base.style.StyleManager;
import shared.platform.style.StyleApplier;

/**
 * Keeps the style map of the page shown in its owner (an activity or parent fragment) and hands
 * it to the owner and to the fragment attached while a style is applied. Applying null resets
 * them to their default look.
 */
public class CssStyleManager implements StyleManager {
    private final Object owner;
    /** When true, a new style is merged into the current one instead of replacing it. */
    private final boolean merge;
    private final Map styleMap = new HashMap();
    private Fragment attachedFragment;
    /** Views (StyleAppliers) outside the owner that take on the same style, e.g. a toolbar. */
    private final java.util.List<Object> styleViews = new java.util.ArrayList<>();

    public CssStyleManager(Object owner, boolean merge) {
        this.owner = owner;
        this.merge = merge;
    }

    public Map getStyleMap() {
        return styleMap;
    }

    public void attachFragment(Fragment fragment) {
        this.attachedFragment = fragment;
    }

    public void detachFragment(Fragment fragment) {
        if (attachedFragment == fragment) {
            attachedFragment = null;
        }
    }

    public void addStyleView(Object view) {
        if (view != null && !styleViews.contains(view)) {
            styleViews.add(view);
        }
    }

    public void removeStyleView(Object view) {
        styleViews.remove(view);
    }

    /** Same as applyStyleMap. */
    public void applyStyle(Map style) {
        applyStyleMap(style);
    }

    public void applyStyleMap(Map style) {
        if (!merge || style == null) {
            styleMap.clear();
        }
        if (style != null) {
            styleMap.putAll(style);
        }
        dispatch(owner, style);
        if (attachedFragment != owner) {
            dispatch(attachedFragment, style);
        }
        for (Object view : new java.util.ArrayList<>(styleViews)) {
            dispatch(view, style);
        }
    }

    private void dispatch(Object target, Map style) {
        if (target instanceof StyleApplier) {
            if (style == null) {
                ((StyleApplier) target).resetStyle();
            } else {
                ((StyleApplier) target).setStyle(new HashMap(styleMap));
            }
        }
    }
}
