/*
 * Downloads one item through XcdnEngine into a base directory and reports the outcome to its owner
 * and to the user tracker. start() records the start time, counts the round, builds engine options
 * and launches the download; the engine callback ignores events for other task ids or of any type
 * but 8, treats sub-code 32 as success and any other sub-code as failure. stop() cancels the
 * engine task once one exists. The owner is told of completion only if setOwner was called before
 * the event arrives.
 */
package app.ad.download;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import app.ad.log.AdLog;
import app.ads.AdSdkManager;
import app.common.helpers.MiscUtils;

import com.youku.phone.xcdnengine.XcdnEngine;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicLong;

public class XcdnDownloadTask extends DownloadTask2 {
    
    /**
     * Shared counter that gives each task a distinct id, shown by toString and in logs.
     */
    public static AtomicLong idCounter = new AtomicLong(0);

    public long id;

    public DownloadItemInfo itemInfo2;
    public String baseDir;
    public int roundCount2;
    public long startTime2;

    /**
     * Engine id of the current download, returned by xcdnDownload; callback events are matched
     * against it, and it stays 0 until start.
     */
    public long xcdnTaskId;
    public XcdnEngine xcdnEngine;
    public TaskOwner callback;

    public XcdnDownloadTask(Context context, DownloadItemInfo itemInfo, String outputDir) {
        this.id = idCounter.getAndIncrement();

        this.itemInfo2 = itemInfo;
        this.baseDir = outputDir;
        // Starts at 0 and each start() adds one, so the first run is round 1.
        this.roundCount2 = 0;

        this.xcdnEngine = new XcdnEngine(context);
    }

    @Override
    public DownloadItemInfo getItemInfo() {
        return itemInfo2;
    }

    @Override
    public void setOwner(TaskOwner callback) {
        this.callback = callback;
    }

    @Override
    public void start() {
        // elapsedRealtime is monotonic, so the recorded start is unaffected by wall-clock changes.
        startTime2 = SystemClock.elapsedRealtime();
        roundCount2++;

        if (AdLog.enabled) {
            new StringBuilder("start: mItemInfo = ").append(itemInfo2).append(",mRoundCount = ").append(roundCount2)
                    .append(", mStartTime = ").append(startTime2).toString();
        }


        HashMap<String, String> options = MiscUtils.newHashMap("biz_id", "5", "support_http", "1");
        options.put("use_p2p", "0");
        // md5 is passed to the engine only when the item has one.
        if (! TextUtils.isEmpty(itemInfo2.md5)) {
            options.put("md5", itemInfo2.md5);
        }

        // For example, baseDir "/data/ad" and fileName "a.mp4" give "/data/ad/a.mp4".
        String outFile = baseDir + "/" + itemInfo2.fileName;
        xcdnTaskId = xcdnEngine.xcdnDownload(itemInfo2.url, outFile, options, new XcdnEngine.b_2() {
            @Override
            public void onEvent(final long taskId, int type, int subCode, String msg) {
                // Events of other tasks sharing the engine, and event types other than 8, are
                // dropped.
                if (taskId != xcdnTaskId || type != 8) {
                    return;
                }

                if (subCode == 32) {        //下载成功
                    // The message is split into ';'-separated key:value parts: "cost" gives
                    // elapsed, and "name" holds ','-separated k=v pairs that are searched for
                    // fromCache. For example, "cost:120;name:fromCache=1,x=2" gives elapsed 120
                    // and fromCache 1; absent keys leave -1 and 0.
                    String[] msgArr = msg.split(";");
                    long elapsed = -1;
                    int fromCache = 0;
                    for (String part : msgArr) {
                        String[] subMsgArr = part.split(":");
                        if ("cost".equals(subMsgArr[0])) {
                            elapsed = Long.parseLong(subMsgArr[1]);
                        } else if ("name".equals(subMsgArr[0])) {
                            String[] args = subMsgArr[1].split(",");
                            for (String arg : args) {
                                String[] kv = arg.split("=");
                                if ("fromCache".equals(kv[0])) {
                                    fromCache = Integer.parseInt(kv[1]);
                                    break;
                                }
                            }
                        }
                    }

                    if (AdLog.enabled) {
                        String message = "onCompleted: fromCache = " + fromCache + ", elapsed = " + elapsed
                                + ", mRoundCount = " + roundCount2 + ", task = " + XcdnDownloadTask.this;
                    }

                    if (callback != null) {
                        // On success the owner is told with result code 1.
                        callback.postTaskFinished(XcdnDownloadTask.this, 1);
                    }

                    DownloadItemInfo itemInfo = itemInfo2;
                    if (itemInfo != null) {
                        HashMap<String, String> map = new HashMap<>(16);
                        map.put("rst", itemInfo.type);
                        map.put("rs", itemInfo.url);
                        MiscUtils.putStringAndLong(map, "md", itemInfo.fileName, elapsed, "time");
                        map.put("fp", itemInfo.md5);
                        map.put("fromCache", String.valueOf(fromCache));
                        // Success is traced with status "0" together with the file name, elapsed
                        // value and cache flag.
                        AdSdkManager.SingletonHolder.INSTANCE.getUserTracker().traceXad(
                                19999, "xad_cache", String.valueOf(12), "0", map);
                    }

                } else {                    //下载失败
                    // Positive failure codes are negated, for example 7 becomes -7, so failures
                    // reach the owner as zero or negative and never as the success code 1.
                    if (subCode > 0) {
                        subCode *= -1;
                    }

                    if (callback != null) {
                        callback.postTaskFinished(XcdnDownloadTask.this, subCode);
                    }

                    DownloadItemInfo itemInfo = itemInfo2;
                    String statusCode = String.valueOf(subCode);
                    if (itemInfo != null) {
                        HashMap<String, String> map = new HashMap<>(16);
                        map.put("rst", itemInfo.type);
                        map.put("rs", itemInfo.url);
                        map.put("md", itemInfo.fileName);
                        // The engine's raw message is kept as the failure reason.
                        map.put("reason", msg);
                        map.put("fp", itemInfo.md5);
                        AdSdkManager.SingletonHolder.INSTANCE.getUserTracker().traceXad(
                                19999, "xad_cache", String.valueOf(12), statusCode, map);
                    }
                }
            }
        });

    }

    @Override
    public void stop() {
        if (AdLog.enabled) {
            new StringBuilder("stop: mItemInfo = ").append(itemInfo2).append(",mRoundCount = ").append(roundCount2)
                    .toString();
        }

        // Before start the id is still 0, so there is nothing to cancel.
        if (xcdnTaskId > 0) {
            xcdnEngine.cancelDownload(xcdnTaskId);
        }
    }

    @Override
    public boolean isRetryExhausted() {
        // Returns true unconditionally, whatever roundCount2 holds.
        return true;
    }

    @Override
    public String toString() {
        // Gives text such as "RsXcdnDownloadTask{id = 3,item = ...}@1b2c3d", ending with the hex
        // identity hash.
        return new StringBuilder("RsXcdnDownloadTask{id = ")
                .append(id)
                .append(",item = ")
                .append(itemInfo2)
                .append("}@")
                .append(Integer.toHexString(hashCode()))
                .toString();
    }
}
