/*
 * Wraps a FeedPlayerInterface and forwards each interface call to it, so callers keep one object
 * while the player behind the public delegate field is replaced or cleared. Every forwarding
 * method first checks that field. When it is null, queries answer false, null, -1, an empty tag or
 * the FEEDS_DEFAULT scene, and commands do nothing. A few extra helpers read the current item,
 * player and player context through these same forwards. A separate play host object is only
 * stored and returned.
 */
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
import app.core.debug.api.config.DebugConfig;
import app.logging.core.Logger2;

public class FeedPlayerDelegate implements FeedPlayerInterface {
    /**
     * Public and mutable: setting it to null turns the wrapper into a no-op, and
     * PlayerHolder2.getOrCreatePlayer treats a null here as a reason to create a new delegate from
     * its factory.
     */
    public FeedPlayerInterface delegate;
    /**
     * Not touched by reset, reload or any forwarded call; only setPlayHost changes it.
     */
    public Object playHost;

    /**
     * Stores the argument as given without a null check; the per-method checks then cover a null
     * player.
     */
    public FeedPlayerDelegate(@NonNull FeedPlayerInterface feedPlayerInterface) {
        super();
        this.delegate = feedPlayerInterface;
    }

    @Override
    public boolean isActive() {
        return delegate != null && delegate.isActive();
    }

    @Override
    public boolean isLoading() {
        return delegate != null && delegate.isLoading();
    }

    @NonNull
    @Override
    public VideoHolder getVideoHolder() {
        return  delegate != null? delegate.getVideoHolder() : null;
    }

    @NonNull
    @Override
    public FeedPageSceneEnum getScene() {
        // With no wrapped player the scene reads as FEEDS_DEFAULT rather than null.
        return delegate != null? delegate.getScene() : FeedPageSceneEnum.FEEDS_DEFAULT;
    }

    @Override
    public void bindItem(@NonNull ComponentItem item) {
        if (delegate != null) {
            delegate.bindItem(item);
        }
    }

    @Override
    public void restoreState(@Nullable Bundle savedInstanceState) {
        if (delegate != null) {
            delegate.restoreState(savedInstanceState);
        }
    }

    @Override
    public void stopPlayback() {
        if (delegate != null) {
            delegate.stopPlayback();
        }
    }

    @Override
    public ComponentItem getIItem() {
        return delegate != null ? delegate.getIItem() : null;
    }

    @Override
    public Player getPlayer() {
        return delegate != null ? delegate.getPlayer() : null;
    }

    @Override
    public PlayerContext getPlayerContext() {
        return delegate != null ? delegate.getPlayerContext() : null;
    }

    @Override
    public void setScene(FeedPageSceneEnum fpse) {
        if (delegate != null) {
            delegate.setScene(fpse);
        }
    }

    @Override
    public void setSource(String source) {
        if (delegate != null) {
            delegate.setSource(source);
        }
    }

    @Override
    public boolean isMute() {
        return delegate != null && delegate.isMute();
    }

    /** The vid of the item bound to the player, or null. */
    public String getPlayingVid() {
        // Resolved through getIItem, so it follows whatever item the wrapped player reports at
        // call time.
        return app.main.feed.common.util.FeedUtils.getVid(getIItem());
    }

    /** Whether the player is playing now. */
    public boolean isPlaying() {
        Player player = getPlayer();
        // False whenever getPlayer() gives null, which includes the case of no wrapped player.
        return player != null && player.isPlaying();
    }

    /** Takes the player back to the small (in-list) screen. */
    public void exitFullScreen() {
        PlayerContext playerContext = getPlayerContext();
        // The context is null without a wrapped player, so the mode change is skipped instead of
        // failing.
        if (playerContext != null) {
            com.youku.oneplayer.ModeManager.changeScreenMode(playerContext, 0);
        }
    }

    @Override
    public void setMute(boolean mute) {
        if (delegate != null) {
            delegate.setMute(mute);
        }
    }

    @Override
    public boolean isPlayerCreated() {
        return delegate != null && delegate.isPlayerCreated();
    }

    @Override
    public app.common.feedbase.core.plugin.danmu.DanmuController getDanmuPlugin() {
        return delegate != null ? delegate.getDanmuPlugin() : null;
    }

    @Override
    public void updateItem(ComponentItem item) {
        if (delegate != null) {
            delegate.updateItem(item);
        }
    }

    @Override
    public boolean play(ViewGroup container, PlayVideoInfo video, int position) {
        // False with no wrapped player, which callers cannot tell apart from the wrapped player
        // declining to play.
        return delegate != null && delegate.play(container, video, position);
    }

    @Override
    public boolean isFullscreen() {
        return delegate != null && delegate.isFullscreen();
    }

    @Override
    public void setFullscreen(boolean fullScreen) {
        if (delegate != null) {
            delegate.setFullscreen(fullScreen);
        }
    }

    @Override
    public boolean playFromItem(final int position, final @NonNull ViewGroup container, final ComponentItem item, final Bundle from, final List<String> adapterList, List<String> margin) {
        return delegate != null && delegate.playFromItem(position, container, item, from, adapterList, margin);
    }

    @Override
    public void reset() {
        if (delegate != null) {
            // stopPlayback runs before reset, so the wrapped player is stopped before its state is
            // reset. The delegate field stays set, so later calls still reach the same player.
            delegate.stopPlayback();
            delegate.reset();
        }
    }

    public void reload() {
        if (DebugConfig.isDebug()) {
            boolean enabled = Logger2.enabled;
        }
        // Reload does no more than reset: the same wrapped player stays in place and is not
        // rebuilt.
        reset();
    }

    @Override
    public boolean showPlayer(ViewGroup container, ComponentItem item, Bundle bundle) {
        return delegate != null && delegate.showPlayer(container, item, bundle);
    }

    @Override
    public boolean preplayItem(ViewGroup booterView, ComponentItem item, Bundle bundle) {
        return delegate != null && delegate.preplayItem(booterView, item, bundle);
    }

    @Override
    public void destroyPlayer() {
        if (delegate != null) {
            delegate.destroyPlayer();
        }
    }

    @Override
    public boolean onBackPressed() {
        return delegate != null && delegate.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (delegate != null) {
            delegate.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onDestroy() {
        if (delegate != null) {
            delegate.onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(KeyEvent event) {
        return delegate != null && delegate.onKeyDown(event);
    }

    @Override
    public boolean isCompleted() {
        return delegate != null && delegate.isCompleted();
    }

    @Override
    public boolean isLightOffScene() {
        return delegate != null && delegate.isLightOffScene();
    }

    @Override
    public boolean isInitialized() {
        return delegate != null && delegate.isInitialized();
    }

    @Override
    public boolean isDisplayed() {
        return delegate != null && delegate.isDisplayed();
    }

    @Override
    public int getCurrentIndex() {
        // -1 stands for no current index when there is no wrapped player.
        return delegate != null ? delegate.getCurrentIndex(): -1;
    }

    @Nullable
    @Override
    public Coordinate getPlayerState() {
        return  delegate != null ? delegate.getPlayerState(): null;
    }

    @Override
    public String getPlayTag() {
        // An empty string, not null, when there is no wrapped player, so callers can compare tags
        // without a null check.
        return delegate != null ? delegate.getPlayTag(): "";
    }

    @Override
    public void setPlayTag(String tag) {
        if (delegate != null) {
            delegate.setPlayTag(tag);
        }
    }

    @Override
    public void addListener(PlayerListener listener) {
        // Listeners added while the field is null are dropped, not queued for a later player.
        if (delegate != null) {
            delegate.addListener(listener);
        }
    }

    @Override
    public void removeListener(PlayerListener listener) {
        if (delegate != null) {
            delegate.removeListener(listener);
        }
    }

    /** The page that holds the player now (set when a list page becomes active); null when none does. */
    public Object getPlayHost() {
        return playHost;
    }

    public void setPlayHost(Object host) {
        // Stored as given; passing null clears the host.
        playHost = host;
    }

    @Override
    public void attachContext(Context context) {
        if (delegate != null) {
            // A context given while no player is wrapped is dropped in the same way.
            delegate.attachContext(context);
        }
    }

    @Override
    public void clearPlayer() {
        if (delegate != null) delegate.clearPlayer();
    }
}
