package com.yunos.tvhelper.youku.dlna.biz.proj;

import android.os.Handler;
import android.os.Looper;

import com.youku.multiscreen.Client;
import com.youku.multiscreen.MultiScreen;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;

import app.util2.Logger2;
import lib.helper.biz.dlna.core.biz.proj.DlnaProjBiz;

/**
 * Projects to a TV on the local network through its DLNA media renderer: hands it the request's
 * media and relays the renderer's reports (uri, progress, duration, volume, state, metadata) to the
 * projection manager on the main thread, until released.
 */
public class DlnaProjTrunkBiz extends DlnaProjBiz {
    protected final DlnaProjMgr mgr = DlnaProjMgr.getInstance();
    protected final DlnaPublic.DlnaProjReq req = mgr.getCurReq();
    protected final Client dev = req.mDev;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean released;

    /** Reports of the renderer, moved to the main thread and dropped once released. */
    protected final MultiScreen.RendererListener rendererListener = new MultiScreen.RendererListener() {
        @Override
        public void onReqResult(final int code) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (mgr.stat != DlnaPublic.DlnaProjStat.STARTING) {
                        return;
                    }
                    if (code == 0) {
                        mgr.onReqResult(code, String.valueOf(code));
                    } else {
                        mgr.reset(DlnaPublic.DlnaProjExitReason.PLAYER_TERMINATE, "req failed: " + code);
                    }
                }
            });
        }

        @Override
        public void onUriChanged(final String uri) {
            postPlaying(new Runnable() {
                @Override
                public void run() {
                    mgr.onUriChanged(uri);
                }
            });
        }

        @Override
        public void onProgressChanged(final int posMs) {
            postPlaying(new Runnable() {
                @Override
                public void run() {
                    mgr.onProgressChanged(posMs);
                }
            });
        }

        @Override
        public void onDurationChanged(final long durationMs) {
            postPlaying(new Runnable() {
                @Override
                public void run() {
                    mgr.onDurationChanged(durationMs);
                }
            });
        }

        @Override
        public void onVolumeChanged(final int volume) {
            postPlaying(new Runnable() {
                @Override
                public void run() {
                    mgr.onVolumeChanged(volume);
                }
            });
        }

        @Override
        public void onStatChanged(final String stat) {
            postPlaying(new Runnable() {
                @Override
                public void run() {
                    mgr.onPlayerStatChanged(DlnaPublic.DlnaPlayerStat.safeValueOf(stat));
                }
            });
        }

        @Override
        public void onMetadataChanged(final String metadata) {
            postPlaying(new Runnable() {
                @Override
                public void run() {
                    mgr.onMetadataChanged(metadata);
                }
            });
        }
    };

    private void post(final Runnable r) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!released) {
                    r.run();
                }
            }
        });
    }

    /** The player callbacks of the manager need a playing projection. */
    private void postPlaying(final Runnable r) {
        post(new Runnable() {
            @Override
            public void run() {
                if (mgr.stat == DlnaPublic.DlnaProjStat.PLAYING) {
                    r.run();
                }
            }
        });
    }

    /** The start position is sent only to a device that can start there; others are seeked later. */
    protected int startPos() {
        return dev.getExtInfo() != null && dev.getExtInfo().support_start_pos > 0 ? req.mStartPos : 0;
    }

    @Override
    public void start() {
        Logger2.info(Logger2.getTag(this), "start on " + dev + ", url: " + req.mUrl);
        MultiScreen.startRenderer(dev, req.mUrl, req.mTitle, startPos(), rendererListener);
    }

    protected void control(String action, int value) {
        MultiScreen.controlRenderer(dev, action, value);
    }

    @Override
    public void stop() {
        MultiScreen.stopRenderer(dev);
    }

    @Override
    public void play() {
        control("play", 0);
    }

    @Override
    public void pause() {
        control("pause", 0);
    }

    @Override
    public void seek(int pos) {
        control("seek", pos);
    }

    @Override
    public void setVolume(int volLevel) {
        control("volume", volLevel);
    }

    @Override
    public void release() {
        released = true;
    }
}
