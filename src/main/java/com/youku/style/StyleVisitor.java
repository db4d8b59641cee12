package com.youku.style;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.css.binder.CssBinder;
import com.youku.css.dto.Css;

import app.core.style.BaseActivity2;
import shared.base.style.StyleManager;
import shared.base.style.css.CssStyleManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads a page's or card's style map and colours views with it. A style key names either a
 * token ("sceneTitleColor": "#EAEAEA") or an element ("Title"), whose colours are the token
 * "scene" + element + "Color" unless the map gives the element as a map of css attributes.
 */
public class StyleVisitor {
    private final Map<String, Object> style;
    private boolean merged;
    private Object container;
    private StyleManager containerStyleManager;
    private CssBinder cssBinder;

    @SuppressWarnings("unchecked")
    public StyleVisitor(Map style) {
        this.style = style == null ? new HashMap<String, Object>() : (Map<String, Object>) style;
    }

    public Map<String, Object> getStyle() {
        return style;
    }

    /** The activity or fragment whose page this style belongs to. */
    public void setContainer(Object container) {
        this.container = container;
    }

    /** The style manager set here, else the container's, else null. */
    public StyleManager getContainerStyleManager() {
        if (containerStyleManager != null) {
            return containerStyleManager;
        }
        return container instanceof BaseActivity2 ? ((BaseActivity2) container).getStyleManager() : null;
    }

    public void setContainerStyleManager(StyleManager styleManager) {
        this.containerStyleManager = styleManager;
    }

    /** The style the container's style manager now applies, or null when it keeps none. */
    public Map getContainerCurrentStyle() {
        StyleManager manager = getContainerStyleManager();
        return manager instanceof CssStyleManager ? ((CssStyleManager) manager).getStyleMap() : null;
    }

    /** The binder that applies this style's css to views; made on first use. */
    public CssBinder getCssBinder() {
        if (cssBinder == null) {
            cssBinder = new CssBinder(this);
        }
        return cssBinder;
    }

    /** The css of every token this style sets, by token name. */
    public Map<String, Css> getCssMap() {
        Map<String, Css> cssMap = new HashMap<>();
        for (String key : style.keySet()) {
            Css css = findStyle(key);
            if (css != null) {
                cssMap.put(key, css);
            }
        }
        return cssMap;
    }

    public boolean isMerged() {
        return merged;
    }

    public void setMerged(boolean merged) {
        this.merged = merged;
    }

    /** Takes the other visitor's keys that this style does not set itself. */
    public void putStyleVisitor(StyleVisitor other) {
        if (other == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : other.style.entrySet()) {
            if (!style.containsKey(entry.getKey())) {
                style.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /** A skin (a themed look) is set for the page. */
    public boolean isSkin() {
        return hasStyleStringValue("skinId");
    }

    public boolean hasNavBg() {
        return hasStyleStringValue("navBgColor") || hasStyleStringValue("navBgImg");
    }

    /** The navigation background colour is light, so dark icons and texts go on it. */
    public boolean isLight() {
        String color = getStyleStringValue("navBgColor");
        if (!isColor(color)) {
            return false;
        }
        int c = Color.parseColor(color);
        double luminance = (0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c)) / 255;
        return luminance > 0.6;
    }

    public boolean hasStyleValue(String key) {
        return key != null && style.get(key) != null;
    }

    public boolean hasStyleStringValue(String key) {
        return !TextUtils.isEmpty(getStyleStringValue(key));
    }

    /**
     * The text of key inside the style's group object (e.g. "scene"), or the top-level value of
     * key when the group has none.
     */
    public String getStyleUriString(String group, String key) {
        Object groupValue = group == null ? null : style.get(group);
        if (groupValue instanceof Map) {
            Object value = ((Map<?, ?>) groupValue).get(key);
            if (value instanceof String) {
                return (String) value;
            }
        }
        return getStyleStringValue(key);
    }

    public String getStyleStringValue(String key) {
        Object value = key == null ? null : style.get(key);
        return value instanceof String ? (String) value : null;
    }

    /** The integer value of the key, 0 when it has none. */
    public int getStyleIntValue(String key) {
        Object value = key == null ? null : style.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    public int getStyleColor(String key) {
        return getStyleColor(key, 0);
    }

    public int getStyleColor(String key, int defaultColor) {
        String value = getStyleStringValue(key);
        return isColor(value) ? Color.parseColor(value) : defaultColor;
    }

    /** The css of a token or element; null when the style sets nothing for it. */
    public Css findStyle(String key) {
        if (key == null) {
            return null;
        }
        Object value = style.get(key);
        if (value instanceof Css) {
            return (Css) value;
        }
        Css css = new Css();
        if (value instanceof Map) {
            Map<?, ?> attributes = (Map<?, ?>) value;
            css.color = stringOf(attributes.get("color"));
            css.backgroundColor = stringOf(attributes.get("backgroundColor"));
        } else if (value instanceof String) {
            css.color = (String) value;
        } else {
            css.color = getStyleStringValue("scene" + key + "Color");
            css.backgroundColor = getStyleStringValue("scene" + key + "BgColor");
        }
        return css.color == null && css.backgroundColor == null ? null : css;
    }

    /** Colours a pre-rendered text's text, a pre-rendered image's tint, or another item's background. */
    public void bindStyle(app.base.prerender.PreRender item, String key) {
        Css css = findStyle(key);
        if (item == null || css == null) {
            return;
        }
        if (item instanceof app.core.prerender.text.TextComponent) {
            if (isColor(css.color)) {
                ((app.core.prerender.text.TextComponent) item).textColor = Color.parseColor(css.color);
            }
        } else if (item instanceof app.core.prerender.image.ImageComponent) {
            if (isColor(css.color)) {
                ((app.core.prerender.image.ImageComponent) item).tintColor = Color.parseColor(css.color);
            }
        } else {
            String color = css.backgroundColor != null ? css.backgroundColor : css.color;
            if (isColor(color)) {
                item.backgroundColor = Color.parseColor(color);
            }
        }
        item.invalidate();
    }

    /** Colours a text's text, an image's tint, or any other view's background. */
    public void bindStyle(View view, String key) {
        if (view instanceof TextView) {
            bindStyleColor(view, key);
        } else if (view instanceof ImageView) {
            Css css = findStyle(key);
            if (css != null && isColor(css.color)) {
                ((ImageView) view).setColorFilter(Color.parseColor(css.color), PorterDuff.Mode.SRC_IN);
            }
        } else {
            bindStyleBgColor(view, key);
        }
    }

    /** Applies one attribute of the key's css: "color", "backgroundColor" or "border.color". */
    public void bindStyle(View view, String key, String attribute) {
        if ("backgroundColor".equals(attribute)) {
            bindStyleBgColor(view, key);
        } else if ("color".equals(attribute)) {
            bindStyleColor(view, key);
        } else if ("border.color".equals(attribute)) {
            Css css = findStyle(key);
            Drawable background = view == null ? null : view.getBackground();
            if (css != null && isColor(css.color) && background instanceof GradientDrawable) {
                int width = Math.max(1, Math.round(view.getResources().getDisplayMetrics().density));
                ((GradientDrawable) background.mutate()).setStroke(width, Color.parseColor(css.color));
            }
        }
    }

    /** Applies each of the attributes, as bindStyle(view, key, attribute) does. */
    public void bindStyle(View view, String key, String attribute, String... more) {
        bindStyle(view, key, attribute);
        for (String other : more) {
            bindStyle(view, key, other);
        }
    }

    /** The style sets a colour for the token (a ykn_ colour name). */
    public boolean hasStyleStringByToken(String token) {
        return findStyle(token) != null;
    }

    /** The token's colour (its text colour, else its background colour); 0 when it sets none. */
    public int getStyleColorByToken(String token) {
        Css css = findStyle(token);
        if (css == null) {
            return 0;
        }
        String color = isColor(css.color) ? css.color : css.backgroundColor;
        return isColor(color) ? Color.parseColor(color) : 0;
    }

    /** The token's colour as text colour at alpha percent (0 to 100). */
    public void bindStyleAlphaColor(View view, String token, int alpha) {
        int color = getStyleColorByToken(token);
        if (view instanceof TextView && color != 0) {
            int a = Math.max(0, Math.min(100, alpha)) * 255 / 100;
            ((TextView) view).setTextColor(Color.argb(a, Color.red(color), Color.green(color), Color.blue(color)));
        }
    }

    /**
     * Text colours by state: statusToken's colour when selected, token's otherwise. A token the
     * style lacks takes its colour from colorRes, a colour state list.
     */
    public void bindStatusStyle(TextView view, String token, String statusToken, int colorRes) {
        if (view == null) {
            return;
        }
        android.content.res.ColorStateList fallback =
                androidx.core.content.ContextCompat.getColorStateList(view.getContext(), colorRes);
        int normal = getStyleColorByToken(token);
        int selected = getStyleColorByToken(statusToken);
        if (normal == 0) {
            normal = fallback == null ? view.getCurrentTextColor() : fallback.getDefaultColor();
        }
        if (selected == 0) {
            selected = fallback == null ? normal
                    : fallback.getColorForState(new int[]{android.R.attr.state_selected}, normal);
        }
        view.setTextColor(new android.content.res.ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[0]},
                new int[]{selected, normal}));
    }

    public void bindStyleColor(View view, String key) {
        Css css = findStyle(key);
        if (view instanceof TextView && css != null && isColor(css.color)) {
            ((TextView) view).setTextColor(Color.parseColor(css.color));
        }
    }

    public void bindStyleBgColor(View view, String key) {
        Css css = findStyle(key);
        if (view == null || css == null) {
            return;
        }
        String color = css.backgroundColor != null ? css.backgroundColor : css.color;
        if (isColor(color)) {
            view.setBackgroundColor(Color.parseColor(color));
        }
    }

    private static String stringOf(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    private static boolean isColor(String value) {
        if (TextUtils.isEmpty(value) || value.charAt(0) != '#') {
            return false;
        }
        try {
            Color.parseColor(value);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
