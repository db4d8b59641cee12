package feed.playback.controller;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.youku.feed2.fragment.FeedPageSceneEnum;
import com.youku.oneplayer.PlayerContext;
import com.youku.playerservice.PlayVideoInfo;

import java.util.List;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.Coordinate;
import app.player.listener3.PlayerListener;
import app.player2.Player;

/**
 * Contract for the inline feed player. FeedPlayerDelegate forwards every method to an
 * implementation, and FeedPlayerService reads getIItem and getPlayerContext from one.
 */
public interface FeedPlayerInterface {
    @NonNull
    VideoHolder getVideoHolder();

    void setFullscreen(boolean isFullScreen);

    boolean isFullscreen();

    /**
     * Must not return null. When it has no delegate, the wrapper substitutes FEEDS_DEFAULT.
     */
    @NonNull
    FeedPageSceneEnum getScene();

    void setScene(FeedPageSceneEnum sceneEnum);

    void setSource(String source);

    boolean showPlayer(ViewGroup container, ComponentItem item, Bundle bundle);

    /** Starts the item's video early, before it is shown, so it can play at once. */
    boolean preplayItem(ViewGroup booterView, ComponentItem item, Bundle bundle);

    /** Stops the player and releases it. */
    void destroyPlayer();

    boolean play(ViewGroup container, PlayVideoInfo videoInfo, int position);

    /**
     * The radius and margin lists are passed through unchanged by the delegate.
     */
    boolean playFromItem(int position, ViewGroup container, ComponentItem item, Bundle bundle, List<String> radius, List<String> margin);

    void reset();

    void bindItem(@NonNull ComponentItem item);

    void clearPlayer();

    boolean onBackPressed();

    void onConfigurationChanged(Configuration newConfig);

    void onDestroy();

    boolean onKeyDown(KeyEvent event);

    boolean isActive();

    boolean isLoading();

    boolean isCompleted();

    /** Whether the player shows on the light-off (dimmed) page. */
    boolean isLightOffScene();

    boolean isInitialized();

    boolean isDisplayed();

    int getCurrentIndex();

    void stopPlayback();

    void restoreState(@Nullable Bundle savedInstanceState);

    @Nullable
    Coordinate getPlayerState();

    boolean isMute();

    void setPlayTag(String tag);

    String getPlayTag();

    void addListener(PlayerListener listener);

    void removeListener(PlayerListener listener);

    void attachContext(Context context);

    PlayerContext getPlayerContext();

    Player getPlayer();

    ComponentItem getIItem();

    /** Mutes or unmutes the player, and keeps the choice for this kind of play. */
    void setMute(boolean mute);

    /** Whether the player and its context exist yet. */
    boolean isPlayerCreated();

    /** Takes the newer data of the item now playing (same video). */
    void updateItem(ComponentItem item);

    /** Shows and hides this player's danmaku. */
    app.common.feedbase.core.plugin.danmu.DanmuController getDanmuPlugin();
}
