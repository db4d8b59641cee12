/*
 * Static helpers for the screenshot upload flow. The download helper copies a URL into a caller's
 * stream, either through the XcdnEngine or over plain HttpURLConnection, depending on a remote
 * switch. Other helpers read the cached device score and the current video id. They also turn
 * share platforms into FuncItem lists and numeric codes, and do parsing, clamping, parity checks
 * and rectangle scaling.
 */
package app.screenshot.upload;

import android.graphics.RectF;
import android.util.Log;

import app.storage.file.naming.FileNameHelper;
import lib.provider.ActivityProvider;
import app.common.helpers.MiscUtils;
import app.core.platform.api.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;
import app.player.detail.DetailService;
import app.player.func.FuncItem;
import app.player.helpers.PlayerFeatureFlags;
import app.share.model.platform.OpenPlatformInfo;

import com.youku.oneplayer.PlayerContext;
import com.youku.phone.xcdnengine.XcdnEngine;
import com.youku.share.sdk.shareinterface.IShareManager;
import com.youku.share.sdk.shareinterface.ShareInfo.SHARE_CONTENT_OUTPUT_TYPE;
import com.youku.share.sdk.shareinterface.ShareInfo.SHARE_OPENPLATFORM_ID;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Semaphore;

public final class Utils {
    public static String defaultText = "";
    /**
     * Cache filled by getDeviceScore; values of zero or below make the next call read the
     * preferences again.
     */
    public static int deviceScore;
    /** The device's chip name, read once for the video-creation report. */
    public static String deviceChip;

    /**
     * Flags shared with the Xcdn download callback while the calling thread waits on the
     * semaphore.
     */
    public static class DownloadState {
        public boolean done;
        public boolean success;

        /**
         * The StatLock argument is not stored.
         */
        public DownloadState(StatLock statLock) {
        }
    }

    /** A positive odd number, such as 1, 3 or 721. */
    public static boolean isOddPositive(int value) {
        return value > 0 && value % 2 == 1;
    }

    /**
     * Returns max above max, min below min, and the value otherwise; for example 1.4 in 0 to 1
     * gives 1.
     */
    public static float clampFloat(float value, float min, float max) {
        return value > max ? max : value < min ? min : value;
    }

    public static int clampInt(int value, int min, int max) {
        return value > max ? max : value < min ? min : value;
    }

    /**
     * Returns true once the whole response has been written to outputStream. The Xcdn path returns
     * the callback's success flag after the semaphore is released. The HTTP path returns false for
     * a null URL or any exception.
     */
    public static boolean downloadUrlToStream(String url, OutputStream outputStream) {
        // The remote config is read once and kept in PlayerFeatureFlags; only the string "1" turns
        // Xcdn on.
        if (PlayerFeatureFlags.useXcdn == null) {
            PlayerFeatureFlags.useXcdn = "1".equals(RemoteConfig.getConfig("use_xcdn", "download_thumbnail", "0"));
        }
        boolean useXcdn = PlayerFeatureFlags.useXcdn;
        if (useXcdn) {
            // Zero permits means the acquire below blocks until the download callback releases
            // one.
            final Semaphore semaphore = new Semaphore(0);
            final DownloadState downloadState = new DownloadState(null);
            downloadState.done = false;
            downloadState.success = false;
            HashMap params = MiscUtils.newHashMap("biz_id", "43", "use_miner", "1");
            // The cache file sits under the app cache folder in "xcdn-file", named by
            // FileNameHelper from the URL, so the same URL maps to the same file.
            String cachePath = MiscUtils.putAndNewBuilder(params, "without_range", "1")
                    .append(DebugConfig.getContext().getCacheDir().getAbsolutePath()).append("/xcdn-file/")
                    .append(FileNameHelper.toFileName(url)).toString();
            new XcdnEngine(DebugConfig.getContext()).xcdnDownload(url, cachePath, params, new DownloadStreamCallback(cachePath, outputStream, downloadState, url, semaphore));
            // 等待下载回调释放信号量
            try {
                semaphore.acquire(1);
            } catch (Throwable ignored) {
                // If the wait is interrupted, a permit is put back and the method returns whatever
                // success holds at that moment.
                semaphore.release(1);
            }
            return downloadState.success;
        } else if (url == null) {
            return false;
        } else {
            HttpURLConnection httpURLConnection = null;
            BufferedInputStream bufferedInputStream = null;
            BufferedOutputStream bufferedOutputStream = null;
            try {
                httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
                // Connecting and each read give up after 10 seconds, and the exception is turned
                // into a false result.
                httpURLConnection.setConnectTimeout(10000);
                httpURLConnection.setReadTimeout(10000);
                bufferedInputStream = new BufferedInputStream(httpURLConnection.getInputStream(), 8192);
                bufferedOutputStream = new BufferedOutputStream(outputStream, 8192);
                // Copies one byte at a time through 8 KB buffers until read returns -1.
                while (true) {
                    int read = bufferedInputStream.read();
                    if (read == -1) {
                        break;
                    }
                    bufferedOutputStream.write(read);
                }
                // The output buffer is flushed here, so a failed write makes the call return false.
                bufferedOutputStream.flush();
                return true;
            } catch (Exception e) {
                Log.e("Utils", "downloadUrlToStream: ", e);
                return false;
            } finally {
                // The connection is dropped and both streams closed on every exit. Closing the
                // buffered output also closes the caller's outputStream.
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
                try {
                    if (bufferedOutputStream != null) {
                        bufferedOutputStream.close();
                    }
                    if (bufferedInputStream != null) {
                        bufferedInputStream.close();
                    }
                } catch (IOException e) {
                    Log.e("Utils", "downloadUrlToStream: ", e);
                }
            }
        }
    }

    // 优先读取缓存的旧设备评分
    public static int getDeviceScore() {
        // Only reloads while the cached score is zero or below, including after both lookups
        // return -1, so a missing score is looked up again on every call.
        if (deviceScore <= 0) {
            try {
                deviceScore = ActivityProvider.getPreferences().getInt("oldDeviceScore", -1);
                if (deviceScore == -1) {
                    // Falls back to the "device_score" preference file when "oldDeviceScore" is
                    // absent.
                    deviceScore = DebugConfig.getContext().getSharedPreferences("device_score", 0).getInt("device_score", -1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deviceScore;
    }

    /**
     * Returns the video id from the "user_operation_manager" service, or null when the player
     * context has no such service.
     */
    public static String getUserOperationId(PlayerContext playerContext) {
        if (playerContext.getServices("user_operation_manager") != null) {
            return ((DetailService) playerContext.getServices("user_operation_manager")).getVideoId();
        }
        return null;
    }

    /**
     * Builds one FuncItem per platform, keeping the share manager's order, from its label, icon
     * and platform id. A null manager, or a null or empty list, gives an empty list.
     */
    public static List<FuncItem> getOpenPlatformList(IShareManager iShareManager, SHARE_CONTENT_OUTPUT_TYPE outputType) {
        List arrayList = new ArrayList();
        if (iShareManager != null) {
            arrayList = iShareManager.getOpenPlatformInfoList(outputType);
        }
        ArrayList<FuncItem> arrayList2 = new ArrayList<>();
        if (arrayList != null && arrayList.size() > 0) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                OpenPlatformInfo openPlatformInfo = (OpenPlatformInfo) it.next();
                arrayList2.add(new FuncItem(openPlatformInfo.label, openPlatformInfo.icon, openPlatformInfo.getPlatformId()));
            }
        }
        return arrayList2;
    }

    /**
     * Positive and even, such as 2 or 40; 0, negatives and odd numbers give false.
     */
    public static boolean isPositiveEven(int i) {
        return i > 0 && i % 2 != 1;
    }

    /**
     * Works for negatives as well, since -4 % 2 is 0 and -3 % 2 is -1.
     */
    public static boolean isEven(int i) {
        return i % 2 == 0;
    }

    /**
     * Gives defaultValue when the text is not a float: "1.5" gives 1.5 and "abc" gives the
     * default.
     */
    public static float parseFloatOr(String text, float defaultValue) {
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException ignored) {
            return defaultValue;
        }
    }

    /**
     * Integer.parseInt throws NumberFormatException for null, "" and "12a", so these all give
     * defaultValue.
     */
    public static int parseIntOr(String text, int defaultValue) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException ignored) {
            return defaultValue;
        }
    }

    /**
     * Maps a share platform to a report code, such as WEIXIN to 2, QQ to 5 and COPYLINK to 19.
     * TEST maps to 100, and null or any other platform maps to 0.
     */
    public static int getSharePlatFormCode(SHARE_OPENPLATFORM_ID platformId) {
        // Holds the code chosen in the chain below. The first five platforms return directly, so
        // the starting 1 is never returned on its own.
        int i = 1;
        if (platformId == SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIBO) {
            return 1;
        }
        if (platformId == SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXIN) {
            return 2;
        }
        if (platformId == SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXINCIRCLE) {
            return 3;
        }
        if (platformId == SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_TENCENTWEIBO) {
            return 4;
        }
        if (platformId == SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_QQ) {
            return 5;
        }
        if (platformId == SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_YIXIN) {
            i = 6;
        } else if (platformId == SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_YIXINCIRCLE) {
            i = 7;
        } else if (platformId == SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_BLUETOOTH) {
            i = 8;
        } else if (platformId == SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_EMAIL) {
            i = 9;
        } else if (platformId == SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_360ASSISTANT) {
            i = 10;
        } else if (platformId == SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_OTHER) {
            i = 11;
        } else if (platformId == SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_QQSPACE) {
            i = 12;
        } else if (platformId == SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_ALIPAY) {
            i = 13;
        } else if (platformId == SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_ALIPAYCIRCLE) {
            i = 14;
        } else if (platformId == SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_DINGDING) {
            i = 15;
        } else if (platformId == SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_MOMO) {
            i = 16;
        } else if (platformId == SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_MOMOTIMELINE) {
            i = 17;
        } else if (platformId == SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_PLANET) {
            i = 18;
        } else if (platformId == SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_COPYLINK) {
            i = 19;
        } else if (platformId == SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_TEST) {
            return 100;
        } else {
            return 0;
        }
        return i;
    }

    /**
     * Each edge of src is offset, scaled and shifted into dst. The bottom edge is worked out
     * inline as (bottom - offsetY) * scaleY + baseY, so bottom 100, offset 20, scale 0.5 and base
     * 10 give 50. The other three edges pass the same arguments to MiscUtils.scaleAndOffset.
     */
    public static void setScaledRect(RectF dst, RectF src, float offsetX, float offsetY, float baseX, float baseY, float scaleX, float scaleY) {
        dst.set(MiscUtils.scaleAndOffset(src.left, offsetX, scaleX, baseX), MiscUtils.scaleAndOffset(src.top, offsetY, scaleY, baseY), MiscUtils.scaleAndOffset(src.right, offsetX, scaleX, baseX), ((src.bottom - offsetY) * scaleY) + baseY);
    }
}
