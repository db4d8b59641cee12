package app.core.detail.ui.activity.callback;

/**
 * What the detail page's activity hands on to its fragment: the page's gray (mourning) UI mode.
 */
public interface DetailFragmentCallback {

    void setGrayUIMode(boolean isGrayMode);
}
