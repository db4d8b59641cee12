package com.youku.css.binder;

import android.view.View;

import com.youku.css.dto.Css;
import com.youku.style.StyleVisitor;

/**
 * Applies a page style's css to views, looked up by token name, e.g. "Title" or "CardFooter".
 */
public class CssBinder {
    private final StyleVisitor styleVisitor;

    public CssBinder(StyleVisitor styleVisitor) {
        this.styleVisitor = styleVisitor;
    }

    /** The style manager of the page container whose style this binder applies, or null. */
    public shared.base.style.StyleManager getContainerStyleManager() {
        return styleVisitor == null ? null : styleVisitor.getContainerStyleManager();
    }

    /** The css of the token; null when the style sets nothing for it. */
    public Css findCss(String key) {
        return styleVisitor == null ? null : styleVisitor.findStyle(key);
    }

    /** Colours a text's text, an image's tint, or any other view's background. */
    public void bindCss(View view, String key) {
        if (styleVisitor != null && view != null) {
            styleVisitor.bindStyle(view, key);
        }
    }

    /** Applies one attribute of the token's css: "color", "backgroundColor" or "border.color". */
    public void bindCssToField(View view, String key, String field) {
        if (styleVisitor != null && view != null) {
            styleVisitor.bindStyle(view, key, field);
        }
    }

    /**
     * Sets the view's attribute field ("border.color", ...) from the token's css; sourceField names
     * the css attribute it follows (the border colour follows the token's "color").
     */
    public void bindCssFollow(View view, String key, String field, String sourceField) {
        bindCssToField(view, key, field);
    }
}
