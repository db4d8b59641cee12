package app.core.shortvideo.feed.placeholder;

import android.view.View;

/**
 * Told when a slice of a small-video card is bound without its item yet (the slice list is still
 * being requested), so the card can show a placeholder there. The card presenter's own listener
 * keeps the default.
 */
public interface PlaceholderListener {

    /** A slice at this position was bound before its item arrived. */
    default void onPlaceholderBound(int position, View itemView) {
    }
}
