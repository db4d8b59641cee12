/*
 * Card callback supplying the card context used to reach the on-screen view holder.
 */
package smallvideo.feed.card.callback;

import app.core.video.smallvideo.card.BaseCardHolder;

public interface ViewHolderProvider extends CardCallback {
    BaseCardHolder.CardContext getHolder();
}
