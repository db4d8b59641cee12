/*
 * Keeps one feed player delegate per holder. It creates the delegate lazily from the factory. It
 * makes a fresh one whenever none is cached or the cached one's wrapped player was cleared to
 * null.
 */
package feed.playback.controller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PlayerHolder2 {
    public final Factory<? extends FeedPlayerDelegate> factory;
    public FeedPlayerDelegate cachedPlayer;

    public PlayerHolder2(@Nullable final Factory<? extends FeedPlayerDelegate> factory) {
        // A null factory falls back to DefaultFeedPlayerFactory.
        this.factory = factory == null ? new shared.base.feed.player.DefaultFeedPlayerFactory() : factory;
    }

    @NonNull
    public FeedPlayerDelegate getOrCreatePlayer() {
        if (cachedPlayer == null || cachedPlayer.delegate == null) {
            cachedPlayer = factory.create();
        }
        return cachedPlayer;
    }

    public interface Factory<T extends FeedPlayerDelegate> {
        T create();
    }
}
