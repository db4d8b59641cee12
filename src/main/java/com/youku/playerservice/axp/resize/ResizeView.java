package com.youku.playerservice.axp.resize;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import app.player.dispatch.callback.PlayerCallbacks;
import player.core2.PlayInfoTarget;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Container of the player's render view in the core player layout (player_core_view); the player
 * lays the video surface out inside it.
 */
public class ResizeView extends FrameLayout {

    public ResizeView(Context context) {
        super(context);
    }

    public ResizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Told of the size the video is laid out in, each time it changes. */
    public final List<PlayerCallbacks> sizeListeners = new CopyOnWriteArrayList<>();
    /**
     * How the video fills this view: 0 fit inside (fitCenter), 1 stretch to fill (fitXY), 2 fill
     * the height, 3 fill the width, 4 (and others) fill the view, cropping what sticks out.
     */
    public int videoCutMode;
    public int videoWidth;
    public int videoHeight;
    /** The view the player draws into; null before attachPlayer. */
    public TextureView renderView;
    public PlayInfoTarget player;
    public Surface surface;

    public void setVideoCutMode(int mode) {
        this.videoCutMode = mode;
        layoutVideo();
    }

    /**
     * Puts renderView into this view and hands its surface to player as soon as it is there (and
     * takes it back when it goes).
     */
    public void attachPlayer(PlayInfoTarget player, TextureView renderView) {
        if (this.renderView != null) {
            removeView(this.renderView);
        }
        this.player = player;
        this.renderView = renderView;
        renderView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                if (ResizeView.this.player != null) {
                    ResizeView.this.player.setDisplay(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (ResizeView.this.player != null) {
                    ResizeView.this.player.setDisplay(null);
                }
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        addView(renderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        layoutVideo();
    }

    /** The video's own size became known (or changed): it is laid out again. */
    public void setVideoSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
        layoutVideo();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(new Runnable() {
            @Override
            public void run() {
                layoutVideo();
            }
        });
    }

    /** Sizes renderView by the cut mode and tells sizeListeners the size it got. */
    public void layoutVideo() {
        View view = renderView;
        int width = getWidth();
        int height = getHeight();
        if (view == null || width <= 0 || height <= 0) {
            return;
        }
        int targetWidth = width;
        int targetHeight = height;
        if (videoWidth > 0 && videoHeight > 0 && videoCutMode != 1) {
            float viewRatio = (float) width / height;
            float videoRatio = (float) videoWidth / videoHeight;
            boolean fillWidth;
            if (videoCutMode == 0) {
                fillWidth = videoRatio > viewRatio;
            } else if (videoCutMode == 2) {
                fillWidth = false;
            } else if (videoCutMode == 3) {
                fillWidth = true;
            } else {
                fillWidth = videoRatio < viewRatio;
            }
            if (fillWidth) {
                targetHeight = Math.round(width / videoRatio);
            } else {
                targetWidth = Math.round(height * videoRatio);
            }
        }
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        if (lp == null || lp.width != targetWidth || lp.height != targetHeight) {
            view.setLayoutParams(new LayoutParams(targetWidth, targetHeight, Gravity.CENTER));
            for (PlayerCallbacks listener : sizeListeners) {
                listener.onSizeChanged(targetWidth, targetHeight);
            }
        }
    }
}
