/*
 * Plays an ad video on the foreground layer of the host's GL surface view, after a chain of start
 * checks has passed. prepare() finds the host view, runs the checks in order and reports each
 * refusal through playCallback.onBlocked, then installs a texture listener on the foreground
 * surface, posts a render task and subscribes eventListener. When the texture becomes available,
 * the listener builds a MediaPlayerImpl from the cached file path and calls prepareAsync.
 * PreparedListener later stores that player in mediaPlayer and starts it, while
 * PlayerErrorListener and release() clear it through resetPlayer2. The surface and cachedFilePath
 * fields are shared with the texture callbacks under the player's monitor.
 */
package fusion.ad.player;

import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import app.ad.fusion.AdEventReporter;
import app.ad.fusion.AdPlayContext;
import app.ad.util3.OneAdLog;
import app.core.media.MediaPlayer2;
import app.core.media.MediaPlayerImpl;
import app.core.media.PtsProvider;
import player.ad.AdPluginBase;
import app.core.render.decorator.RenderDecorator;
import app.core.render.event.ForegroundRenderTask;
import app.core.render.event.PlayerEvent;
import app.core.render.event.PlayerEventListener;
import app.core.render.event.PtsSyncCommand;

import com.youku.opengl.widget.YkGLVideoSurfaceView;

/**
 * Plays an ad video on the foreground layer of the host's YkGLVideoSurfaceView. prepare() runs the
 * start checks, then builds a media player once the foreground surface texture is available. Every
 * refusal is passed to playCallback.onBlocked.
 */
public class FusionAdPlayer extends BaseAdPlayer {
    /**
     * Log tag shared with the listener classes in this package.
     */
    static final String TAG = "FusionAdPlayerImpl";

    /**
     * Set only by PreparedListener once preparation finishes, and cleared by resetPlayer2;
     * volatile so that a clear made on one thread is seen by readers on another.
     */
    public volatile MediaPlayer2 mediaPlayer;
    /**
     * Foreground layer taken from surfaceView in prepare(); the listeners read it to attach the
     * prepared player and the video size, and release() nulls it.
     */
    public YkGLVideoSurfaceView.ForegroundVideoSurface foregroundSurface;
    public YkGLVideoSurfaceView surfaceView;
    /**
     * Wraps the current foreground SurfaceTexture; the texture callbacks write and clear it under
     * the player's monitor.
     */
    public Surface surface;
    /**
     * True once a foreground_rendering_started event arrived while renderListener was set;
     * prepare() and release() reset it to false.
     */
    public boolean foregroundRendering = false;

    public FusionAdPlayer() {
    }

    /**
     * Detaches the media player and returns surfaceView to its idle settings. The field is cleared
     * before reset(), so other readers see null at once; the pts provider is removed and
     * delay-stop checking re-enabled whether or not a player existed.
     */
    public final void resetPlayer2() {
        final MediaPlayer2 mediaPlayer = this.mediaPlayer;
        this.mediaPlayer = null;
        if (mediaPlayer != null) {
            ((MediaPlayerImpl) mediaPlayer).reset();
            OneAdLog.logLong(TAG, "resetPlayer() - reset");
        }
        if (surfaceView != null) {
            surfaceView.setVideoPtsProvider(null);
            surfaceView.setEnableCheckDelayStop(true);
        }
    }

    /**
     * Runs the start checks first. When any check fails, playCallback gets the specific reason and
     * then, on return, a second onBlocked with checkStartConditionFailed. When the checks pass and
     * a surface view exists, prepare() wires up the foreground surface; the media player itself is
     * created later, in the texture callback.
     */
    @Override
    public void prepare() {
        OneAdLog.logLong(TAG, "onForegroundVideoPrepare: ");
        // Cleared so that a rendering flag from an earlier run does not carry into this one.
        foregroundRendering = false;
        View view = null;
        // The host view lookup may throw; the failure is only logged and view stays null.
        try {
            view = ((AdPluginBase) adContext.plugin).getVideoView();
        } catch (Exception e) {
            e.printStackTrace();
            OneAdLog.logInfo(TAG, "onForegroundVideoPrepare() - getSurfaceView is encounter exception!!!");
        }
        // Only a YkGLVideoSurfaceView host is kept; any other view type, or null, leaves
        // this.surfaceView as it was, which leads to the cannotGetSurfaceView block below unless
        // an earlier call had set it.
        if (view instanceof YkGLVideoSurfaceView) {
            YkGLVideoSurfaceView surfaceView = (YkGLVideoSurfaceView) view;
            this.surfaceView = surfaceView;
            surfaceView.getWidth();
            surfaceView.getHeight();
        } else {
            OneAdLog.logInfo(TAG, "onForegroundVideoPrepare() - view is NOT instanceof YkGLVideoSurfaceView!!!");
        }

        // vid and showId stay null without a page listener; they are used only as event
        // parameters.
        String vid = null;
        String showId = null;
        if (adContext != null && adContext.pageListener != null) {
            vid = adContext.pageListener.vid;
            showId = adContext.pageListener.showId;
        }
        AdEventReporter eventReporter = adEventReporter;

        // check if the video can start
        boolean check = false;
        // check turns true only on the final success branch; every other path falls through to the
        // generic block after this chain.
        if (playContext == null) {
            // A missing play context is reported as an invalid item and gets only the generic
            // checkStartConditionFailed block.
            eventReporter.reportInvalidItem(advInfo);
        } else {
            boolean blocked = false;
            // A config value of exactly "1" skips the quality and speed checks below, but the
            // audio-only, shooting, trade and aspect checks still run.
            if (!"1".equals(getPlayContext().getConfig("debug.fusion.ad.permissive", ""))) {
                // detail ad type 12 on a video whose info reports type 57
                AdPlayContext tripleCtx = getPlayContext();
                boolean tripleAd = false;
                if (tripleCtx.advItem != null && tripleCtx.advItem.getDetailAdType() == 12
                        && tripleCtx.adContext != null) {
                    AdPluginBase host = (AdPluginBase) tripleCtx.adContext.plugin;
                    // A missing video info yields -1, so tripleAd stays false.
                    int videoType = host.player.getVideoInfo() != null ? host.player.getVideoInfo().getVideoType() : -1;
                    tripleAd = videoType == 57;
                }
                // Quality 60 is refused only for this pairing of ad type and video type. The event
                // is sent only when shouldReport allows it, while the callback fires whenever it
                // is set.
                if (tripleAd && videoQuality == 60) {
                    OneAdLog.logLong(TAG, "checkIfCanStartAdVideo: forbiddenQualities");
                    if (eventReporter.shouldReport("mut_video_play_lose_", advInfo)) {
                        //statistics
                        eventReporter.sendEvent(advInfo, "forbiddenQualities", null);
                    }
                    if (playCallback != null) {
                        playCallback.onBlocked("forbiddenQualities", "");
                    }
                    blocked = true;
                } else if (getPlayContext().isInPlaySpeeding()) {
                    // The speed refusal sends its event without the shouldReport gate, and the
                    // reason string carries the rate exactly as the host returns it.
                    OneAdLog.logLong(TAG, "checkIfCanStartAdVideo: checkIfInPlaySpeeding failed");
                    eventReporter.reportPlaybackSpeed(advInfo, ((AdPluginBase) adContext.plugin).getPlaybackRate());
                    String reason = "current speed " + ((AdPluginBase) adContext.plugin).getPlaybackRate();
                    if (playCallback != null) {
                        playCallback.onBlocked("playbackSpeedNotNormal", reason);
                    }
                    blocked = true;
                }
            }
            // These four conditions are tested in order, and only the first that holds is
            // reported.
            if (!blocked) {
                if (getPlayContext().isInAudioOnlyMode()) {
                    OneAdLog.logLong(TAG, "checkIfCanStartAdVideo: checkIfInAudioOnlyMode failed");
                    if (eventReporter.shouldReport("mut_video_play_lose_", advInfo)) {
                        //statistics
                        eventReporter.sendEvent(advInfo, "playInAudioOnlyMode", null);
                    }
                    if (playCallback != null) {
                        playCallback.onBlocked("playInAudioOnlyMode", "");
                    }
                } else if (getPlayContext().isInShotingVideoMode()) {
                    OneAdLog.logLong(TAG, "checkIfCanStartAdVideo: checkIfInShotingVideoMode failed");
                    if (eventReporter.shouldReport("mut_video_play_lose_", advInfo)) {
                        //statistics
                        eventReporter.sendEvent(advInfo, "playInShotingVideoMode", null);
                    }
                    if (playCallback != null) {
                        playCallback.onBlocked("playInShotingVideoMode", "");
                    }
                } else if (getPlayContext().isTradeInteraction()) {
                    OneAdLog.logLong(TAG, "checkIfCanStartAdVideo: isTradeInteraction failed");
                    if (eventReporter.shouldReport("mut_video_play_lose_", advInfo)) {
                        //statistics
                        eventReporter.sendEvent(advInfo, "videoInteractionModeNotFit", null);
                    }
                    if (playCallback != null) {
                        playCallback.onBlocked("videoInteractionModeNotFit",
                                "TradeInteractionAndNotFullScreen");
                    }
                } else {
                    // Only detail ad type 111 needs a 16:9 host view; every other ad type passes
                    // this step.
                    AdPlayContext ctx = getPlayContext();
                    boolean aspectNotFit = false;
                    if (ctx.advItem != null && ctx.advItem.getDetailAdType() == 111) {
                        boolean fits16To9 = false;
                        // With no plugin or video view, fits16To9 stays false, so a type 111 ad is
                        // refused.
                        if (ctx.adContext != null
                                && ctx.adContext.plugin != null
                                && ((AdPluginBase) ctx.adContext.plugin).getVideoView() != null
                                && ((AdPluginBase) ctx.adContext.plugin).getVideoView() instanceof View) {
                            // Height over width must fall within [0.5, 0.625]: 1920x1080 gives
                            // 0.5625 and fits, while 1080x1080 gives 1.0 and fails. A zero width
                            // makes the float division infinite or NaN, so the comparison fails
                            // and the ad is refused.
                            View view1 = ((AdPluginBase) ctx.adContext.plugin).getVideoView();
                            // height / width within 1/16 of 9/16
                            fits16To9 = Math.abs(0.5625F - (float) view1.getHeight() / view1.getWidth()) <= 0.0625F;
                        }
                        aspectNotFit = !fits16To9;
                    }
                    if (!aspectNotFit) {
                        OneAdLog.logLong(TAG, "checkIfCanStartAdVideo: success");
                        check = true;
                    } else {
                        OneAdLog.logLong(TAG, "checkIfCanStartAdVideo: checkIfTsBubbleCanPlay failed");
                        // viewInfo stays empty when the view can't be read; otherwise it is
                        // width*height, e.g. 1920*1080.
                        String viewInfo = "";
                        AdPlayContext infoCtx = getPlayContext();
                        if (infoCtx.adContext != null
                                && infoCtx.adContext.plugin != null
                                && ((AdPluginBase) infoCtx.adContext.plugin).getVideoView() != null
                                && ((AdPluginBase) infoCtx.adContext.plugin).getVideoView() instanceof View) {
                            View view1 = ((AdPluginBase) infoCtx.adContext.plugin).getVideoView();
                            viewInfo = view1.getWidth() + "*" + view1.getHeight();
                        }
                        if (eventReporter.shouldReport("mut_video_play_lose_", advInfo)) {
                            //statistics
                            eventReporter.sendEvent(advInfo, "videoAspectRatioNotFitTS",
                                    eventReporter.buildParams("vid", vid, "showId", showId, "aspectInfo", viewInfo));
                        }
                        if (playCallback != null) {
                            playCallback.onBlocked("videoAspectRatioNotFitTS", "TsBubbleNot16_9");
                        }
                    }
                }
            }
        }

        // This block also runs after any specific refusal above, so a blocked attempt notifies
        // playCallback twice.
        if (!check) {
            if (playCallback != null) {
                playCallback.onBlocked("checkStartConditionFailed", "");
            }
            return;
        }

        // Holds the view found in this call or an earlier one; null here means no GL host view was
        // ever found.
        final YkGLVideoSurfaceView surfaceView = this.surfaceView;
        if (surfaceView == null) {
            OneAdLog.logInfo(TAG, "prepare() - No YkGLVideoSurfaceView!!!");

            String vidi = null;
            String showIdi = null;
            if (adContext != null && adContext.pageListener != null) {
                vidi = adContext.pageListener.vid;
                showIdi = adContext.pageListener.showId;
            }

            if (adEventReporter.shouldReport("mut_video_play_lose_", advInfo)) {
                //statistics
                adEventReporter.sendEvent(advInfo, "cannotGetSurfaceView",
                        adEventReporter.buildParams("vid", vidi, "showId", showIdi));
            }

            if (playCallback != null) {
                playCallback.onBlocked("cannotGetSurfaceView", "No YkGLVideoSurfaceView");
            }
            return;
        }

        // Delay-stop checking follows this player's configured value while the ad plays;
        // resetPlayer2 and release() set it back to true.
        surfaceView.setEnableCheckDelayStop(enableCheckDelayStop);
        surfaceView.getWidth();
        surfaceView.getHeight();
        foregroundSurface = surfaceView.getForegroundVideoSurface();
        foregroundSurface.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            // Builds the media player once the foreground texture exists. A new cached path
            // replaces cachedFilePath only when it is non-empty, so an earlier path survives
            // otherwise. An empty resulting path blocks with updateCachedFileFailed.
            @Override
            public void onSurfaceTextureAvailable(final SurfaceTexture surfaceTexture, final int width, final int height) {
                if (OneAdLog.debugEnabled) {
                    OneAdLog.logLong(TAG, "onSurfaceTextureAvailable()"
                            + " - surfaceTexture:" + surfaceTexture + " width:" + width + " height:" + height);
                }
                final FusionAdPlayer player = FusionAdPlayer.this;
                String newPath = player.getCachedFilePath();
                Surface newSurface = new Surface(surfaceTexture);
                if (OneAdLog.debugEnabled) {
                    OneAdLog.logLong(TAG, "updateCachedFilePathAndSurface() - newPath:" + newPath
                            + " newSurface:" + newSurface);
                }
                String filePath;
                // Same lock as onSurfaceTextureDestroyed, so the surface field is never read and
                // replaced at the same time.
                synchronized (player) {
                    if (!TextUtils.isEmpty(newPath)) {
                        player.cachedFilePath = newPath;
                    }
                    filePath = player.cachedFilePath;
                    player.surface = newSurface;
                }
                if (OneAdLog.debugEnabled) {
                    OneAdLog.logLong(TAG, "updateCachedFilePathAndSurface() - surface:" + newSurface
                            + " path:" + filePath);
                }
                // newSurface was just constructed, so the outcome here depends on filePath being
                // non-empty.
                if (!TextUtils.isEmpty(filePath) && newSurface != null) {
                    if (OneAdLog.debugEnabled) {
                        OneAdLog.logLong(TAG, "initPlayer() - filePath:" + filePath + " surface:" + newSurface);
                    }
                    if (!TextUtils.isEmpty(filePath)) {
                        MediaPlayerImpl newPlayer = new MediaPlayerImpl();
                        newPlayer.surface = newSurface;
                        OneAdLog.logLong(TAG, "set surface");
                        // All five listeners are attached before prepareAsync; PreparedListener is
                        // the one that later stores and starts this player.
                        newPlayer.onErrorListener = new PlayerErrorListener(player);
                        newPlayer.onCompletionListener = new CompletionListener(player);
                        newPlayer.onInfoListener = new InfoListener(player);
                        newPlayer.onPreparedListener = new PreparedListener(player);
                        newPlayer.onVideoSizeChangedListener = new VideoSizeListener(player);
                        try {
                            // The data source is set, and state moved from 1 to 2, only when the
                            // new player is in state 1; otherwise prepareAsync runs without
                            // setting it.
                            if (newPlayer.state == 1) {
                                newPlayer.dataSource = filePath;
                                newPlayer.state = 2;
                            }
                            newPlayer.prepareAsync();
                            // Once preparation is requested, a PtsSyncCommand carrying startPts
                            // cast to int is posted to the foreground task queue, provided the
                            // surface is not released; the released flag is checked again just
                            // before posting.
                            YkGLVideoSurfaceView.ForegroundVideoSurface foreground = player.foregroundSurface;
                            if (foreground != null && !foreground.released) {
                                YkGLVideoSurfaceView.ForegroundVideoSurface target = player.foregroundSurface;
                                PtsSyncCommand command = new PtsSyncCommand(target, (int) player.startPts);
                                if (!target.released) {
                                    target.taskQueue.post(command);
                                }
                            }
                            OneAdLog.logLong(TAG, "initPlayer() - started");
                        } catch (Exception e) {
                            e.printStackTrace();
                            OneAdLog.logInfo(TAG, "initPlayer() - failed!!!");
                            player.adEventReporter.reportPrepareError(player.advInfo, "prepare exception");
                            if (player.playCallback != null) {
                                player.playCallback.onBlocked("preparePlayerError", "prepare exception");
                            }
                        }
                        OneAdLog.logLong(TAG, "init player done");
                    } else {
                        OneAdLog.logInfo(TAG, "initPlayer() - invalid params, filePath:" + filePath
                                + " surface:" + newSurface);
                        if (player.adEventReporter.shouldReport("mut_video_play_lose_", player.advInfo)) {
                            player.adEventReporter.sendEvent(player.advInfo, "initPlayerWithInvalidParams", null);
                        }
                        String reason = "filePath:" + filePath + " surface:" + newSurface;
                        if (player.playCallback != null) {
                            player.playCallback.onBlocked("initPlayerWithInvalidParams", reason);
                        }
                    }
                } else {
                    if (player.adEventReporter.shouldReport("mut_video_play_lose_", player.advInfo)) {
                        player.adEventReporter.sendEvent(player.advInfo, "updateCachedFileFailed", null);
                    }
                    String reason = "surface:" + newSurface + " path:" + filePath;
                    if (player.playCallback != null) {
                        player.playCallback.onBlocked("updateCachedFileFailed", reason);
                    }
                }
            }

            // Size changes are only logged; the video size reaches the surface through
            // VideoSizeListener instead.
            @Override
            public void onSurfaceTextureSizeChanged(final SurfaceTexture surfaceTexture, final int width, final int height) {
                if (OneAdLog.debugEnabled) {
                    OneAdLog.logLong(TAG, "onSurfaceTextureSizeChanged()"
                            + " - surfaceTexture:" + surfaceTexture + " width:" + width + " height:" + height);
                }
            }

            // Takes the Surface out under the monitor and releases it outside the lock. Per
            // TextureView's contract, returning true lets the view release the SurfaceTexture
            // itself; false, returned when no Surface was held, leaves that to the caller.
            @Override
            public boolean onSurfaceTextureDestroyed(final SurfaceTexture surfaceTexture) {
                if (OneAdLog.debugEnabled) {
                    OneAdLog.logLong(TAG, "onSurfaceTextureDestroyed() - surfaceTexture:" + surfaceTexture);
                }

                //用于清空 Surface
                final Surface surface;
                synchronized (FusionAdPlayer.this) {
                    surface = FusionAdPlayer.this.surface;
                    FusionAdPlayer.this.surface = null;
                }
                if (surface != null) {
                    surface.release();
                    OneAdLog.logLong(TAG, "onSurfaceTextureDestroyed() - released Surface");
                    return true;
                }
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(final SurfaceTexture surfaceTexture) {

            }
        });

        // A fresh RenderDecorator is added on every prepare call.
        foregroundSurface.addDecorator(new RenderDecorator());

        final YkGLVideoSurfaceView.ForegroundVideoSurface foreground = foregroundSurface;
        // The render task is posted only while the foreground surface is not released.
        ForegroundRenderTask renderTask = new ForegroundRenderTask(foreground, 77824);
        if (!foreground.released) {
            foreground.taskQueue.post(renderTask);
        }
        // eventListener is subscribed last; release() removes it under the dispatcher's listener
        // lock.
        surfaceView.addEventListener(eventListener);
    }

    /**
     * Forwards foreground rendering start and stop events to renderListener. With no
     * renderListener set, the events are only logged and foregroundRendering is left unchanged.
     */
    public final PlayerEventListener eventListener = new PlayerEventListener() {
        @Override
        public void onEvent(final PlayerEvent playerEvent) {
            if (OneAdLog.debugEnabled) {
                OneAdLog.logLong(TAG, "onEvent: " + playerEvent.name);
            }
            if (renderListener != null) {
                if ("foreground_rendering_started".equals(playerEvent.name)) {
                    renderListener.onRenderStarted();
                    foregroundRendering = true;
                } else if ("foreground_rendering_stopped".equals(playerEvent.name)) {
                    renderListener.onRenderStopped();
                    if (!foregroundRendering) {
                        if (foregroundSurface != null) {
                        }
                    }
                }
            }
        }
    };

    /**
     * PreparedListener installs this on the surface view and resetPlayer2 removes it. It reports 0
     * without an ad context, and otherwise the host plugin's getDuration value.
     */
    public final PtsProvider ptsProvider = new PtsProvider() {
        @Override
        public int getPts() {
            return adContext == null ? 0 : ((AdPluginBase) adContext.plugin).getDuration();
        }
    };

    /**
     * Stops the player only if it is playing, and only then detaches it from the foreground
     * surface; resetPlayer2 then resets and clears it. Teardown of the surface view runs only when
     * one was found: foreground rendering stops, the pts provider is cleared, eventListener is
     * unsubscribed, delay-stop checking is re-enabled and both view references are dropped, so a
     * later prepare must find the view again.
     */
    @Override
    public void release() {
        foregroundRendering = false;
        final MediaPlayer2 player = this.mediaPlayer;
        if (player != null) {
            final MediaPlayerImpl mediaPlayer = (MediaPlayerImpl) player;
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                OneAdLog.logLong(TAG, "stopPlayer() - stopped");
                if (foregroundSurface != null) {
                    foregroundSurface.setMediaPlayer(null);
                }
            }
        }

        resetPlayer2();
        if (surfaceView != null) {
            surfaceView.stopForegroundRender();
            surfaceView.setVideoPtsProvider(null);
            synchronized (surfaceView.eventDispatcher.listeners) {
                surfaceView.eventDispatcher.listeners.remove(eventListener);
            }
            surfaceView.setEnableCheckDelayStop(true);
            surfaceView = null;
            foregroundSurface = null;
        }
    }

    @Override
    public String getPlayerName() {
        return "DoublePlayer";
    }
}
