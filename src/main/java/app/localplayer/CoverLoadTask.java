/*
 * As a Runnable, enriches a local media item from its content URI: it reads the title and MIME
 * type from the first row of a MediaStore query, writes them into the video info, and reports a
 * start-play analytics event. It then opens the file through MediaMetadataRetriever to report the
 * video size. When a player context with an event bus is present, it caches a scaled first frame
 * as the cover under the video id. Audio MIME types also get an album cover saved. Errors are
 * swallowed, and the cursor and retriever are closed in finally blocks.
 */
package app.localplayer;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.localplayer.util.PlayerHelper;

import com.youku.kubus.EventBus;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.player2.plugin.lockplay.disklru.LocalPlayCoverCacheHelper;

import java.io.FileDescriptor;
import java.net.URLDecoder;
import java.util.HashMap;

public final class CoverLoadTask implements Runnable {
    public final Uri uri;
    public final OPVideoInfo videoInfo;
    public final PlayerContext playerContext;

    public CoverLoadTask(Uri uri, OPVideoInfo videoInfo, PlayerContext context) {
        this.uri = uri;
        this.videoInfo = videoInfo;
        this.playerContext = context;
    }

    @Override
    public void run() {
        // Without a URI or a target info object there is nothing to query or fill, so the task
        // returns silently.
        if (uri == null || videoInfo == null) {
            return;
        }

        String title = null;
        String type = null;
        ContentResolver contentResolver = DebugConfig.getAppContext().getContentResolver();
        String[] columns = new String[]{
                MediaStore.MediaColumns.TITLE,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.HEIGHT,
                MediaStore.MediaColumns.WIDTH
        };

        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, columns, null, null, null);
            // Only the first row is used. A null or empty cursor skips every later step, including
            // the analytics event and the cover capture.
            if (cursor != null && cursor.moveToFirst()) {
                try {
                    // Each column read has its own try block, so a missing or unreadable title
                    // column still lets the MIME type be read.
                    title = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.TITLE));
                } catch (Exception ignored) {
                }
                try {
                    type = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE));
                } catch (Exception ignored) {
                }

                if (!TextUtils.isEmpty(title)) {
                    videoInfo.m = title;
                }

                if (TextUtils.isEmpty(type)) {
                    if (TextUtils.isEmpty(title)) {
                        type = PlayerHelper.extractFileSuffix(title);
                    }
                    if (TextUtils.isEmpty(title)) {
                        type = PlayerHelper.extractFileSuffix(PlayerHelper.extractFileSuffix(URLDecoder.decode(uri.toString())));
                    }
                }

                // A null type removes the entry, so no intent type stored earlier remains in the
                // map.
                if (type != null) {
                    videoInfo.Z.put("local_player_intent_type", type);
                } else {
                    videoInfo.Z.remove("local_player_intent_type");
                }

                String uriString = uri.toString();
                HashMap<String, String> params = new HashMap<>();
                params.put("videoType", PlayerHelper.extractFileSuffix(type));
                params.put("intentUri", uriString);
                params.toString();
                // The event carries the file suffix derived from the type and the full URI string
                // as its parameters.
                ServiceFacade.utCustomEvent("YkLocalPlayer", 19999, "YkLocalPlayer", "start_play", "", params);

                boolean debug = PlayerDebug.enabled;

                // Handle video frame capture
                MediaMetadataRetriever retriever = null;
                try {
                    ContentResolver resolver = DebugConfig.getAppContext().getContentResolver();
                    retriever = new MediaMetadataRetriever();
                    ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri, "");
                    if (pfd != null) {
                        FileDescriptor fd = pfd.getFileDescriptor();
                        retriever.setDataSource(fd);
                    }

                    String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                    PlayerHelper.reportVideoSize(height, width, rotation);

                    if (playerContext != null) {
                        String videoId = videoInfo.j;
                        EventBus eventBus = playerContext.getEventBus();
                        Bitmap frame = retriever.getFrameAtTime();
                        // A cover is cached only when all of these hold: an event bus exists, the
                        // frame is non-null and not recycled, and there is a non-empty video id to
                        // key it by.
                        if (eventBus != null && frame != null && !frame.isRecycled() && !TextUtils.isEmpty(videoId)) {
                            LocalPlayCoverCacheHelper cacheHelper = LocalPlayCoverCacheHelper.getInstance();
                            // The frame is scaled with the bounds 720 and 1280 before caching, and
                            // the scaled bitmap replaces the reference that is passed to the
                            // cache.
                            frame = PlayerHelper.scaleBitmap(frame, 720, 1280);
                            cacheHelper.saveVideoCoverImg(videoId, frame);
                        }
                    }
                } catch (Throwable ignored) {
                } finally {
                    // Closing in finally releases the retriever even when metadata or frame
                    // extraction throws. A failing close is ignored.
                    if (retriever != null) {
                        try {
                            retriever.close();
                        } catch (Throwable ignored) {
                        }
                    }
                }

                // This step runs whether or not the frame step failed, because that step catches
                // its own errors.
                if (type != null && type.startsWith("audio/")) {
                    PlayerHelper.saveAlbumCover(contentResolver, uri, videoInfo);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            // The cursor is closed on every path, including when the query itself or a later step
            // throws.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }
}
