package app.melrovik.ups;

import android.content.Context;
import android.text.TextUtils;

import app.context.AppContext;
import app.evnelor.util.GpuSupport;
import app.login.media.feature.preload.PreloadManagerProvider;
import app.media.ups.callback.DisplayCallback;
import app.player.helpers.PlayerUtils2;
import app.player2.VideoParams;
import app.stream.url.PlayerRequestLoader;
import app.stream.url.UpsCallback;
import app.video.playback.error.GoPlayException;
import app.video.service.cache.UpsCache;
import app.video.service.cache.UpsCacheEntity;

import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Preloads the video info (UPS answer) of the videos a page is about to play (minimal video
 * infos), in chunks, into the feed part of UpsCache, where the play request finds it. The one
 * instance is the process-wide preload manager handed out by PreloadManagerProvider.
 */
public class PreloadManager {
    /** The efficient cache, once it registered itself; null until then. */
    public static PreloadToken token;

    public Context context;
    public final Executor executor = new TaskExecutor2(this);
    public final Executor multiExecutor = new MultiTaskExecutor(this);

    public static PreloadManager getInstance(Context context) {
        PreloadManager manager = PreloadManagerProvider.getInstance().getManager();
        if (manager.context == null && context != null) {
            manager.context = context.getApplicationContext();
        }
        return manager;
    }

    public Context getContext() {
        return context != null ? context : AppContext.getAppContext();
    }

    /**
     * The params a cached answer was requested under; an answer cached under other params is not
     * used.
     */
    public static String buildCacheParam(Context context) {
        VideoParams params = PlayerUtils2.createVideoParams(context);
        return "ups=" + params.upsUrl + "&lang=" + params.language + "&quality=" + params.quality;
    }

    public String encode(String vid) throws UnsupportedEncodingException {
        return URLEncoder.encode(vid, "UTF-8");
    }

    /** Preloads the videos at once, one request per video. */
    public void preloadVideos(List<MinVideoInfo> videos) {
        executor.execute(new PreloadMinObjectTask(this, new ArrayList<>(videos), true, false, "preloadVideos", null));
    }

    /** Preloads the videos in chunks on the multi-request group. */
    public void preloadList(List<MinVideoInfo> videos) {
        multiExecutor.execute(new PreloadMinObjectTask(this, new ArrayList<>(videos), false, true, "preloadList", null));
    }

    /** Preloads the videos and tells listener once every request has ended. */
    public void preloadWithListener(List<MinVideoInfo> videos, String source, boolean urgent, final PreloadFinishListener listener) {
        final List<MinVideoInfo> list = new ArrayList<>(videos);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    preload(PreloadManager.this, list, urgent, true, source, listener == null ? null : new FinishCounter(list.size(), listener));
                } catch (UnsupportedEncodingException e) {
                    if (listener != null) {
                        listener.onFinish();
                    }
                }
            }
        });
    }

    /** Counts the ended requests of one preloadWithListener call. */
    public static class FinishCounter implements PreloadCallback {
        public final AtomicInteger left;
        public final PreloadFinishListener listener;

        public FinishCounter(int count, PreloadFinishListener listener) {
            this.left = new AtomicInteger(count);
            this.listener = listener;
            if (count == 0) {
                listener.onFinish();
            }
        }

        public void onEnded() {
            if (left.decrementAndGet() == 0) {
                listener.onFinish();
            }
        }
    }

    /**
     * Requests the video info of each video of the chunk and caches it. With fromCache, a video
     * whose info is still cached is not requested again. callback, a FinishCounter, hears each
     * request end.
     */
    public static void preload(PreloadManager manager, List list, boolean urgent, boolean fromCache, String source,
                               PreloadCallback callback) throws UnsupportedEncodingException {
        final FinishCounter counter = callback instanceof FinishCounter ? (FinishCounter) callback : null;
        Context context = manager.getContext();
        for (Object item : list) {
            final String vid = item instanceof MinVideoInfo ? ((MinVideoInfo) item).videoId : String.valueOf(item);
            if (TextUtils.isEmpty(vid) || (fromCache && UpsCache.getInstance().getEntry(vid) != null)) {
                if (counter != null) {
                    counter.onEnded();
                }
                continue;
            }
            PlayVideoInfo request = new PlayVideoInfo(vid);
            if (source != null) {
                request.params.put("preloadSource", manager.encode(source));
            }
            PlayerRequestLoader loader = new PlayerRequestLoader(context, PlayerUtils2.createVideoParams(context), null);
            loader.preloadFlag = !urgent;
            loader.load(new SdkVideoInfo(request), "preload", new UpsCallback() {
                @Override
                public void onSuccess(SdkVideoInfo videoInfo) {
                    UpsCacheEntity entity = new UpsCacheEntity(vid, videoInfo.playInfo);
                    entity.videoInfo = videoInfo;
                    entity.expireTime = GpuSupport.getCacheMinutes() * 60 * 1000L + System.currentTimeMillis();
                    UpsCache cache = UpsCache.getInstance();
                    cache.feedCacheMap.remove(vid);
                    cache.trimCache(cache.feedCacheMap, UpsCache.feedKeys, UpsCache.feedCapacity);
                    cache.feedCacheMap.put(vid, cache.new EntityReference(entity, cache.referenceQueue));
                    UpsCache.touchKey(vid, UpsCache.feedKeys);
                    if (counter != null) {
                        counter.onEnded();
                    }
                }

                @Override
                public void onPartial(DisplayCallback displayCallback) {
                }

                @Override
                public void onFailed(GoPlayException error) {
                    if (counter != null) {
                        counter.onEnded();
                    }
                }
            });
        }
    }

    /**
     * Preloads the videos of a business (bizType) and tells listener once every request has
     * ended; a video given only by vid is preloaded under that id.
     */
    public void preloadVideoData(List<MinVideoInfo> videos, String bizType, boolean urgent, PreloadFinishListener listener) {
        for (MinVideoInfo info : videos) {
            if (info.videoId == null || info.videoId.isEmpty()) {
                info.videoId = info.vid;
            }
        }
        preloadWithListener(videos, bizType, urgent, listener);
    }
}
