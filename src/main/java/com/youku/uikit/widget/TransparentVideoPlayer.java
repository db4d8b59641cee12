/*
 * GL surface view that plays one video at a time through a MediaPlayer subclass that tracks its
 * own state. play decides whether the URI is new and releases any previous player. It then hands
 * http URIs to MediaLoader with a PlayerViewAdapter, or starts local ones directly. startPlayback
 * sets the render type, filter and listeners, then installs a SurfaceListener whose posted task
 * sets the data source and prepares. Playback events go to the optional PlayStatusCallback.
 * releasePlayer clears the player and URI state, so the next play call starts over.
 */
package com.youku.uikit.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;

import app.common.helpers.MiscUtils;
import app.login.ui.core.MediaLoader;
import app.login.ui.widget.PlayerViewAdapter;
import app.config.ConfigCenter;
import app.login.opengl.filter.RenderDecorator;

import com.youku.opengl.widget.YkGLVideoSurfaceView;
import com.youku.sopalladium.fix.SurfaceViewHook;

import java.io.IOException;

public class TransparentVideoPlayer extends YkGLVideoSurfaceView {
    /**
     * Log tag shared with SurfaceAvailableTask and StatefulMediaPlayer.
     */
    public static final String logTag = TransparentVideoPlayer.class.getSimpleName();

    public String contentMode;

    public PlayStatusCallback playCallback;
    public DownloadStatusCallback downloadCallback;

    public String videoUri;
    public String localPath;
    public MediaPlayer mediaPlayer;

    /**
     * Written by SurfaceAvailableTask and released by SurfaceListener when the texture is
     * destroyed.
     */
    public Surface surface;

    public TransparentVideoPlayer(Context context) {
        this(context, null);
    }

    public TransparentVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // The hook is applied only when the config value equals "1", with "1" also passed as
            // the fallback. Any Throwable from the lookup or the hook is caught, so construction
            // continues without it.
            if ("1".equals(ConfigCenter.getInstance().getConfig("player_switch", "surface_hook_new", "1"))) {
                SurfaceViewHook.hook(this);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private int getVideoContentMode() {
        // An unset mode falls back to "ScaleAspectFill". Unknown names keep 12288 as well, while
        // both "ScaleAspectFit" and "Center" give 4096.
        String scaleType = !TextUtils.isEmpty(contentMode) ? contentMode : "ScaleAspectFill";
        int scaleMode = 12288;

        switch (scaleType) {
            case "ScaleAspectFill":
                scaleMode = 12288;
                break;
            case "ScaleAspectFit":
                scaleMode = 4096;
                break;
            case "Center":
                scaleMode = 4096;
                break;
        }
        return scaleMode;
    }

    public void play(String uri) {
        if (TextUtils.isEmpty(uri)) {
            // Both null and a non-null empty string are rejected here.
            throw new NullPointerException("TransparentVideoPlay videoUri NULL!!");
        }

        // A URI different from the current one releases the player first, and this also clears
        // contentMode, so a mode set before switching URIs falls back to ScaleAspectFill.
        // Repeating the current URI returns at once; with no current URI, execution falls through.
        if (!TextUtils.isEmpty(videoUri) && !videoUri.equals(uri)) {
            releasePlayer();
        } else if (!TextUtils.isEmpty(videoUri) && videoUri.equals(uri)) {
            return;
        }

        videoUri = uri;

        // Any URI starting with "http" is loaded remotely; localPath is set only on the direct
        // path below.
        if (uri.startsWith("http")) {
            MediaLoader.load(uri, new PlayerViewAdapter(this, true));
        } else {
            localPath = uri;
            startPlayback(uri);
        }
    }

    public final void startPlayback(final String uri) {
        // The base flag is ORed with the scale flag. ScaleAspectFill gives 0x10000 | 12288
        // (0x3000) = 0x13000, and 4096 gives 0x11000.
        int renderType = 0x10000;

        int vodMode = getVideoContentMode();

        renderType |= vodMode;

        setRenderType(renderType);

        setFilter(new RenderDecorator());

        // A fresh player is created on every call, starting in state 1001.
        mediaPlayer = new StatefulMediaPlayer(null);

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // A null player is reported as an error. Otherwise onPrepared3 runs and then
                // start, which succeeds only from state 1003.
                if (mp == null) {
                    if (playCallback != null) {
                        playCallback.onError3();
                    }
                } else {
                    if (playCallback != null) {
                        playCallback.onPrepared3();
                    }

                    mp.start();
                }
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (playCallback != null) {
                    playCallback.onError3();
                }

                // Returning false makes MediaPlayer also call the completion listener, so
                // onCompletion3 can follow onError3.
                return false;
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (playCallback != null) {
                    playCallback.onCompletion3();
                }
            }
        });

        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                TransparentVideoPlayer.this.updateVideoSize(width, height);
            }
        });

        // The data source is set once the surface texture becomes available
        setSurfaceTextureListener(new SurfaceListener(this, uri));
    }

    /**
     * Stops only while playing, then resets and releases, leaving state 1009. Nulling the field
     * makes a pending SurfaceAvailableTask return early. Clearing videoUri makes the next play
     * treat any URI as new.
     */
    public void releasePlayer() {

        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        videoUri = null;
        localPath = null;
        contentMode = null;
    }

    public void setDownloadStatusCallback(DownloadStatusCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    public void setPlayStatusCallback(PlayStatusCallback playCallback) {
        this.playCallback = playCallback;
    }

    public void setVideoContentMode(String contentMode) {
        this.contentMode = contentMode;
    }

    /**
     * Only onDownloadFailed must be implemented; the start and complete hooks default to doing
     * nothing.
     */
    public static abstract class DownloadStatusCallback {
        public void onDownloadStart(String localPath) {}

        public void onDownloadComplete() {}

        public abstract void onDownloadFailed();
    }

    /**
     * Extends the download callback so one object can receive both kinds of events; completion and
     * error must be implemented.
     */
    public static abstract class PlayStatusCallback extends DownloadStatusCallback {
        public void onPrepared3() {}

        public abstract void onCompletion3();

        public abstract void onError3();
    }

    /**
     * Enforces the order idle, initialized, prepared, started through its state field. An
     * out-of-order setDataSource, prepare or start is logged and reported through onError3 instead
     * of reaching MediaPlayer.
     */
    public class StatefulMediaPlayer extends MediaPlayer {

        // 1001 idle, 1002 initialized, 1003 prepared, 1004 started, 1005 stopped, 1009 released
        public int state = 1001;

        public StatefulMediaPlayer(PlayerViewAdapter unused) {}

        @Override
        public void setDataSource(String path) throws IOException, IllegalArgumentException, IllegalStateException, SecurityException {
            // For example, a second setDataSource without reset finds state 1002 and is refused,
            // as is any empty path.
            if (TextUtils.isEmpty(path) || 1001 != state) {
                Log.e(logTag, MiscUtils.createLogBuilder("MyMediaPlayer setDataSource state error: ")
                        .append(state)
                        .append(", ")
                        .append(path)
                        .toString());
                if (playCallback != null) {
                    playCallback.onError3();
                }
                return;
            }
            super.setDataSource(path);
            state = 1002;
        }

        @Override
        public void prepare() throws IOException, IllegalStateException {
            if (1002 == state) {
                super.prepare();
                state = 1003;
            } else {
                MiscUtils.logWithState(MiscUtils.createLogBuilder("MyMediaPlayer prepare state error: "), state, logTag);
                if (playCallback != null) {
                    playCallback.onError3();
                }
            }
        }

        @Override
        public void start() throws IllegalStateException {

            if (1003 == state) {
                super.start();
                state = 1004;
            } else {
                MiscUtils.logWithState(MiscUtils.createLogBuilder("MyMediaPlayer start state error: "), state, logTag);
                if (playCallback != null) {
                    playCallback.onError3();
                }
            }
        }

        @Override
        public void stop() throws IllegalStateException {
            // stop, reset and release record the new state only after the superclass call returns,
            // so a throwing call leaves state unchanged.
            super.stop();
            state = 1005;
        }

        @Override
        public void reset() {
            super.reset();
            state = 1001;
        }

        @Override
        public void release() {
            super.release();
            state = 1009;
        }
    }
}
