/*
 * Builds player playlist text from a video's stream segments, copies screenshots and cut clips
 * into the device gallery, and sends tracking events for the screenshot feature. buildPlaylist
 * chooses by play mode between a local url and buildHlsPlaylist. buildHlsPlaylist writes either
 * one entry per segment through appendPlaylistSegments or a single entry for the whole stream url,
 * and both end with an end-list tag. On Android 10 and later, saveImageToGallery writes through
 * the MediaStore in insertImageToGallery; before that it copies the file with copyToCameraAlbum
 * and runs a media scan. Storage or media permissions are checked first, and when any is missing a
 * permission request is started with a task to run once it is granted.
 */
package app.screenshot.upload;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.playerservice.data.SdkVideoInfo;

import app.common.helpers.MiscUtils;
import app.context.AppContext;
import app.datausage.P2pManager;
import app.core.media.file.util.FileUtil;
import app.permission.PermissionMessages;
import app.permission.PermissionUtils;
import lib.player.sdk.stream.StreamInfo;
import lib.player.sdk.stream.StreamSegment;
import app.core.player.data.VideoUrlInfo;
import app.player.helpers.PlayerUtHelper;
import app.player.util5.PlayerTaskHelper;
import lib.permission.PermissionRequest2;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;

/**
 * 截图/截视频工具类
 */
public final class ScreenshotHelper {
    public static boolean mediaReady;
    public static long startOffset;
    public static long maxSize;
    public static boolean pendingFlag;
    public static long shotDurationMs;
    public static long frameTime;
    public static boolean hdSupported;
    public static long totalBytes;
    public static long cacheTime;
    public static long fileSizeLimit;
    public static boolean saveFlag;
    public static long retryDelay;
    public static long lastShotTime;
    /** While set, the cut-video upload is being timed (ms, uploadStartTime to uploadEndTime). */
    public static boolean uploadTracking;
    /** When the last cut video finished being made (ms); 0 after it was reported. */
    public static long createEndTime;
    public static long uploadStartTime;
    public static long uploadEndTime;


    /**
     * Appends one #EXTINF entry per segment to sb: the duration, then START_TIME and HD on the
     * first entry only, an optional DRM_ENCRYPT marker, and the url line with backup urls after a
     * semicolon. #EXT-X-ENDLIST is appended in every case, so a null or empty list yields only
     * that tag. videoInfo and sdkVideoInfo are dereferenced only when there is at least one
     * segment.
     */
    public static void appendPlaylistSegments(VideoUrlInfo videoInfo, SdkVideoInfo sdkVideoInfo, StringBuffer sb, List<StreamSegment> segList, int hdSizeType) {
        if (segList != null && segList.size() > 0) {
            for (int i = 0; i < segList.size(); i++) {

                StreamSegment segment = segList.get(i);
                sb.append("#EXTINF:");
                sb.append(segment.getDuration());
                // For RTMP streams the rtmp url is used, extended with a demand type and the
                // segment's size as query parameters. Otherwise the plain segment url is used.
                String url = sdkVideoInfo.isRtmp ? segment.rtmpUrl + "&yk_demand_type=rtmpe&fileSize=" + segment.size : segment.url;

                // The PCDN route is never used when hdSizeType is 9, whatever the P2P manager
                // reports.
                boolean shouldUseP2P = hdSizeType != 9 && P2pManager.getInstance().canUsePcdnForVod();
                if (shouldUseP2P) {
                    P2pManager.getInstance().accelerator.getAccPort();
                }

                // A non-empty mapping for the original segment url takes precedence over PCDN. The
                // lookup key is segment.url even for RTMP entries, and a PCDN address is requested
                // only for non-RTMP segments.
                if (videoInfo.useMapping && !TextUtils.isEmpty(videoInfo.urlMapping.get(segment.url))) {
                    url = videoInfo.urlMapping.get(segment.url);
                } else if (shouldUseP2P && !sdkVideoInfo.isRtmp) {
                    P2pManager p2pManager = P2pManager.getInstance();
                    AdapterForTLog.loge("accelerater_manager", "p2pmanager:getp2purl");
                    url = p2pManager.accelerator.getPcdnAddress(1, url);
                }

                if (i == 0) {
                    // The first segment's duration is converted to milliseconds so it can be
                    // compared with the head offset, which is in the same unit.
                    float duration = segment.getDuration() * 1000;
                    // A positive explicit start position wins. Otherwise, for a preload with a
                    // head skip, a first segment ending within 6000 ms of the head offset starts
                    // at the segment end. For example, duration 10 gives 10000, head offset 12000
                    // gives -2000, so 10000.0 is written; head offset 30000 gives -20000, so 30000
                    // is written. With neither case, only HD follows.
                    if (sdkVideoInfo.startPosition > 0) {
                        sb.append(" START_TIME ");
                        sb.append(sdkVideoInfo.startPosition);
                    } else if (sdkVideoInfo.isPreload && sdkVideoInfo.hasHeadSkip() && sdkVideoInfo.getHeadOffset() > 0) {
                        if (duration - sdkVideoInfo.getHeadOffset() < 6000 && duration - sdkVideoInfo.getHeadOffset() > -6000) {
                            sb.append(" START_TIME ");
                            sb.append(duration);
                        } else {
                            sb.append(" START_TIME ");
                            sb.append(sdkVideoInfo.getHeadOffset());
                        }
                    }
                    sb.append(" HD ");
                    sb.append(hdSizeType);
                }
                // skipCnt is re-read from the current stream's params for every segment. A missing
                // stream or key leaves -1, which disables the marker. A non-numeric value makes
                // Integer.valueOf throw, the catch swallows it, and cnt stays -1.
                int cnt = -1;
                try {
                    StreamInfo streamInfo = sdkVideoInfo.currentStream;
                    if (streamInfo != null) {
                        String skipCnt = streamInfo.params.get("skipCnt");
                        if (skipCnt == null) {
                            skipCnt = "-1";
                        }
                        cnt = Integer.valueOf(skipCnt);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 从第skipCnt个分片起标记为加密
                if (i >= cnt && cnt != -1 && segment.drmType != 1) {
                    sb.append(" DRM_ENCRYPT ");
                }
                sb.append("\n");
                sb.append(url);
                // Backup urls are joined by sdkVideoInfo and written on the same line after a
                // semicolon, only when the joined text is not empty.
                String backup = sdkVideoInfo.joinBackupUrls(segment.getBackupUrls());
                if (!TextUtils.isEmpty(backup)) {
                    sb.append(";");
                    sb.append(backup);
                }
                sb.append("\n");
            }
        }
        sb.append("#EXT-X-ENDLIST\n");
    }


    /**
     * vid and showid become empty strings when null, but result is stored exactly as given.
     */
    public static void reportShotResult(String vid, String showId, String result) {
        HashMap<String, String> args = new HashMap<>();
        args.put("vid", vid == null ? "" : vid);
        args.put("showid", showId == null ? "" : showId);
        args.put("result", result);
        PlayerUtHelper.trackWithSpm("fullplayer_shotresult",
                args, "fullplayer.shotresult");
    }

    /**
     * 构建HLS播放文件
     */
    public static String buildHlsPlaylist(VideoUrlInfo videoInfo, SdkVideoInfo sdkVideoInfo,
                                          StreamInfo streamInfo, List<StreamSegment> segList,
                                          long videoTime, int hdSizeType) {
        // The header is written first, in every branch, with videoTime as the target duration. The
        // caller passes the stream duration or 0.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("#PLSEXTM3U\n");
        stringBuffer.append("#EXT-X-TARGETDURATION:");
        stringBuffer.append(videoTime);
        stringBuffer.append("\n");
        stringBuffer.append("#EXT-X-VERSION:2\n");
        stringBuffer.append("#EXT-X-DISCONTINUITY\n");
        String videoUrl = streamInfo.m3u8Url;
        // The per-segment form is forced when there is a DRM key without self DRM, for RTMP, or
        // for hdSizeType 99. Because of this, the single-url branch below never sees RTMP.
        boolean usePerSegment = (sdkVideoInfo.getDrmKey() != null && !sdkVideoInfo.hasSelfDrm) || sdkVideoInfo.isRtmp || hdSizeType == 99;
        if (usePerSegment) {
            appendPlaylistSegments(videoInfo, sdkVideoInfo, stringBuffer, segList, hdSizeType);
            return stringBuffer.toString();
        } else if (videoUrl == null) {
            appendPlaylistSegments(videoInfo, sdkVideoInfo, stringBuffer, segList, hdSizeType);
            return stringBuffer.toString();
        } else {
            Uri uri = Uri.parse(videoUrl);
            // Query parameters can only be read from a hierarchical uri. An opaque uri leaves sm
            // null, which is handled the same as any value other than 1.
            String sm = uri.isHierarchical() ? uri.getQueryParameter("sm") : null;
            // The check reads streamInfo.segments, but the entries come from the segList
            // argument. If sm=1 or the stream has no segments, a single entry covering the whole
            // stream url is written instead.
            if (!"1".equals(sm) && streamInfo.segments != null && !streamInfo.segments.isEmpty()) {
                appendPlaylistSegments(videoInfo, sdkVideoInfo, stringBuffer, segList, hdSizeType);
                return stringBuffer.toString();
            } else {
                // streamInfo.duration is in milliseconds and is written in seconds; for example,
                // 95500 becomes 95.5.
                float streamTime = streamInfo.duration / 1000.0f;
                stringBuffer.append("#EXTINF:");
                stringBuffer.append(streamTime);
                stringBuffer.append(" START_TIME ");
                int startPosition = sdkVideoInfo.startPosition;
                // Only start positions above 10000 are kept. For example, 8000 becomes the head
                // offset for a preload with a head skip, and 0 otherwise.
                if (startPosition > 10000) {
                    // 超过10秒的起播位置直接使用
                } else if (sdkVideoInfo.isPreload && sdkVideoInfo.hasHeadSkip() && sdkVideoInfo.getHeadOffset() > 0) {
                    startPosition = sdkVideoInfo.getHeadOffset();
                } else {
                    startPosition = 0;
                }
                stringBuffer.append(startPosition);
                stringBuffer.append(" HD ");
                stringBuffer.append(hdSizeType);
                stringBuffer.append("\n");
                String url = streamInfo.m3u8Url;
                // A non-empty mapping for the whole m3u8 url wins. Otherwise PCDN is tried unless
                // hdSizeType is 9.
                if (videoInfo.useMapping && !TextUtils.isEmpty(videoInfo.urlMapping.get(url))) {
                    url = videoInfo.urlMapping.get(url);
                } else {
                    boolean useP2p = hdSizeType != 9 && P2pManager.getInstance().canUsePcdnForVod();
                    if (useP2p) {
                        P2pManager p2pManager = P2pManager.getInstance();
                        AdapterForTLog.loge("accelerater_manager", "p2pmanager:getp2purl");
                        url = p2pManager.accelerator.getPcdnAddress(1, url);
                    }
                }
                MiscUtils.appendPlaylistTail(stringBuffer, url, "\n", "#EXT-X-ENDLIST\n");
                return stringBuffer.toString();
            }
        }
    }

    /**
     * 构建M3U8播放文件
     */
    public static String buildPlaylist(VideoUrlInfo videoInfo, StreamInfo streamInfo,
                                       List<StreamSegment> segList, int sizeType) {
        // Returns null when there is no sdkInfo or when palyMode is not 1, 2 or 3. Mode 2 returns
        // the local url itself rather than playlist text. Modes 1 and 3 need a non-null streamInfo
        // and differ only in the target duration: the stream duration or 0.
        String playlist = null;
        SdkVideoInfo sdkVideoInfo = videoInfo.sdkInfo;
        if (sdkVideoInfo == null) {
            return null;
        } else {
            switch (sdkVideoInfo.palyMode) {
                case 2:
                    playlist = sdkVideoInfo.localUrl;
                    break;
                case 1:
                    playlist = buildHlsPlaylist(videoInfo, sdkVideoInfo, streamInfo, segList, streamInfo.duration, sizeType);
                    break;
                case 3:
                    playlist = buildHlsPlaylist(videoInfo, sdkVideoInfo, streamInfo, segList, 0L, sizeType);
                    break;
            }
        }
        return playlist;
    }

    /**
     * 获取文件后缀
     */
    public static String getVideoExtension(String path) {
        // The path is lowercased and its ending is compared without a dot, with .mp4 as the
        // default. So "clip.MPEG4" gives ".mp4", "a.3GP" gives ".3gp" and "x.mov" gives ".mp4". A
        // null path throws NullPointerException.
        path = path.toLowerCase();
        String extension = ".mp4";
        if (path.endsWith("mp4")) {
            extension = ".mp4";
        } else if (path.endsWith("mpeg4")) {
            extension = ".mp4";
        } else if (path.endsWith("3gp")) {
            extension = ".3gp";
        }
        return extension;
    }

    /**
     * 获取图片后缀
     */
    public static String getImageExtension(String path) {
        // The ending is matched case-insensitively, with .jpg as the default. For example,
        // "photo.JPEG" gives ".jpeg" and "a.webp" gives ".jpg". A null path throws
        // NullPointerException.
        path = path.toLowerCase();
        String extension = ".jpg";
        if (path.endsWith("jpg")) {
            extension = ".jpg";
        } else if (path.endsWith("jpeg")) {
            extension = ".jpeg";
        } else if (path.endsWith("png")) {
            extension = ".png";
        } else if (path.endsWith("gif")) {
            extension = ".gif";
        }
        return extension;
    }

    /**
     * 将图片插入到媒体库，return:Uri
     */
    public static Uri insertImageToGallery(String fileName, String downloadPath, Context context) {
        // From Android 13 the media read permissions replace the storage pair.
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        }
        // The permission request is started with a ShareTask for the same file to run on grant.
        // This call does not wait for it, and the insert below runs in the same call either way.
        if (!PermissionUtils.areAllGranted(AppContext.getAppContext(), permissions)) {
            PermissionRequest2 request = new PermissionRequest2(AppContext.getAppContext(), permissions);
            request.rationale = PermissionMessages.rationaleFor(permissions, "");
            request.showRationale = true;
            request.tag = "StorageHelp";
            request.onGranted(new ShareTask(fileName, downloadPath, context));
            request.start();
        }
        ContentValues contentValues = MiscUtils.contentValuesOf("_display_name", fileName, "mime_type", "image/*");
        // VOLUME_EXTERNAL_PRIMARY exists from API 29, which matches the Android 10 check in
        // saveImageToGallery before it calls here.
        Uri imageUri = context.getContentResolver().insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), contentValues);
        try {
            OutputStream fos = context.getContentResolver().openOutputStream(imageUri, "rw");
            try {
                Sink sink = Okio.sink(fos);
                // The file source is closed by try-with-resources. The output stream wrapped by
                // the sink is closed separately, after the copy or in the catch.
                try (BufferedSource source = Okio.buffer(Okio.source(new File(downloadPath)))) {
                    source.readAll(sink);
                }
                // Clears is_pending on the row, using the same values map, once the bytes are
                // written.
                contentValues.put("is_pending", 0);
                context.getContentResolver().update(imageUri, contentValues, null, null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The query only logs how many rows the new uri resolves to.
                    Cursor cursor = context.getContentResolver().query(imageUri, null, null, null);
                    if (cursor != null) {
                        Log.e("writeFile", "writeFile result :" + cursor.getCount());
                        cursor.close();
                    }
                }
            } catch (Throwable writeError) {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Throwable closeError) {
                        writeError.addSuppressed(closeError);
                    }
                }

                throw writeError;
            }
            fos.close();
        } catch (IOException e) {

            e.printStackTrace();
        }
        // This update runs again after both success and a caught IOException.
        context.getContentResolver().update(imageUri, contentValues, null, null);
        return imageUri;
    }


    /**
     * Returns true only on Android 10 and later when every permission is already granted, because
     * the save task has then run synchronously. When a request is started instead, it returns
     * false even though the task may still run after the grant.
     */
    public static boolean saveImageOnQ(String fileName, String fullFileName, Context context) {
        boolean isSuccess = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaSaveTask task = new MediaSaveTask(fileName, fullFileName, context);
            String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
            }
            if (PermissionUtils.areAllGranted(AppContext.getAppContext(), permissions)) {
                task.run();
                isSuccess = true;
            } else {
                PermissionRequest2 request = new PermissionRequest2(AppContext.getAppContext(), permissions);
                request.rationale = PermissionMessages.rationaleFor(permissions, "");
                request.showRationale = true;
                request.tag = "StorageHelp";
                request.onGranted(task);
                request.start();
            }
        }
        return isSuccess;
    }

    /**
     * A null bitmap or empty path does nothing. Otherwise the write is posted as an IO task, so
     * this returns before the file exists; the recycle flag is handed to the task.
     */
    public static void saveBitmapToFile(Bitmap bitmap, String path, boolean recycle) {
        if (bitmap != null && !TextUtils.isEmpty(path)) {
            BitmapSaveTask bitmapSaveTask = new BitmapSaveTask("StorageHelp-saveBitmap2File", path, bitmap, recycle);
            PlayerTaskHelper.postTask(bitmapSaveTask, TaskType.IO);
        }
    }

    public static String copyToCameraAlbum(Context context, String downloadPath, byte type) {
        // The first folder tried is a localized camera folder at the storage root. When it doesn't
        // exist, DCIM/Camera is used.
        String galleryPath = Environment.getExternalStorageDirectory() + "/相机/";
        String defaultPath = galleryPath;
        if (!MiscUtils.fileExists(galleryPath)) {
            defaultPath = MiscUtils.appendToString(new StringBuilder().append(Environment.getExternalStorageDirectory().toString())
                    .append("/"), Environment.DIRECTORY_DCIM, "/Camera/");
        }
        // The name is a fixed prefix plus the current time in milliseconds plus an extension taken
        // from the source path. type 1 picks an image extension and any other value a video
        // extension.
        StringBuilder filePathName = MiscUtils.buildFileName(defaultPath, "Vidora-");
        filePathName.append(System.currentTimeMillis());
        if (type == 1) {
            filePathName.append(getImageExtension(downloadPath));
        } else {
            filePathName.append(getVideoExtension(downloadPath));
        }

        // A copy result of 0 counts as success. The new file is then scanned so the gallery lists
        // it, and its path is returned; any other result returns null.
        if (FileUtil.copyFile(new File(filePathName.toString()), new File(downloadPath)) == 0) {
            MediaScannerConnection.scanFile(context, new String[]{filePathName.toString()}, null, null);
            return filePathName.toString();
        }
        return null;
    }

    /**
     * On Android 10 and later, returns the MediaStore uri as a string. Earlier versions need
     * mounted storage and an existing source file, and return the copied file's path. Every
     * failure, including a caught exception, returns null.
     */
    public static String saveImageToGallery(Context context, String downloadPath) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The name is built from the prefix, the time in milliseconds and the source
                // extension. For example, "a.png" saved at 1700000000000 gives a name ending
                // "-1700000000000.png".
                String fileName = "Vidora-" + System.currentTimeMillis() + getImageExtension(downloadPath);
                Uri uri = insertImageToGallery(fileName, downloadPath, context);
                if (uri != null) {
                    MediaScannerConnection.scanFile(context, new String[]{fileName}, null, null);
                    return uri.toString();
                }
            } else {
                String state = Environment.getExternalStorageState();
                if ("mounted".equals(state)) {
                    File file = new File(downloadPath);

                    if (!file.exists()) {
                        return null;
                    }

                    // When the Pictures subfolder is missing and cannot be created, this returns
                    // null before any copy is tried.
                    File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "vidora");
                    if (!dir.exists()) {
                        if (!dir.mkdirs()) {
                            return null;
                        }
                    }
                    return copyToCameraAlbum(context, downloadPath, (byte) 1);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends event 2201 with the given event name and spm. vid and showid become empty strings when
     * null; the other report methods built this way repeat the same pattern.
     */
    public static void reportShotUnedit(String vid, String showId) {
        HashMap<String, String> args = new HashMap<>();
        args.put("vid", vid == null ? "" : vid);
        args.put("showid", showId == null ? "" : showId);
        PlayerUtHelper.trackEventWithSpm(2201, "page_playpage_fullplayer_shotunedit",
                "", "", args, "fullplayer.shotunedit");
    }

    /**
     * type is also turned into an empty string when null.
     */
    public static void reportShotCutting(String vid, String showId, String type) {
        HashMap<String, String> args = new HashMap<>();
        args.put("vid", vid == null ? "" : vid);
        args.put("showid", showId == null ? "" : showId);
        args.put("type", type == null ? "" : type);
        PlayerUtHelper.trackEventWithSpm(2201, "page_playpage_fullplayer_shotcutting",
                "", "", args, "fullplayer.shotcutting");
    }

    /**
     * Same shape as the unedit report, with the completion event name and spm.
     */
    public static void reportShotComplete(String vid, String showId) {
        HashMap<String, String> args = new HashMap<>();
        args.put("vid", vid == null ? "" : vid);
        args.put("showid", showId == null ? "" : showId);
        PlayerUtHelper.trackEventWithSpm(2201, "page_playpage_fullplayer_shotcomplete",
                "", "", args, "fullplayer.shotcomplete");
    }

    /**
     * Same shape, for the size option event.
     */
    public static void reportShotSizeOption(String vid, String showId) {
        HashMap<String, String> args = new HashMap<>();
        args.put("vid", vid == null ? "" : vid);
        args.put("showid", showId == null ? "" : showId);
        PlayerUtHelper.trackEventWithSpm(2201, "page_playpage_fullplayer_shotsizeoption",
                "", "", args, "fullplayer.shotsizeoption");
    }

    /**
     * Same shape, for the GIF tab event.
     */
    public static void reportShotGiftTab(String vid, String showId) {
        HashMap<String, String> args = new HashMap<>();
        args.put("vid", vid == null ? "" : vid);
        args.put("showid", showId == null ? "" : showId);
        PlayerUtHelper.trackEventWithSpm(2201, "page_playpage_fullplayer_shotgiftab",
                "", "", args, "fullplayer.shotgiftab");
    }

    /**
     * Same shape, for the video tab event.
     */
    public static void reportShotVideoTab(String vid, String showId) {
        HashMap<String, String> args = new HashMap<>();
        args.put("vid", vid == null ? "" : vid);
        args.put("showid", showId == null ? "" : showId);
        PlayerUtHelper.trackEventWithSpm(2201, "page_playpage_fullplayer_shotvideotab",
                "", "", args, "fullplayer.shotvideotab");
    }


    /**
     * Like reportShotResult, this uses trackWithSpm instead of event 2201, and result is stored as
     * given, even if null.
     */
    public static void reportShotUploadResult(String vid, String showId, String result) {
        HashMap<String, String> args = new HashMap<>();
        args.put("vid", vid == null ? "" : vid);
        args.put("showid", showId == null ? "" : showId);
        args.put("result", result);
        PlayerUtHelper.trackWithSpm("fullplayer_shotuploadresult",
                args, "fullplayer.shotuploadresult");
    }

}
