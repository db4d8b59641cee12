package smallvideo.feed.card.callback;

import androidx.recyclerview.widget.RecyclerView;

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

    /** The feed list the card lies over. */
    FeedContainer getFeedContainer();

    void onClearModeChanged(boolean clearMode);

    void onExpandedChanged(boolean expanded);

    void onVisibilityChanged(boolean visible);

    void onGuideShown(boolean shown);

    /** The feed list: the holder of the item now in view, or null when there is none. */
    interface FeedContainer {
        <T extends RecyclerView.ViewHolder> T getCurrentViewHolder();
    }
}
