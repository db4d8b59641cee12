/*
 * Stores and returns a factory for feed player delegates; null may be set and returned.
 */
package feed.playback.controller;

import androidx.annotation.Nullable;

public interface FactoryHolder {
  @Nullable
  PlayerHolder2.Factory<? extends FeedPlayerDelegate> getOneFeedPlayerFactory();

  void setOneFeedPlayerFactory(
      @Nullable PlayerHolder2.Factory<? extends FeedPlayerDelegate> oneFeedPlayerFactory);
}
