package app.player.dispatch.core;

import java.util.Map;

import player.core2.PlayInfoEventListener;

/**
 * The player service's event listener (PlayerService.eventListener) under the names the feed/live
 * PlayerController handles them by: each service callback is passed on to the matching method here.
 */
public interface CoreEventListener extends PlayInfoEventListener {

    /** The player is prepared. */
    void onPrepare();

    /** The play position moved, in ms. */
    void onPositionChange(int position);

    /** The video's size is known or changed; the view it plays in lays it out again. */
    void onResize(int width, int height);

    /** A named event of the player, with its data. */
    void onMessage(String name, Map<String, Object> data);

    /** A seek ended (success) with its data. */
    void onStatusChange(boolean success, Map<String, String> data);

    @Override
    default void onPrepared() {
        onPrepare();
    }

    @Override
    default void onCurrentPositionUpdate(int position) {
        onPositionChange(position);
    }

    @Override
    default void onPositionUpdate(int position) {
        onPositionChange(position);
    }

    @Override
    default void onVideoSizeChanged(int width, int height) {
        onResize(width, height);
    }

    @Override
    default void onPlayerEvent(String eventName, Map<String, Object> data) {
        onMessage(eventName, data);
    }

    @Override
    default void onSeekComplete(boolean success, Map<String, String> data) {
        onStatusChange(success, data);
    }

    @Override
    default void onQualityChangeFinished(boolean success, Map<String, Object> qualityMap) {
        onQualityChangeFinish(success, qualityMap);
    }
}
