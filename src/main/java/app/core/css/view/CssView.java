package app.core.css.view;

import com.youku.css.dto.Css;

/**
 * A view that takes its colours from the page's CSS: set under a key, or reset to the theme's.
 */
public interface CssView {
    void resetCss(String key);

    void setCss(String key, Css css);
}
