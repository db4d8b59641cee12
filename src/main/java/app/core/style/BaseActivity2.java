package app.core.style;

import shared.base.style.StyleManager;

/**
 * A page host (activity or parent fragment) that supplies the style of the pages it holds.
 */
public interface BaseActivity2 {
    StyleManager getStyleManager();
}
