/*
 * Collects per-player network byte counts and feeds them into the shared DataUsageAnalyzer
 * singleton once a minute, and separately reports connection statistics that the player pushes.
 * The constructor registers on the player's event bus, picks live or on-demand mode, starts the
 * analyzer worker once per process and posts message 101 to a WeakHandler on the player looper.
 * Message 101 zeroes the previous counters and schedules message 100. Each message 100 turns
 * cumulative counters into deltas, adds them to the analyzer under its lock and schedules itself
 * again 60 seconds later. Release forces an immediate message 100 that also zeroes the counters,
 * and destroy sets released and empties the queue. Player info events with code 81001 are parsed
 * into fixed string and number maps, committed through UtProxy and echoed back on the event bus.
 */
package app.datausage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.base.util.Logger;
import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.core.net.dns.check.DnsChecker;
import app.util3.Logger2;
import app.core.player.format.FormatUtils;
import app.player.util5.PlayerTaskHelper;
import app.p2p.config.DataUsageWorker;

import com.youku.arch.beast.apas.Apas;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.playerservice.statistics.proxy.UtProxy;
import com.youku.service.acc.DataUsageAnalyzer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataUsageAnalysisManager {
    /**
     * Process-wide flag: the first commitConnectStatistic call from any instance registers the
     * metric schema, and every later call only commits. Nothing in this class resets it.
     */
    public static boolean connectStatsCommitted = false;
    /**
     * Cumulative byte totals from the previous collection, one per source. Message 100 subtracts
     * them from the new totals to get the bytes since then. Message 101 zeroes them, and so does a
     * release-triggered message 100.
     */
    public double prevCdnSize;
    public double prevPcdnSize;
    public double prevCurlSize;
    public double prevCronetQuicSize;
    public double prevCronetHttpSize;
    /**
     * Rebuilt from scratch on every message 100 and then handed to the analyzer, which reads its
     * entries by key name.
     */
    public Map<String, String> dataStrings = new LinkedHashMap();
    /**
     * LIVE when the player type is 5, otherwise VOD; it chooses which set of analyzer totals
     * message 100 adds to. It stays null if the constructor got no context or config.
     */
    public DataUsageAnalyzer.DataMode dataMode;
    /**
     * Per-source byte deltas for the current cycle, keyed CDNDownloadSize, PCDNDownloadSize and so
     * on. It stays empty when the player's counter string does not match the expected pattern.
     */
    public Map<String, Double> downloadSizes = new LinkedHashMap();
    /**
     * Null when the context lacked a config or the handler could not be built; then no periodic
     * collection runs at all.
     */
    public Handler handler;
    public PlayerContext playerContext;
    /**
     * Set by onPlayerDestroy; once it is true, handleUploadMessage ignores every message.
     */
    public boolean released = false;

    public DataUsageAnalysisManager(PlayerContext playerContext) {
        // Without a context or player config the object stays inert: it is not registered for
        // events, has no handler and does not start the analyzer.
        if (!(playerContext == null || playerContext.getPlayerConfig() == null)) {
            this.playerContext = playerContext;
            playerContext.getEventBus().register(this);
            PlayerContext playerContext2 = this.playerContext;
            // Player type 5 selects LIVE; every other type is treated as VOD.
            if (playerContext2 == null || playerContext2.getPlayerConfig() == null || this.playerContext.getPlayerConfig().playerType != 5) {
                this.dataMode = DataUsageAnalyzer.DataMode.VOD;
            } else {
                this.dataMode = DataUsageAnalyzer.DataMode.LIVE;
            }
            try {
                // The handler runs on the player looper, so handleUploadMessage and every read and
                // write of the previous counters happen on that one thread. Message 101 does the
                // initial reset and schedules the first collection.
                this.handler = new WeakHandler(PlayerTaskHelper.getPlayerLooper(), this);
                Message msg = Message.obtain();
                msg.what = 101;
                this.handler.sendMessage(msg);
                if (DebugConfig.isDebug()) {
                    Logger2.log("DataUsageAnalysisManager", "initUploadTask");
                }
            } catch (Throwable e) {
                this.handler = null;
                e.printStackTrace();
            }
            // Starts the analyzer's worker thread once
            DataUsageAnalyzer analyzer = DataUsageAnalyzer.SingletonHolder.INSTANCE;
            Context context = playerContext.getContext();
            // Locking on eventState lets concurrent constructors start at most one worker.
            // appContext is refreshed on every construction, but a worker is created only while
            // workerThread is still null.
            synchronized (analyzer.eventState) {
                if (context != null) {
                    analyzer.appContext = context.getApplicationContext();
                }
                if (analyzer.workerThread == null) {
                    analyzer.workerThread = new DataUsageWorker(analyzer);
                    analyzer.running = true;
                    analyzer.updateState(0);
                    analyzer.eventState.type = DataUsageAnalyzer.EventType.START;
                    analyzer.workerThread.start();
                }
            }
        }
    }

    /**
     * Requests an immediate final collection by removing any queued message 100 and sending one
     * with arg1 = 1. After that collection adds the last deltas, it zeroes the previous counters,
     * so the next playback counts its totals from zero. Only the queuing happens on the posting
     * thread; the work runs on the player looper.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_player_release"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerRelease(Event event) {
        if (this.handler != null) {
            Message msg = Message.obtain();
            msg.what = 100;
            msg.arg1 = 1;
            this.handler.removeMessages(100);
            this.handler.sendMessage(msg);
        }
    }

    /**
     * Handles only info code 81001, whose object is a semicolon-separated list of key=value pairs;
     * for example "host=h;speed=512" yields host "h" and speed 512.0. Each value is everything
     * after the first '=', so a value that itself contains '=' stays whole. A token like
     * "timeout=" splits into one element and is skipped, leaving its default. A value that fails
     * to parse as a double aborts the whole report through NumberFormatException.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_player_info"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerInfo(Event event) {
        if (81001 == ((Integer) ((Map) event.data).get("what")).intValue()) {
            String object = (String) ((Map) event.data).get("object");
            HashMap<String, String> data = new HashMap();
            Map<String, String> stringArgs = new HashMap();
            Map<String, Double> doubles = new HashMap();
            if (object != null) {
                try {
                    for (String token : object.split(";")) {
                        String[] s3 = token.split("=");
                        if (s3 != null && s3.length >= 2) {
                            String value = token.substring((s3[0].length() + 1) + 0);
                            data.put(s3[0], value);
                            Logger2.log("DataUsageAnalysisManager", "key:" + s3[0] + " value:" + value);
                        }
                    }
                    // Filling the defaults first means every default key appears in the report
                    // even when the player did not send it. Parsed keys outside the defaults are
                    // dropped, and string keys are checked before number keys.
                    fillDefaultStatistics(stringArgs, doubles);
                    for (String key : data.keySet()) {
                        if (stringArgs.keySet().contains(key)) {
                            stringArgs.put(key, data.get(key));
                        } else if (doubles.keySet().contains(key)) {
                            doubles.put(key, Double.valueOf(Double.parseDouble(data.get(key))));
                        }
                    }
                    // psid, the version string and wifiInfo are filled only when the player has
                    // video info. This wifiInfo is the string from the play request extras, kept
                    // apart from the wifiInfo number parsed above.
                    if (!(this.playerContext == null || this.playerContext.getPlayer() == null || this.playerContext.getPlayer().getVideoInfo() == null)) {
                        String str = "psid";
                        stringArgs.put(str, this.playerContext.getPlayer().getVideoInfo().getPsid() != null ? this.playerContext.getPlayer().getVideoInfo().getPsid() : "");
                        stringArgs.put("apsVersion", Apas.getInstance().getCurrentVersion());
                        stringArgs.put("wifiInfo", this.playerContext.getPlayer().getPlayVideoInfo().extraParams.get("wifiInfo"));
                    }
                    // The DNS check runs only when both cdnIp and host are non-empty, and its
                    // result is stored in string form; otherwise isLocalDns keeps its "" default.
                    if (!(TextUtils.isEmpty((CharSequence) stringArgs.get("cdnIp")) || TextUtils.isEmpty((CharSequence) stringArgs.get("host")))) {
                        stringArgs.put("isLocalDns", DnsChecker.Holder.instance.check(stringArgs.get("host"), stringArgs.get("cdnIp")) + "");
                    }
                    commitConnectStatistic(stringArgs, doubles);
                } catch (NumberFormatException e) {
                    Logger2.error("DataUsageAnalysisManager", "connect stats NumberFormatException:" + object);
                } catch (Exception e2) {
                    Logger2.error("DataUsageAnalysisManager", "connect stats exception:" + object);
                }
            }
        }
    }

    /**
     * Resets both maps to the full default key set: 25 string dimensions set to "" and 14 number
     * measures set to 0.0. onPlayerInfo overwrites only keys listed here, so a new field must be
     * added here as well as sent by the player.
     */
    public final void fillDefaultStatistics(Map<String, String> stringArgs, Map<String, Double> doubleArgs) {
        stringArgs.put("url", "");
        stringArgs.put("vid", "");
        stringArgs.put("errorCode", "");
        stringArgs.put("protocol", "");
        stringArgs.put("effectiveUrl", "");
        stringArgs.put("psid", "");
        stringArgs.put("cdnIp", "");
        stringArgs.put("via", "");
        stringArgs.put("host", "");
        stringArgs.put("timeout", "");
        stringArgs.put("strategies", "");
        stringArgs.put("protoInfo", "");
        stringArgs.put("resourceType", "");
        stringArgs.put("apsVersion", "");
        stringArgs.put("migrationSpeed", "");
        stringArgs.put("migrationBuffer", "");
        stringArgs.put("benefits", "");
        stringArgs.put("redirectIp", "");
        stringArgs.put("isLocalDns", "");
        stringArgs.put("httpdnsResult", "");
        stringArgs.put("redirectUrl", "");
        stringArgs.put("cloudType", "");
        stringArgs.put("cloudNode", "");
        stringArgs.put("strategyInfo", "");
        stringArgs.put("downgrade", "");
        doubleArgs.put("firstMBTime", Double.valueOf(0.0d));
        doubleArgs.put("content-length", Double.valueOf(0.0d));
        doubleArgs.put("downloadSize", Double.valueOf(0.0d));
        doubleArgs.put("dnsTime", Double.valueOf(0.0d));
        doubleArgs.put("redirectTime", Double.valueOf(0.0d));
        doubleArgs.put("connectTime", Double.valueOf(0.0d));
        doubleArgs.put("handshakeTime", Double.valueOf(0.0d));
        doubleArgs.put("transferTime", Double.valueOf(0.0d));
        doubleArgs.put("speed", Double.valueOf(0.0d));
        doubleArgs.put("contentType", Double.valueOf(0.0d));
        doubleArgs.put("downloadTime", Double.valueOf(0.0d));
        doubleArgs.put("wifiInfo", Double.valueOf(0.0d));
        doubleArgs.put("cronet_rtt", Double.valueOf(0.0d));
        doubleArgs.put("cronet_speed", Double.valueOf(0.0d));
    }

    /**
     * Registers the connect_statistics schema once per process, taking dimensions from the string
     * keys and measures from the number keys of that first call. It then commits the values and
     * posts on_connect_status_data_sent with the two maps as arg1 and arg2. playerContext must be
     * non-null; that holds for calls from onPlayerInfo, because only instances constructed with a
     * context are registered for events.
     */
    public final void commitConnectStatistic(Map<String, String> stringArgs, Map<String, Double> doubleArgs) {
        Logger2.log("TAG", "commitConnectStatistic begin");
        if (!connectStatsCommitted) {
            Set<String> dimens = new LinkedHashSet();
            if (stringArgs.size() > 0) {
                dimens.addAll(stringArgs.keySet());
            }
            Set<String> measures = new LinkedHashSet();
            if (doubleArgs.size() > 0) {
                measures.addAll(doubleArgs.keySet());
            }
            UtProxy.Holder.instance.register("vpm", "connect_statistics", measures, dimens);
            connectStatsCommitted = true;
        }
        UtProxy.Holder.instance.commit("vpm", "connect_statistics", stringArgs, doubleArgs);
        Logger2.log("DataUsageAnalysisManager", "commitConnectStatistic:" + hashCode() + ",,," + stringArgs.toString() + ",,," + doubleArgs.toString());
        Event event = new Event("kubus://player/notification/on_connect_status_data_sent");
        Map<String, Object> data = new HashMap();
        data.put("arg1", stringArgs);
        data.put("arg2", doubleArgs);
        event.data = data;
        this.playerContext.getEventBus().post(event);
    }

    /**
     * Runs on the player looper for messages 100 and 101; any other code, and every message after
     * release, is ignored. Both cases end by scheduling the next message 100 one minute out, so
     * the cycle continues until destroy empties the queue.
     */
    public static void handleUploadMessage(DataUsageAnalysisManager dataUsageAnalysisManager, Message msg) {
        DataUsageAnalysisManager dataUsageAnalysisManager2 = dataUsageAnalysisManager;
        Message message = msg;
        if (message != null && !dataUsageAnalysisManager2.released) {
            Message msg2;
            int arg;
            switch (message.what) {
                case 100:
                    arg = message.arg1;
                    if (DebugConfig.isDebug()) {
                        Logger2.log("DataUsageAnalysisManager", "updateDataUsageInfo");
                    }
                    int arg2 = arg;
                    // Clearing first keeps a previous cycle's keys out of this one, for example
                    // the video fields when the player is gone.
                    dataUsageAnalysisManager2.dataStrings.clear();
                    dataUsageAnalysisManager2.downloadSizes.clear();
                    Logger2.log("DataUsageAnalysisManager", "collectPlayerData begin");
                    // mediaType is "1" for LIVE and "0" for VOD.
                    dataUsageAnalysisManager2.dataStrings.put("mediaType", dataUsageAnalysisManager2.dataMode == DataUsageAnalyzer.DataMode.LIVE ? "1" : "0");
                    if (!(dataUsageAnalysisManager2.playerContext == null || dataUsageAnalysisManager2.playerContext.getPlayer() == null)) {
                        SdkVideoInfo sdkVideoInfo = dataUsageAnalysisManager2.playerContext.getPlayer().getVideoInfo();
                        if (sdkVideoInfo != null) {
                            dataUsageAnalysisManager2.dataStrings.put("vid", sdkVideoInfo.getVideoId());
                            dataUsageAnalysisManager2.dataStrings.put("showid", sdkVideoInfo.getEncodeId());
                            dataUsageAnalysisManager2.dataStrings.put("videoFormat", FormatUtils.formatVideoFormat(sdkVideoInfo.currentStreamType, sdkVideoInfo.dolbyStreamType));
                            dataUsageAnalysisManager2.dataStrings.put("streamType", sdkVideoInfo.currentStream != null ? String.valueOf(sdkVideoInfo.currentStream.streamType) : "null");
                            dataUsageAnalysisManager2.dataStrings.put("psid", sdkVideoInfo.getPsid());
                            if (sdkVideoInfo.playInfo != null) {
                                dataUsageAnalysisManager2.dataStrings.put("p2pCode", sdkVideoInfo.playInfo.extraParams.get("p2pCode") != null ? sdkVideoInfo.playInfo.extraParams.get("p2pCode") : "");
                                dataUsageAnalysisManager2.dataStrings.put("feedType", MiscUtils.newBuilder("").append(sdkVideoInfo.playInfo.getDouble("feedMode", 0.0d)).toString());
                            }
                        }
                        if (!(dataUsageAnalysisManager2.playerContext == null || dataUsageAnalysisManager2.playerContext.getPlayer() == null)) {
                            // bufferMonitor is set from player info key 8 only when that string is
                            // non-empty and contains '='.
                            String bufferInfo = dataUsageAnalysisManager2.playerContext.getPlayer().getPlayerInfoByKey(8);
                            if (!TextUtils.isEmpty(bufferInfo) && bufferInfo.contains("=")) {
                                dataUsageAnalysisManager2.dataStrings.put("bufferMonitor", MiscUtils.substringAfter(bufferInfo, "=", 1));
                            }
                        }
                        String dataInfo = null;
                        if (!(dataUsageAnalysisManager2.playerContext == null || dataUsageAnalysisManager2.playerContext.getPlayer() == null)) {
                            dataInfo = dataUsageAnalysisManager2.playerContext.getPlayer().getPlayerInfoByKey(7);
                        }
                        if (dataInfo != null) {
                            // Key 7 must list the cumulative counters in exactly this order with
                            // digits only, e.g.
                            // "cdn=1500;p2p=0;curl=20;cronet_quic=0;cronet_http=0"; find() allows
                            // other text around the match. Without a match no deltas are recorded
                            // and the previous counters keep their values.
                            Matcher matcher = Pattern.compile("cdn=(\\d+);p2p=(\\d+);curl=(\\d+);cronet_quic=(\\d+);cronet_http=(\\d+)").matcher(dataInfo);
                            if (matcher.find()) {
                                Logger2.log("DataUsageAnalysisManager", "collectPlayerData add data");
                                double newCdnSize = Double.parseDouble(matcher.group(1));
                                double newPcdnSize = Double.parseDouble(matcher.group(2));
                                double newCurlSize = Double.parseDouble(matcher.group(3));
                                double newCronetQuicSize = Double.parseDouble(matcher.group(4));
                                double newCronetHttpSize = Double.parseDouble(matcher.group(5));
                                // Each delta is the bytes since the last collection, and a total
                                // smaller than the previous one is treated as a restarted counter
                                // and counted whole. Example: previous 1000 and new 1500 give 500,
                                // while previous 1000 and new 300 give 300.
                                dataUsageAnalysisManager2.downloadSizes.put("CDNDownloadSize", Double.valueOf(newCdnSize >= dataUsageAnalysisManager2.prevCdnSize ? newCdnSize - dataUsageAnalysisManager2.prevCdnSize : newCdnSize));
                                dataUsageAnalysisManager2.downloadSizes.put("PCDNDownloadSize", Double.valueOf(newPcdnSize >= dataUsageAnalysisManager2.prevPcdnSize ? newPcdnSize - dataUsageAnalysisManager2.prevPcdnSize : newPcdnSize));
                                dataUsageAnalysisManager2.downloadSizes.put("CurlDownloadSize", Double.valueOf(newCurlSize >= dataUsageAnalysisManager2.prevCurlSize ? newCurlSize - dataUsageAnalysisManager2.prevCurlSize : newCurlSize));
                                dataUsageAnalysisManager2.downloadSizes.put("CronetQuicDownloadSize", Double.valueOf(newCronetQuicSize >= dataUsageAnalysisManager2.prevCronetQuicSize ? newCronetQuicSize - dataUsageAnalysisManager2.prevCronetQuicSize : newCronetQuicSize));
                                dataUsageAnalysisManager2.downloadSizes.put("CronetHttpDownloadSize", Double.valueOf(newCronetHttpSize >= dataUsageAnalysisManager2.prevCronetHttpSize ? newCronetHttpSize - dataUsageAnalysisManager2.prevCronetHttpSize : newCronetHttpSize));
                                // These are stored only after all five deltas are computed, so the
                                // next cycle diffs against these totals.
                                dataUsageAnalysisManager2.prevCdnSize = newCdnSize;
                                dataUsageAnalysisManager2.prevPcdnSize = newPcdnSize;
                                dataUsageAnalysisManager2.prevCurlSize = newCurlSize;
                                dataUsageAnalysisManager2.prevCronetQuicSize = newCronetQuicSize;
                                dataUsageAnalysisManager2.prevCronetHttpSize = newCronetHttpSize;
                            }
                        }
                    }
                    // Hands the collected player data to the analyzer, per data mode
                    DataUsageAnalyzer analyzer = DataUsageAnalyzer.SingletonHolder.INSTANCE;
                    DataUsageAnalyzer.DataMode mode = dataUsageAnalysisManager2.dataMode;
                    Map<String, String> strings = dataUsageAnalysisManager2.dataStrings;
                    Map<String, Double> sizes = dataUsageAnalysisManager2.downloadSizes;
                    // playerDataLock guards the analyzer's accumulated totals, which every manager
                    // instance adds into.
                    synchronized (analyzer.playerDataLock) {
                        if (mode == DataUsageAnalyzer.DataMode.VOD) {
                            // The mode is marked as reported even when this cycle's data turns out
                            // to be empty.
                            analyzer.vodReported = true;
                            if (strings != null && sizes != null) {
                                boolean empty = true;
                                // A cycle counts as empty when every delta is 0 or no delta was
                                // recorded; then neither the totals nor the identity fields
                                // change.
                                for (Double size : sizes.values()) {
                                    if (size.doubleValue() != 0.0d) {
                                        empty = false;
                                        break;
                                    }
                                }
                                if (empty) {
                                    Logger.log("DataUsageAnalyzer", "setPlayerData --> empty data.");
                                } else {
                                    // Deltas are added to running totals, and a missing key adds
                                    // 0. The identity fields below are overwritten only with
                                    // non-null values, so the last known video stays recorded.
                                    analyzer.vodCdnSize += sizes.get("CDNDownloadSize") != null ? sizes.get("CDNDownloadSize").doubleValue() : 0.0d;
                                    analyzer.vodPcdnSize += sizes.get("PCDNDownloadSize") != null ? sizes.get("PCDNDownloadSize").doubleValue() : 0.0d;
                                    analyzer.vodCurlSize += sizes.get("CurlDownloadSize") != null ? sizes.get("CurlDownloadSize").doubleValue() : 0.0d;
                                    analyzer.vodCronetQuicSize += sizes.get("CronetQuicDownloadSize") != null ? sizes.get("CronetQuicDownloadSize").doubleValue() : 0.0d;
                                    analyzer.vodCronetHttpSize += sizes.get("CronetHttpDownloadSize") != null ? sizes.get("CronetHttpDownloadSize").doubleValue() : 0.0d;
                                    if (strings.get("vid") != null) {
                                        analyzer.vodVid = strings.get("vid");
                                    }
                                    if (strings.get("showid") != null) {
                                        analyzer.vodShowId = strings.get("showid");
                                    }
                                    if (strings.get("videoFormat") != null) {
                                        analyzer.vodVideoFormat = strings.get("videoFormat");
                                    }
                                    if (strings.get("streamType") != null) {
                                        analyzer.vodStreamType = strings.get("streamType");
                                    }
                                    if (strings.get("psid") != null) {
                                        analyzer.vodPsid = strings.get("psid");
                                    }
                                    if (strings.get("p2pCode") != null) {
                                        analyzer.vodP2pCode = strings.get("p2pCode");
                                    }
                                    if (strings.get("feedType") != null) {
                                        analyzer.vodFeedType = strings.get("feedType");
                                    }
                                    if (strings.get("bufferMonitor") != null) {
                                        analyzer.vodBufferMonitor = strings.get("bufferMonitor");
                                    }
                                }
                            }
                        } else if (mode == DataUsageAnalyzer.DataMode.LIVE) {
                            // Applies the same accumulation to the live totals and fields;
                            // bufferMonitor is not copied in this mode.
                            analyzer.liveReported = true;
                            if (strings != null && sizes != null) {
                                boolean empty = true;
                                for (Double size : sizes.values()) {
                                    if (size.doubleValue() != 0.0d) {
                                        empty = false;
                                        break;
                                    }
                                }
                                if (empty) {
                                    Logger.log("DataUsageAnalyzer", "setPlayerData --> empty data.");
                                } else {
                                    analyzer.liveCdnSize += sizes.get("CDNDownloadSize") != null ? sizes.get("CDNDownloadSize").doubleValue() : 0.0d;
                                    analyzer.livePcdnSize += sizes.get("PCDNDownloadSize") != null ? sizes.get("PCDNDownloadSize").doubleValue() : 0.0d;
                                    analyzer.liveCurlSize += sizes.get("CurlDownloadSize") != null ? sizes.get("CurlDownloadSize").doubleValue() : 0.0d;
                                    analyzer.liveCronetQuicSize += sizes.get("CronetQuicDownloadSize") != null ? sizes.get("CronetQuicDownloadSize").doubleValue() : 0.0d;
                                    analyzer.liveCronetHttpSize += sizes.get("CronetHttpDownloadSize") != null ? sizes.get("CronetHttpDownloadSize").doubleValue() : 0.0d;
                                    if (strings.get("vid") != null) {
                                        analyzer.liveVid = strings.get("vid");
                                    }
                                    if (strings.get("showid") != null) {
                                        analyzer.liveShowId = strings.get("showid");
                                    }
                                    if (strings.get("videoFormat") != null) {
                                        analyzer.liveVideoFormat = strings.get("videoFormat");
                                    }
                                    if (strings.get("streamType") != null) {
                                        analyzer.liveStreamType = strings.get("streamType");
                                    }
                                    if (strings.get("psid") != null) {
                                        analyzer.livePsid = strings.get("psid");
                                    }
                                    if (strings.get("p2pCode") != null) {
                                        analyzer.liveP2pCode = strings.get("p2pCode");
                                    }
                                    if (strings.get("feedType") != null) {
                                        analyzer.liveFeedType = strings.get("feedType");
                                    }
                                }
                            }
                        }
                    }
                    // arg1 = 1 comes only from onPlayerRelease. The counters are zeroed after the
                    // final deltas are added, so the next playback's first totals count in full.
                    if (arg2 == 1) {
                        Logger2.log("DataUsageAnalysisManager", "resetPrevData");
                        dataUsageAnalysisManager2.prevCdnSize = 0.0d;
                        dataUsageAnalysisManager2.prevPcdnSize = 0.0d;
                        dataUsageAnalysisManager2.prevCurlSize = 0.0d;
                        dataUsageAnalysisManager2.prevCronetHttpSize = 0.0d;
                        dataUsageAnalysisManager2.prevCronetQuicSize = 0.0d;
                    }
                    msg2 = Message.obtain();
                    msg2.what = 100;
                    msg2.arg1 = 0;
                    if (dataUsageAnalysisManager2.handler != null) {
                        dataUsageAnalysisManager2.handler.removeCallbacksAndMessages(Integer.valueOf(100));
                        // Queues the next collection in 60000 ms, which keeps the once-a-minute
                        // cycle going.
                        dataUsageAnalysisManager2.handler.sendMessageDelayed(msg2, 60000);
                        break;
                    } else {
                        return;
                    }
                case 101:
                    if (DebugConfig.isDebug()) {
                        Logger2.log("DataUsageAnalysisManager", "initDataUsageInfo");
                    }
                    // Initial setup requested by the constructor: zeroing the previous counters
                    // makes the first collection count the player's totals in full.
                    Logger2.log("DataUsageAnalysisManager", "resetPrevData");
                    dataUsageAnalysisManager2.prevCdnSize = 0.0d;
                    dataUsageAnalysisManager2.prevPcdnSize = 0.0d;
                    dataUsageAnalysisManager2.prevCurlSize = 0.0d;
                    dataUsageAnalysisManager2.prevCronetHttpSize = 0.0d;
                    dataUsageAnalysisManager2.prevCronetQuicSize = 0.0d;
                    msg2 = Message.obtain();
                    msg2.what = 100;
                    msg2.arg1 = 0;
                    if (dataUsageAnalysisManager2.handler != null) {
                        // Clears everything already queued on this handler before scheduling the
                        // first collection one minute out.
                        dataUsageAnalysisManager2.handler.removeCallbacksAndMessages(null);
                        dataUsageAnalysisManager2.handler.sendMessageDelayed(msg2, 60000);
                        break;
                    } else {
                        return;
                    }
            }
        }
    }

    /**
     * Stops the cycle: released turns every later message into a no-op, and the queue is emptied.
     * Errors while clearing the queue are only logged.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerDestroy(Event event) {
        if (DebugConfig.isDebug()) {
            Logger2.log("DataUsageAnalysisManager", "onPlayerDestroy");
        }
        this.released = true;
        try {
            if (this.handler != null) {
                if (DebugConfig.isDebug()) {
                    Logger2.log("DataUsageAnalysisManager", "onPlayerDestroy destroy mhandler");
                }
                this.handler.removeCallbacksAndMessages(null);
            }
        } catch (Throwable throwable) {
            Logger2.log("DataUsageAnalysisManager", MiscUtils.newBuilder("quit exception:").append(throwable.getMessage()).toString());
            throwable.printStackTrace();
        }
    }

    /**
     * Holds the manager weakly so queued messages do not keep it alive; once the manager is
     * collected, its messages are dropped. Exceptions (not Errors) from handleUploadMessage are
     * swallowed. If one is thrown before the rescheduling step, no next collection is queued.
     */
    public static class WeakHandler extends Handler {
        public WeakReference<DataUsageAnalysisManager> managerRef;

        public WeakHandler(Looper looper, DataUsageAnalysisManager dataUsageAnalysisManager) {
            super(looper);
            this.managerRef = new WeakReference(dataUsageAnalysisManager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (this.managerRef != null && this.managerRef.get() != null) {
                    DataUsageAnalysisManager.handleUploadMessage(this.managerRef.get(), msg);
                }
            } catch (Exception e) {
            }
        }
    }
}
