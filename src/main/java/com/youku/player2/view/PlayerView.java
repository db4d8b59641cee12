package com.youku.player2.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.player.PlayerManager;
import app.player2.Player;
import app.player2.VideoParams;

import com.youku.player2.PlayerImpl;

/**
 * The view the player draws its video in: it makes the player (or takes the page's) and the view
 * kind the player config asks for (1: a texture view, otherwise a surface view), and can make them
 * anew for another view kind.
 */
public class PlayerView extends FrameLayout {
    public static final int VIEW_TYPE_TEXTURE = 1;

    /** The player whose video this view shows. */
    public PlayerImpl renderContainer;
    public View videoView;
    public int playerViewType;

    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The page's own player, to be shown here instead of one made by this view. */
    public void setPlayer(PlayerImpl player) {
        this.renderContainer = player;
    }

    /** Makes the player (unless one was set) and its video view; returns the player. */
    public Player createPlayer(VideoParams params, Context context) {
        if (renderContainer == null) {
            renderContainer = new PlayerImpl(context, params);
        }
        PlayerManager.getInstance().addPlayer(renderContainer);
        attachVideoView(params);
        return renderContainer;
    }

    /** Drops the player and makes a new one, with the view kind the config now asks for. */
    public Player recreatePlayer(VideoParams params) {
        if (renderContainer != null) {
            PlayerManager.getInstance().removePlayer(renderContainer);
            renderContainer.release();
        }
        renderContainer = null;
        if (videoView != null) {
            removeView(videoView);
            videoView = null;
        }
        return createPlayer(params, getContext());
    }

    private void attachVideoView(VideoParams params) {
        if (videoView != null) {
            removeView(videoView);
        }
        playerViewType = params == null ? 0 : params.playerViewType;
        final PlayerImpl player = renderContainer;
        if (playerViewType == VIEW_TYPE_TEXTURE) {
            TextureView textureView = new TextureView(getContext());
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                    player.mediaPlayer.onSurfaceTextureAvailable(texture, width, height);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                    player.mediaPlayer.onSurfaceTextureSizeChanged(texture, width, height);
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                    return player.mediaPlayer.onSurfaceTextureDestroyed(texture);
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture texture) {
                    player.mediaPlayer.onSurfaceTextureUpdated(texture);
                }
            });
            videoView = textureView;
        } else {
            SurfaceView surfaceView = new SurfaceView(getContext());
            player.setSurfaceView(surfaceView);
            videoView = surfaceView;
        }
        addView(videoView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public View getVideoView() {
        return videoView;
    }

    public int getPlayerViewType() {
        return playerViewType;
    }
}
