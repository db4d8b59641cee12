package common.app.arch.base.core.widget.view;

/**
 * A pre-rendered card view as its presenter drives it: the theme switch and the card's "more"
 * entry.
 */
public interface NativeBridge {

    /** Shows or drops the page theme's look on the card. */
    void updateTheme(boolean showTheme);

    /** The more entry: an Android View or a pre-rendered block; null when the card has none. */
    Object getMoreView();
}
