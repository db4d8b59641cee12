package smallvideo.feed.card.callback;

import app.core.video.smallvideo.card.BaseCardHolder;

/**
 * Card context access plus separate switches for visibility, enabled, focus and selection of
 * controls.
 */
public interface ControlsListener extends CardCallback {
    BaseCardHolder.CardContext getHolder();

    void setControlsVisible(boolean visible);

    void setControlsEnabled(boolean enabled);

    void setControlsFocusable(boolean focusable);

    void setControlsSelected(boolean selected);
}
