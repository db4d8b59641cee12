/*
 * Looks up and repairs metadata (DownloadInfo) for offline downloads, either by vid or by save
 * directory. getDownloadInfo tries the downloaded-data map first, then either probes a directory
 * under each storage root through getDownloadInfoBySavePath or reads the vid-keyed downloadAllData
 * cache. A path lookup reuses the mDiskCache entry while the "info" file's modification time still
 * matches. Otherwise it parses that file, or recovers it from "info.dat" through restoreInfoFile,
 * then runs fixDownloadInfo and insertAdSeg and stores the result in both static caches.
 * makeDownloadInfoFile writes the info file and primes mDiskCache, and recovery outcomes are
 * reported as RecoveryStat records carrying numeric error codes.
 */
package com.youku.service.download;

import android.content.Context;
import android.text.TextUtils;

import app.common.util.UrlEncoder;
import app.common.helpers.MiscUtils;
import app.config.ConfigCenter;
import app.core.service.download.DownloadInfo2;
import app.core.service.download.ErrorInfo;
import app.core.service.download.SpHelper;
import app.core.service.download.stat.RecoveryStat;
import app.download.common.storage.SdCardStat;
import cdn.segment.download.ConfigReader;
import app.core.service.download.util.SegmentLog;
import app.core.service.download.util.SegmentReporter;

import com.taobao.tao.log.TLog;
import com.youku.service.download.v2.DataStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseDownload implements IDownload
{
    private static final String TAG = "BaseDownload";
    /**
     * Maps vid to DownloadInfo. getDownloadInfoBySavePath fills it after each successful path
     * load, and getDownloadInfo reads it only when lookup by path is switched off.
     */
    public static ConcurrentHashMap<String, DownloadInfo> downloadAllData;
    /**
     * Maps save path to DownloadInfo. It is created lazily under the BaseDownload.class lock, and
     * an entry counts as current only while its diskCacheTime equals the lastModified time of that
     * path's "info" file.
     */
    public static Map<String, DownloadInfo> mDiskCache;
    /**
     * Filled lazily by hasStoragePath. Each entry's path is a storage root under which
     * getDownloadInfo looks for a per-vid offline-data directory.
     */
    public static ArrayList<SdCardStat.Entry> sdCard_list;
    public Context context;
    
    static {
        BaseDownload.downloadAllData = new ConcurrentHashMap<String, DownloadInfo>();
    }
    
    /**
     * Runs on every path load. The default stream is filled in for any status, but segment repair
     * only happens for status 1. segFixed ends true only when the segments were missing and were
     * taken from the info.dat backup; it is false when they were already present or when the
     * backup was absent, unreadable or empty.
     */
    public static void fixDownloadInfo(final DownloadInfo downloadInfo) {
        if (downloadInfo.streamType == -1) {
            downloadInfo.streamType = SpHelper.getDefaultStream();
        }
        boolean segFixed = true;
        if (downloadInfo.status != 1) {
            return;
        }
        final long currentTimeMillis = System.currentTimeMillis();
        boolean metaFixed = false;
        boolean hasBackup;
        // When segments are already present, no backup is consulted.
        if (downloadInfo.segments != null && downloadInfo.segments.size() != 0) {
            segFixed = false;
            hasBackup = false;
        }
        else {
            hasBackup = false;
            // segments are missing: try to take them from the info.dat backup
            try {
                final File file = new File(downloadInfo.savePath, "info.dat");
                // hasBackup records that info.dat exists even if parsing it fails below. A missing
                // file makes the FileInputStream throw, which the catch turns into segFixed =
                // false.
                hasBackup = file.exists();
                final DownloadInfo fromJson = DownloadInfo.fromJson(UrlEncoder.readStream(new FileInputStream(file)));
                if (fromJson.segments != null && fromJson.segments.size() > 0) {
                    downloadInfo.segments = fromJson.segments;
                }
                else {
                    segFixed = false;
                }
            }
            catch (Exception ex) {
                segFixed = false;
            }
        }
        if (downloadInfo.segments != null && downloadInfo.segments.size() != 0) {
            for (final DownloadInfo.Segment segment : downloadInfo.segments) {
                final File file2 = new File(downloadInfo.savePath, segment.fileName + "");
                // A segment whose file exists is treated as complete. For example, size 1048576
                // with storedSize 524288 and the file present sets storedSize to 1048576 and
                // metaFixed to true.
                if (segment.size != segment.storedSize && file2.exists()) {
                    segment.storedSize = segment.size;
                    metaFixed = true;
                }
            }
            // The exception object only carries the message to the reporter; nothing is thrown.
            // Nothing is reported when neither fix applied.
            if (segFixed || metaFixed) {
                SegmentReporter.report("download/check", 2, new MetadataFixed("seg_fixed=" + segFixed + ", meta_fixed=" + metaFixed));
            }
        }
        else {
            // Still no segments after the backup attempt: the metadata is reported as malformed,
            // along with whether info.dat existed.
            SegmentReporter.report("download/check", 2, new MalformedMetadata("has_backup=" + hasBackup));
        }
        SegmentLog.info("YKDownload", "fix download info costs " + (System.currentTimeMillis() - currentTimeMillis) + "ms, backup=" + hasBackup + ", meta_fixed=" + metaFixed + ", seg_fixed=" + segFixed + " for " + SegmentLog.describe(downloadInfo));
    }
    
    public static final DownloadInfo getDownloadInfoBySavePath(final String s) {
        return getDownloadInfoBySavePath(s, "unknown");
    }
    
    /**
     * Builds an ad segment keyed by the ad vid, with the cdn_url of the first entry in "segs". Any
     * JSON error, including an empty "segs" array making getJSONObject(0) throw, is swallowed, so
     * that ad simply gets no map entry and is never inserted.
     */
    private static void insertAD(final Map<String, DownloadInfo.Segment> map, final String s, final JSONObject jsonObject) {
        try {
            final DownloadInfo.Segment segment = new DownloadInfo.Segment();
            segment.isAd = true;
            segment.vid = s;
            final JSONArray optJSONArray = jsonObject.optJSONArray("segs");
            JSONObject jsonObject2 = null;
            if (optJSONArray != null) {
                jsonObject2 = optJSONArray.getJSONObject(0);
            }
            if (jsonObject2 != null) {
                segment.cdnUrl = jsonObject2.optString("cdn_url");
            }
            map.put(s, segment);
        }
        catch (Exception ex) {}
    }
    
    // Interleaves the downloaded ad segments listed in BFVAL with the content segments.
    public static void insertAdSeg(final DownloadInfo downloadInfo) {
        // HLS downloads are left unchanged, as are downloads lacking either bfInfo or adInfo.
        if ("hls".equals(downloadInfo.format)) {
            return;
        }
        if (downloadInfo.bfInfo == null || downloadInfo.adInfo == null) {
            return;
        }
        try {
            final HashMap<String, DownloadInfo.Segment> hashMap = new HashMap<String, DownloadInfo.Segment>();
            // BFSTREAM maps each ad vid to an object with a "stream" array. Each BFVAL entry gives
            // an ad's VID, its length AL and, in the first entry, DOT.STA as the start of the ad
            // run.
            final JSONObject optJSONObject = downloadInfo.bfInfo.optJSONObject("BFSTREAM");
            final JSONArray optJSONArray = downloadInfo.bfInfo.optJSONArray("BFVAL");
            if (optJSONArray != null && optJSONArray.length() > 0 && downloadInfo.adInfo != null) {
                for (int i = 0; i < optJSONArray.length(); ++i) {
                    final String optString = optJSONArray.getJSONObject(i).optString("VID");
                    // A VID with no BFSTREAM entry makes this line throw, and the outer catch then
                    // leaves the download's segments untouched.
                    final JSONArray optJSONArray2 = optJSONObject.optJSONObject(optString).optJSONArray("stream");
                    for (int j = 0; j < optJSONArray2.length(); ++j) {
                        final JSONObject jsonObject = optJSONArray2.getJSONObject(j);
                        final String optString2 = jsonObject.optString("stream_type", "flv");
                        // Only the first stream whose type maps to the download's own stream type,
                        // and whose type string does not contain "mp5", is used for each ad.
                        if (SpHelper.streamTypeOf(optString2) == downloadInfo.streamType && !optString2.contains("mp5")) {
                            insertAD(hashMap, optString, jsonObject);
                            break;
                        }
                    }
                }
            }
            final ArrayList<DownloadInfo.Segment> list = new ArrayList<DownloadInfo.Segment>();
            final ArrayList<Integer> list2 = new ArrayList<Integer>();
            // k indexes content segments. position is the timeline so far, content plus inserted
            // ads, in segmentDurations units, and addedDuration is the total ad time inserted.
            int k = 0;
            int position = 0;
            int addedDuration = 0;
            while (k < downloadInfo.segmentCount) {
                try {
                    if (optJSONArray != null && optJSONArray.length() > 0) {
                        // Before each content segment, every ad is re-checked. The run starts at
                        // DOT.STA of the first BFVAL entry, and each later qualifying ad starts
                        // where the previous qualifying one ended.
                        final JSONObject first = optJSONArray.getJSONObject(0);
                        JSONObject dot = null;
                        if (first != null) {
                            dot = first.getJSONObject("DOT");
                        }
                        int start;
                        if (dot != null) {
                            start = Integer.parseInt(dot.optString("STA"));
                        }
                        else {
                            start = 0;
                        }
                        int adLength = 0;
                        for (int l = 0; l < optJSONArray.length(); ++l) {
                            final String optString3 = optJSONArray.getJSONObject(l).optString("VID");
                            if (TextUtils.isEmpty(optString3)) {
                                continue;
                            }
                            final File file = new File(downloadInfo.savePath, optString3);
                            if (!file.exists() || !hashMap.containsKey(optString3)) {
                                continue;
                            }
                            // adLength still holds the previous qualifying ad's length, which is 0
                            // for the first, so the starts accumulate. With STA 0 and ads of AL 15
                            // and 10, the starts are 0 and 15.
                            start += adLength;
                            adLength = Integer.parseInt(optJSONArray.getJSONObject(l).optString("AL"));
                            // An ad is inserted when its start lies within 6 units of the current
                            // position. With STA 0, ads AL 15 and 10 and a first content segment
                            // of 300: before k=0 both ads fit (|0-0| and then |15-15|), so
                            // position becomes 25 and then 325. Before k=1 both starts are far
                            // from 325, so nothing is inserted twice.
                            if (Math.abs(start - position) <= 6) {
                                position += adLength;
                                list.add(hashMap.get(optString3));
                                list2.add(adLength);
                                addedDuration += adLength;
                            }
                        }
                    }
                }
                catch (Exception ex) {
                    // A failure while matching ads for one position is only logged, and the
                    // content segment below is still appended.
                    TLog.loge("YKDownload", "BaseDownload", ex.toString() + "insertAdSeg1");
                }
                // Requires segments and segmentDurations to hold at least segmentCount entries;
                // otherwise the outer catch aborts and nothing is replaced.
                list.add(downloadInfo.segments.get(k));
                list2.add(downloadInfo.segmentDurations[k]);
                position += downloadInfo.segmentDurations[k];
                ++k;
            }
            // The lists are replaced only when the size changed, that is, when at least one ad was
            // inserted. The durations array is rebuilt in step, and the ad time is added to
            // totalDuration.
            if (downloadInfo.segments.size() != list.size()) {
                downloadInfo.segments.clear();
                downloadInfo.segments.addAll(list);
                final int[] array = new int[list2.size()];
                for (int n6 = 0; n6 < list2.size(); ++n6) {
                    array[n6] = list2.get(n6);
                }
                downloadInfo.segmentDurations = array;
                downloadInfo.totalDuration += addedDuration;
            }
        }
        catch (Exception ex) {
            TLog.loge("YKDownload", "BaseDownload", ex.toString() + "insertAdSeg2");
        }
    }
    
    /**
     * Copies the whole content of the first file into the second, overwriting it. Both channels
     * are closed in finally blocks even if the transfer throws, and the copy is logged only after
     * it succeeds.
     */
    private static void restoreData(final File parent, final File file) throws IOException {
        final FileChannel source = new FileInputStream(parent).getChannel();
        try {
            final FileChannel channel = new FileOutputStream(file).getChannel();
            try {
                channel.transferFrom(source, 0L, source.size());
            }
            finally {
                channel.close();
            }
        }
        finally {
            source.close();
        }
        final StringBuilder sb = new StringBuilder();
        sb.append("restoreData:");
        sb.append(parent.getAbsolutePath());
        sb.append(" => ");
        sb.append(file.getAbsolutePath());
        SegmentLog.info("BaseDownload", sb.toString());
    }
    
    /**
     * Runs only when the manager enables info restore, and returns null on every path except a
     * successful recovery. Recovery needs a DataStore finished download with this exact savePath,
     * a directory larger than its recorded fileSize, and a parseable info.dat, which is then
     * copied over the "info" file. Each outcome is reported with an error code: 3001 directory
     * missing, 3005 no finished record, 3002 size not larger, 3003 no info.dat, 3004 parse
     * failure, 3008 null parse result.
     */
    private static DownloadInfo restoreInfoFile(final String pathname) {
        if (DownloadManager.getInstance().isEnableRestoreInfo()) {
            final File file = new File(pathname);
            final RecoveryStat recoveryStat = new RecoveryStat();
            String name = "";
            // Only an existing directory can be recovered; the else branches below either report
            // or only log the missing directory, depending on a second manager flag.
            if (file.exists() && file.isDirectory()) {
                final DataStore instance = DataStore.getInstance();
                // finished download saved at this path
                DownloadInfo downloadInfo = null;
                if (!TextUtils.isEmpty(pathname)) {
                    final Iterator<DownloadInfo> iterator = instance.getFinishedDownloads().iterator();
                    while (iterator.hasNext()) {
                        final DownloadInfo finished = iterator.next();
                        if (pathname.equals(finished.savePath)) {
                            MiscUtils.logDownload(finished, MiscUtils.newBuilder("getFinishedDownloadInfoByPath return:"), "DataStore");
                            downloadInfo = finished;
                            break;
                        }
                    }
                }
                final File file2 = new File(pathname, "info");
                // Compared strictly: a directory whose size merely equals fileSize takes the 3002
                // branch.
                final long sizeOf = SdCardStat.sizeOf(file);
                String errorCode;
                String message;
                String vid;
                if (downloadInfo != null) {
                    vid = downloadInfo.vid;
                    name = downloadInfo.name;
                    final File file3 = new File(pathname, "info.dat");
                    if (sizeOf > downloadInfo.fileSize) {
                        if (file3.exists() && file3.isFile()) {
                            try {
                                final DownloadInfo fromJson = DownloadInfo.fromJson(UrlEncoder.readStream(new FileInputStream(file3)));
                                if (fromJson != null) {
                                    String code;
                                    // The success code is 3006 when the info file had to be
                                    // created and was then filled, and 0 when it already existed
                                    // and was overwritten or when createNewFile returned false. In
                                    // that last case no copy is made, but the parsed info is still
                                    // returned.
                                    if (!file2.exists()) {
                                        if (file2.createNewFile()) {
                                            code = "3006";
                                            restoreData(file3, file2);
                                        }
                                        else {
                                            code = "0";
                                        }
                                    }
                                    else {
                                        restoreData(file3, file2);
                                        code = "0";
                                    }
                                    recoveryStat.type = "3";
                                    recoveryStat.vid = vid;
                                    recoveryStat.fileName = name;
                                    recoveryStat.savePath = pathname;
                                    recoveryStat.recovered = "Y";
                                    recoveryStat.errorCode = code;
                                    recoveryStat.message = "recovery successed";
                                    recoveryStat.report();
                                    SegmentLog.debug("BaseDownload", "restoreInfoFile return:" + SegmentLog.describe(fromJson));
                                    return fromJson;
                                }
                                errorCode = "3008";
                                message = "info.dat file jsonToDownloadInfo failed";
                            }
                            catch (Exception ex2) {
                                // After a parse failure the existing info file is deleted, so a
                                // later load cannot read it.
                                file2.delete();
                                final StringBuilder sb2 = new StringBuilder();
                                sb2.append("restoreInfoFile delete infoFile at:");
                                sb2.append(pathname);
                                SegmentLog.warn("BaseDownload", sb2.toString());
                                message = MiscUtils.appendException(ex2, new StringBuilder().append("infoDat parse failed"));
                                errorCode = "3004";
                            }
                        }
                        else {
                            errorCode = "3003";
                            message = "vidFile exists and size is right, but infoDatFile don't exist";
                        }
                    }
                    else {
                        message = MiscUtils.startLongBuilder("vidFile exists, but size is wrong", sizeOf, "/").append(downloadInfo.fileSize).toString();
                        errorCode = "3002";
                    }
                }
                else {
                    errorCode = "3005";
                    message = "getFinishedDownloadInfo from dataStore failed";
                    vid = "";
                }
                // The failure message gets "infoFileException" appended when the info file is
                // absent or is not a regular file.
                final String s4 = (!file2.exists() || !file2.isFile()) ? message + "infoFileException" : message;
                recoveryStat.type = "3";
                recoveryStat.vid = vid;
                recoveryStat.fileName = name;
                recoveryStat.savePath = pathname;
                recoveryStat.recovered = "N";
                recoveryStat.errorCode = errorCode;
                recoveryStat.message = s4;
                recoveryStat.detail = ErrorInfo.describe(null);
                recoveryStat.report();
            }
            else if (DownloadManager.getInstance().isEnableVidFileMissingUpload()) {
                recoveryStat.type = "3";
                recoveryStat.vid = "";
                recoveryStat.fileName = "";
                recoveryStat.savePath = pathname;
                recoveryStat.recovered = "N";
                recoveryStat.errorCode = "3001";
                recoveryStat.message = "vidFile don't exist";
                recoveryStat.detail = ErrorInfo.describe(null);
                recoveryStat.fileSize = 0L;
                recoveryStat.report();
            }
            else {
                // With upload off, the same fields are only written to the log as a "--"-separated
                // line.
                final StringBuilder sb8 = MiscUtils.newStatBuilder("FileMissingStat:", "vid=", "", "--", "savePath=");
                MiscUtils.appendStat(sb8, pathname, "--", "reason", "vidFile don't exist");
                MiscUtils.appendStatInt(sb8, "--", "fileSize", 0, "--");
                MiscUtils.appendStat(sb8, "type", "3", "--", "result");
                MiscUtils.appendStat(sb8, "N", "--", "errorCode", "3001");
                TLog.logw("YKDownload", "FileMissingStat", MiscUtils.finishStat(sb8, "--", "taskId", "", "--"));
            }
        }
        return null;
    }
    
    /**
     * The "#existsDownloadInfo" suffix tags the caller in log lines. With the config value "1",
     * which is also the default, only getDownloadInfoV2 is used, and it reads a map and never
     * touches the disk. Any other value uses getDownloadInfo, which may scan storage roots.
     */
    @Override
    public final boolean existsDownloadInfo(final String s) {
        if (ConfigCenter.getInstance().getValue("download_text_config", "fixExistsDownloadInfoAnr", "1").equals("1")) {
            if (this.getDownloadInfoV2(s + "#existsDownloadInfo") != null) {
                return true;
            }
        }
        else if (this.getDownloadInfo(s + "#existsDownloadInfo") != null) {
            return true;
        }
        return false;
    }
    
    /**
     * Takes "vid#source", where the source only appears in log lines. The downloaded-data map
     * wins; otherwise storage directories are scanned, or downloadAllData is read, depending on
     * the enable_download_by_path switch. Entries with status 4 are never returned from these
     * fallbacks.
     */
    @Override
    public final DownloadInfo getDownloadInfo(String substring) {
        if (TextUtils.isEmpty(substring)) {
            SegmentLog.warn("BaseDownload", "getDownloadInfo vid empty");
            return null;
        }
        String s2 = "";
        try {
            // split with limit 2 keeps any further '#' in the source: "abc#x#y" gives vid "abc"
            // and source "x#y".
            s2 = substring.split("#", 2)[1];
            substring = substring.split("#", 2)[0];
        }
        catch (Exception ex) {
            // no "#source" suffix: the whole argument is the vid
        }
        final DownloadInfo downloadInfo = this.getDownloadedData().get(substring);
        if (downloadInfo != null) {
            MiscUtils.logDownload(downloadInfo, MiscUtils.startBuilder(s2, " getDownloadInfo from downloadedData return : "), "BaseDownload");
            return downloadInfo;
        }
        if (ConfigReader.getBoolean(this.context, "enable_download_by_path", "true", "false")) {
            if (this.hasStoragePath()) {
                // Roots are tried in list order, and the first loaded entry whose status is not 4
                // wins. The probed path ends with "/" because getDownloadInfoBySavePath appends
                // "info" directly.
                for (int i = 0; i < BaseDownload.sdCard_list.size(); ++i) {
                    final String path = BaseDownload.sdCard_list.get(i).path;
                    final StringBuilder sb = new StringBuilder();
                    sb.append(path);
                    sb.append("/youku/offlinedata/");
                    sb.append(substring);
                    sb.append("/");
                    final DownloadInfo downloadInfoBySavePath = getDownloadInfoBySavePath(sb.toString(), "BaseDownload#getDownloadInfo");
                    if (downloadInfoBySavePath != null && downloadInfoBySavePath.status != 4) {
                        MiscUtils.logDownload(downloadInfoBySavePath, MiscUtils.startBuilder(s2, " getDownloadInfo from path return : "), "BaseDownload");
                        return downloadInfoBySavePath;
                    }
                }
            }
        }
        else {
            // This branch reads only the in-memory cache and does no file access.
            final DownloadInfo downloadInfo2 = BaseDownload.downloadAllData.get(substring);
            if (downloadInfo2 != null && downloadInfo2.status != 4) {
                MiscUtils.logDownload(downloadInfo2, MiscUtils.startBuilder(s2, " getDownloadInfo from downloadAllData return : "), "BaseDownload");
                return downloadInfo2;
            }
        }
        final StringBuilder sb2 = new StringBuilder();
        sb2.append(s2);
        sb2.append(" getDownloadInfo from return  null: ");
        sb2.append(substring);
        SegmentLog.info("BaseDownload", sb2.toString());
        return null;
    }
    
    /**
     * Returns a DownloadInfo2 copy of the found entry, or null. Assignment copies references, so
     * segments, adInfo, bfInfo and the other object fields are shared with the cached DownloadInfo
     * rather than duplicated.
     */
    public final DownloadInfo2 getDownloadInfoOuter(final String s) {
        final DownloadInfo downloadInfo = this.getDownloadInfo(s + "#getDownloadInfoOuter");
        if (downloadInfo != null) {
            final DownloadInfo2 di2Inner = new DownloadInfo2(downloadInfo);
            di2Inner.status = downloadInfo.status;
            di2Inner.savePath = downloadInfo.savePath;
            di2Inner.format = downloadInfo.format;
            di2Inner.streamType = downloadInfo.streamType;
            di2Inner.quality = downloadInfo.quality;
            di2Inner.segments = downloadInfo.segments;
            di2Inner.startTime = downloadInfo.startTime;
            di2Inner.retryCount = downloadInfo.retryCount;
            di2Inner.videoWidth = downloadInfo.videoWidth;
            di2Inner.videoHeight = downloadInfo.videoHeight;
            di2Inner.duration = downloadInfo.duration;
            di2Inner.progress = downloadInfo.progress;
            di2Inner.vid = downloadInfo.vid;
            di2Inner.cacheSize = downloadInfo.cacheSize;
            di2Inner.speedLimit = downloadInfo.speedLimit;
            di2Inner.totalDuration = downloadInfo.totalDuration;
            di2Inner.speed = downloadInfo.speed;
            di2Inner.sizeLimit = downloadInfo.sizeLimit;
            di2Inner.cdnCount = downloadInfo.cdnCount;
            di2Inner.isLive = downloadInfo.isLive;
            di2Inner.bytesCount = downloadInfo.bytesCount;
            di2Inner.hash = downloadInfo.hash;
            di2Inner.name = downloadInfo.name;
            di2Inner.fileSize = downloadInfo.fileSize;
            di2Inner.cipher = downloadInfo.cipher;
            di2Inner.protocol = downloadInfo.protocol;
            di2Inner.segmentCount = downloadInfo.segmentCount;
            di2Inner.playUrl = downloadInfo.playUrl;
            di2Inner.diskCacheTime = downloadInfo.diskCacheTime;
            di2Inner.drmKey = downloadInfo.drmKey;
            di2Inner.adInfo = downloadInfo.adInfo;
            di2Inner.cacheKey = downloadInfo.cacheKey;
            di2Inner.errorMsg = downloadInfo.errorMsg;
            di2Inner.audioCodec = downloadInfo.audioCodec;
            di2Inner.videoCodec = downloadInfo.videoCodec;
            di2Inner.subtitle = downloadInfo.subtitle;
            di2Inner.sourceId = downloadInfo.sourceId;
            di2Inner.bfInfo = downloadInfo.bfInfo;
            final StringBuilder sb = new StringBuilder();
            sb.append("getDownloadInfoOuter: ");
            sb.append(SegmentLog.describe(downloadInfo));
            SegmentLog.debug("BaseDownload", sb.toString());
            return di2Inner;
        }
        MiscUtils.logPair("getDownloadInfoOuter null ", s, "BaseDownload");
        return null;
    }
    
    /**
     * Same "vid#source" parsing as getDownloadInfo, but it consults only getDownloadedDataV2 and
     * has no storage fallback.
     */
    public final DownloadInfo getDownloadInfoV2(String s) {
        if (TextUtils.isEmpty(s)) {
            SegmentLog.warn("BaseDownload", "getDownloadInfoV2 vid empty");
            return null;
        }
        String s3 = "";
        try {
            s3 = s.split("#", 2)[1];
            s = s.split("#", 2)[0];
        }
        catch (Exception ex) {
            // no "#source" suffix: the whole argument is the vid
        }
        final DownloadInfo downloadInfo = this.getDownloadedDataV2(s).get(s);
        if (downloadInfo != null) {
            MiscUtils.logDownload(downloadInfo, MiscUtils.startBuilder(s3, " getDownloadInfoV2 from downloadedData return : "), "BaseDownload");
            return downloadInfo;
        }
        final StringBuilder sb = new StringBuilder();
        sb.append(s3);
        sb.append(" getDownloadInfoV2 from return  null: ");
        sb.append(s);
        SegmentLog.info("BaseDownload", sb.toString());
        return null;
    }
    
    /**
     * A null result from getSdCardList is retried on the next call, but an empty list is kept and
     * never reloaded, so this keeps returning false.
     */
    public boolean hasStoragePath() {
        if (BaseDownload.sdCard_list == null) {
            BaseDownload.sdCard_list = SdCardStat.getSdCardList();
        }
        return BaseDownload.sdCard_list != null && BaseDownload.sdCard_list.size() != 0;
    }
    
    /**
     * With the enable_download_finish_new switch on, the raw argument is looked up in the
     * downloaded-data map. Otherwise the full lookup is used and only status 1 counts as finished.
     */
    @Override
    public final boolean isDownloadFinished(String substring) {
        if (ConfigReader.getBoolean(this.context, "enable_download_finish_new", "true", "true")) {
            final HashMap<String, DownloadInfo> downloadedData = this.getDownloadedData();
            return downloadedData != null && downloadedData.containsKey(substring);
        }
        final DownloadInfo downloadInfo = this.getDownloadInfo(substring + "#isDownloadFinished");
        return downloadInfo != null && downloadInfo.status == 1;
    }
    
    @Override
    public boolean makeDownloadInfoFile(final DownloadInfo downloadInfo) {
        final int mode = SpHelper.mode;
        final boolean writeInfo;
        // The write holds the SpHelper.class lock, so it cannot interleave with other code that
        // synchronizes on that class.
        synchronized (SpHelper.class) {
            writeInfo = SpHelper.writeInfo(downloadInfo, 0);
        }
        final StringBuilder sb = new StringBuilder();
        sb.append("makeDownloadInfoFile result: ");
        sb.append(writeInfo);
        sb.append(" for ");
        MiscUtils.logDownload(downloadInfo, sb, "BaseDownload");
        if (writeInfo) {
            synchronized (BaseDownload.class) {
                if (BaseDownload.mDiskCache == null) {
                    BaseDownload.mDiskCache = new ConcurrentHashMap<String, DownloadInfo>();
                }
            }
            final StringBuilder sb2 = new StringBuilder();
            // Concatenated without a separator, so savePath must end with one to match the file
            // that getDownloadInfoBySavePath checks.
            sb2.append(downloadInfo.savePath);
            sb2.append("info");
            final File file = new File(sb2.toString());
            // Stamping diskCacheTime with the file's mtime lets the next path lookup return this
            // object straight from mDiskCache. Status 4 entries are never cached.
            if (file.exists() && file.isFile() && downloadInfo.status != 4) {
                downloadInfo.diskCacheTime = file.lastModified();
                BaseDownload.mDiskCache.put(downloadInfo.savePath, downloadInfo);
                final StringBuilder sb3 = new StringBuilder();
                sb3.append("makeDownloadInfoFile put diskCache: ");
                MiscUtils.logDownload(downloadInfo, sb3, "BaseDownload");
            }
        }
        return writeInfo;
    }
    
    /**
     * s is the save directory ending with a separator, and s1 only names the caller in the log.
     * Any exception is reported with code 3007. Every failure removes s from mDiskCache and
     * returns null, so a bad entry is not served again.
     */
    public static final DownloadInfo getDownloadInfoBySavePath(final String s, final String s1) {
        try {
            SegmentLog.info("BaseDownload", "getDownloadInfoBySavePath path:" + s + ", source:" + s1);
            synchronized (BaseDownload.class) {
                if (mDiskCache == null) {
                    mDiskCache = new ConcurrentHashMap<String, DownloadInfo>();
                }
            }
            DownloadInfo downloadInfo = mDiskCache.get(s);
            final File file = new File(s + "info");
            // the cached entry is valid while the info file is unchanged
            if (downloadInfo != null && downloadInfo.diskCacheTime == file.lastModified()) {
                SegmentLog.info("BaseDownload", "getDownloadInfoBySavePath from diskCache:" + SegmentLog.describe(downloadInfo));
                return downloadInfo;
            }
            // A stale cached object, or a new one, is handed to fillFromJson together with the
            // file's JSON.
            if (file.exists() && file.isFile()) {
                final String json = UrlEncoder.readStream(new FileInputStream(file));
                if (downloadInfo == null) {
                    downloadInfo = new DownloadInfo();
                }
                downloadInfo = DownloadInfo.fillFromJson(json, downloadInfo);
            }
            // Recovery is attempted only when there is neither an info file nor a cached entry.
            if (downloadInfo == null) {
                downloadInfo = restoreInfoFile(s);
                SegmentLog.info("BaseDownload", "getDownloadInfoBySavePath from restoreInfoFile:" + SegmentLog.describe(downloadInfo));
            }
            // A result is accepted only if the info file exists now. restoreInfoFile may have just
            // written it; if not, even a recovered object falls through to removal. Status 4
            // entries are dropped the same way.
            if (file.exists() && file.isFile() && downloadInfo != null && downloadInfo.status != 4) {
                downloadInfo.savePath = s;
                fixDownloadInfo(downloadInfo);
                insertAdSeg(downloadInfo);
                if (file.exists()) {
                    downloadInfo.diskCacheTime = file.lastModified();
                }
                // Both caches are updated: mDiskCache by path and downloadAllData by vid.
                mDiskCache.put(s, downloadInfo);
                downloadAllData.put(downloadInfo.vid, downloadInfo);
                SegmentLog.debug("BaseDownload", "getDownloadInfoBySavePath get info:" + SegmentLog.describe(downloadInfo));
                return downloadInfo;
            }
        }
        catch (Exception e) {
            final RecoveryStat recoveryStat = new RecoveryStat();
            recoveryStat.type = "3";
            recoveryStat.vid = "";
            recoveryStat.savePath = s;
            recoveryStat.errorCode = "3007";
            recoveryStat.message = e.toString();
            recoveryStat.detail = ErrorInfo.describe(e);
            recoveryStat.report();
        }
        // Reached on every failure path, including after the 3007 report.
        mDiskCache.remove(s);
        SegmentLog.warn("BaseDownload", "getDownloadInfoBySavePath remove from diskCache:" + s);
        return null;
    }
    
    /**
     * Returns null in this class. getDownloadInfoV2 calls get on its result, so it only works
     * where a subclass supplies the map.
     */
    public HashMap<String, DownloadInfo> getDownloadedDataV2(final String s) {
        return null;
    }
    
    /**
     * Passed to SegmentReporter as a report payload; it is never thrown here.
     */
    public static class MalformedMetadata extends Exception
    {
        public MalformedMetadata(final String s) {
            super(s);
        }
    }
    
    /**
     * Like MalformedMetadata, it is only a report payload, carrying which of the segment and size
     * fixes applied.
     */
    public static class MetadataFixed extends Exception
    {
        public MetadataFixed(final String s) {
            super(s);
        }
    }
}
