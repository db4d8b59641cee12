package com.youku.localplayer.mvp.view;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import app.core.plugin.runtime.PlaybackLifecycleTarget;
import app.localplayer.presenter.LocalPlayerPresenter;
import app.localplayer.ui.LocalPlayerActivity;
import app.pip.presenter.LocalPipPresenter;

import com.hihonor.youku.video.R;
import com.youku.kubus.EventBus;
import com.youku.playerservice.PlayVideoInfo;

/**
 * The local player's page: plays the media file the opening activity (YkLocalVideoOpenActivity)
 * hands over as the intent's data, with the local player's plugins, and goes into
 * picture-in-picture through its LocalPipPresenter.
 */
public class YkLocalPlayerActivity extends LocalPlayerActivity {
    /** The local player (its player context, plugins and life cycle); made in initPlayer. */
    public LocalPlayerPresenter n;
    public LocalPipPresenter pipPresenter;
    /** The media file playing; null before the first intent. */
    public Uri videoUri;

    @Override
    public int getLayoutResId() {
        return R.layout.yk_local_player_activity;
    }

    @Override
    public int getPlayerContainerId() {
        return R.id.yk_local_player_container;
    }

    @Override
    public int getOverlayContainerId() {
        return R.id.yk_local_player_overlay;
    }

    @Override
    public void initPlayer() {
        n = new LocalPlayerPresenter(this);
        ViewGroup playerView = n.playerContext.getPlayerContainerView();
        if (playerView.getParent() == null) {
            playerContainer.addView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        n.playerContext.loadPlugins();
        pipPresenter = new LocalPipPresenter(this);
    }

    /** Plays the intent's media file; an intent without one closes the page. */
    @Override
    public void handleIntent(Intent intent) {
        Uri uri = intent != null ? intent.getData() : null;
        if (uri == null) {
            finish();
            return;
        }
        videoUri = uri;
        PlayVideoInfo info = new PlayVideoInfo();
        info.isLocal = true;
        info.localPath = uri.toString();
        if (n.playerContext.getPlayer() != null) {
            n.playerContext.getPlayer().setVideoInfo(info);
        }
    }

    @Override
    public PlaybackLifecycleTarget getPlayerController() {
        return n != null ? n.pluginHub : null;
    }

    @Override
    public EventBus getPlayerEventBus() {
        return n != null && n.playerContext != null ? n.playerContext.getEventBus() : null;
    }

    @Override
    public ViewGroup getPlayerRootView() {
        return playerContainer;
    }
}
