/*
 * Tracks one playback session for monitoring: it records when the play begins and ends, chooses an
 * error code on error or stop, and sends end-of-play subtitle, abnormal-summary, performance and
 * ABR reports. The constructor builds a set of helper trackers and hands each one this instance.
 * Values are read from three places: the PlayerConfigHolder session store, the optional
 * PlayEventBus delegate, and the EventTracker2 config with its player core. onError and onStop
 * call startPlay, which records a single "begin" at the stage reached, and then may call endVv.
 * endVv reports only after a stage-2 start with a delegate attached, and only once. onEvent
 * forwards every event to the listener list it shares with the tracker.
 */
package app.params;

import android.content.Context;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.player.core2.CachePlayer;
import app.player.core2.ProgressInfo;
import app.player.monitor.flags.MonitorFlags;
import ad.tracking.AdPlayRecord;
import ad.tracking.AdPlayTracker;
import ad.tracking.AdTrackingManager;
import app.media.monitor.EventTracker2;
import app.monitor.MonitorEvent;
import app.monitor.MonitorListener;
import app.perf.PerformanceTrackerBase;
import app.media.monitor.PlayEventBus;
import app.perf.PlayerConfigHolder;
import player.core2.PlayInfoSource;
import app.media.monitor.subtitle.SubtitleInfo;
import app.media.monitor.table.TableRecord;
import app.media.monitor.params.event.PlayEventHelper;
import app.media.monitor.params.seek.SeekMonitor;
import app.media.monitor.params.quality.QualityMonitor;
import app.media.monitor.stats.StatsParser;
import com.youku.media.arch.instruments.utils.RemoteLogger;
import com.youku.vpm.PlayTimeTrack;
import com.youku.vpm.data.ExtraMap;
import com.youku.vpm.data.ExtrasInfo;
import com.youku.vpm.data.ExtrasNetm3sInfo;
import com.youku.vpm.data.ExtrasPlayerInfo;
import com.youku.vpm.data.ExtrasVideoInfo;
import com.youku.vpm.framework.TableBuilder;
import com.youku.vpm.framework.TableId;
import vip.action.VipActionHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implements MonitorEvent, so helper trackers can push events back through onEvent, and the same
 * instance is passed to every listener.
 */
public class PlayTrackerImpl implements MonitorEvent {
    public final Context context;
    public final PlayerConfigHolder sessionSource;
    public final EventTracker2 config;
    /**
     * The same list object as tracker.listeners, so listeners the tracker adds later are still
     * reached by onEvent.
     */
    public final List<MonitorListener> listeners;

    /**
     * Random UUID created once per instance in the constructor and sent as "vvId" in the subtitle
     * report.
     */
    public final String vvId;
    /**
     * Guard read by startPlay, so the "begin" record and the stage choice happen only on the first
     * call.
     */
    public volatile boolean started;
    /**
     * Set only after the begin record is written; endVv refuses to report before it is true.
     */
    public volatile boolean begun;
    /**
     * Read by onError and onStop; together with playStarted it selects stage 0 (not prepared), 1
     * (prepared but not playing) or 2 (playing).
     */
    public boolean prepared;
    public String playSession;
    public boolean playStarted = false;

    /**
     * Set on the first reporting pass of endVv so the end reports run at most once.
     */
    public volatile boolean vvEnded;
    /**
     * Holds the player's end info under the string key "-1" as "k=v;k=v" text, parsed by endVv and
     * onEvent.
     */
    public final Map<String,String> vvEndInfo = new ConcurrentHashMap();
    /**
     * Stays -1 until startPlay stores 0, 1 or 2; endVv reports only when it is 2.
     */
    public volatile int playStage = -1;

    /**
     * Carries the current error code and the preloaded play info. It is a ConcurrentHashMap, which
     * rejects null values, so writers remove keys instead of storing null.
     */
    public final Map<String,String> errorParams = new ConcurrentHashMap();

    public final AdTrackingManager bufferState;
    public final VvTracker vvTracker;
    public final SeekMonitor seekMonitor;
    public final QualityMonitor qualityMonitor;
    /**
     * Stays null unless the player config value "enablePlayPerformance" is exactly "1"; endVv
     * checks for null before reporting.
     */
    public PerformanceTracker performTracker;
    public final PlayerPerformanceTracker switchMonitor;
    public final DownloaderPerformanceTracker summaryTracker;
    public final ErrorTracker errorTracker;
    public final PlayTimeTrack playTimeTrack;
    public final ParamMatcher formatMerger;
    public final PlayEventHelper extrasMonitor;

    public NumericRecord pageTracker;

    /**
     * When non-null this is the preferred source for live play info; several getters fall back to
     * sessionSource, or return null, without it.
     */
    public PlayEventBus playerDelegate;

    /** "playing", "seeking" ... as the play last was. */
    public volatile String playState = "playing";
    /** Play time counted once per wall-clock second: duration holds the last second, position the ms. */
    public final ProgressInfo playTimeCounter = new ProgressInfo();

    /**
     * Java runs field initializers such as preloadKeys, tableBuilder and eventIndex before this
     * body, so they are already set when the helpers are built and when the preload loop runs.
     */
    public PlayTrackerImpl(Context context, PlayerConfigHolder source, EventTracker2 tracker) {
        this.context = context;
        playTimeTrack = new PlayTimeTrack(source);
        config = tracker;
        sessionSource = source;
        listeners = tracker.listeners;
        extrasMonitor = new PlayEventHelper(this);
        // reporters and gather module
        errorTracker = new ErrorTracker(this);
        vvTracker = new VvTracker(this);
        pageTracker = new NumericRecord(this);
        bufferState = new AdTrackingManager(this);
        qualityMonitor = new QualityMonitor(this);
        seekMonitor = new SeekMonitor(this);
        switchMonitor = new PlayerPerformanceTracker(this);
        summaryTracker = new DownloaderPerformanceTracker(this);
        formatMerger = new ParamMatcher();
        // Requires the tracker's player core to be a CachePlayer; any value other than exactly
        // "1", including null, leaves performance tracking off.
        if("1".equals(((CachePlayer) tracker.playerCore).getConfigValue("enablePlayPerformance", null))) {
            performTracker = new PerformanceTracker(this);
        }
        vvId = UUID.randomUUID().toString();

        // Copies "preloadInfo" and "playFrom" from the session store into errorParams; a missing
        // key is removed rather than stored, through putPlayInfo.
        for (String key : preloadKeys) {
            putPlayInfo(key, source.getString(key, null));
        }
    }




    /**
     * Instance field, but its initializer runs before the constructor body, so the loop above
     * already sees both keys.
     */
    public final String[] preloadKeys = {"preloadInfo","playFrom"};


    /**
     * Fills four serialized extras strings for the caller's map. The callback receives the
     * ExtrasInfo object before toString is called, so it sees the object before it becomes the
     * "extras" string. The other three objects are built from the same from value.
     */
    public void fillExtras(String from, Map<String, String> map, PerformanceTrackerBase.ExtrasCallback callback) {
        ExtraMap extras = new ExtrasInfo(this, from);
        if (callback != null){
            callback.accept("extras", extras);
        }
        map.put("extras", extras.toString());

        map.put("extras_player_info", new ExtrasPlayerInfo(this, from).toString());
        map.put("extras_video_info", new ExtrasVideoInfo(this, from).toString());
        map.put("extras_netm3s_info", new ExtrasNetm3sInfo(this, from).toString());
    }

    /**
     * Delegate first; only when no delegate is attached does it read the session store with the
     * same default.
     */
    public String getPlayInfo(String key, String defaultValue) {
        return playerDelegate != null ? playerDelegate.getString(key, defaultValue): this.sessionSource.getString(key, defaultValue);
    }

    /**
     * Without a delegate this returns null and never falls back to the session store.
     */
    public String getRawInfo(String key) {
        return playerDelegate != null ? playerDelegate.getString(key, null): null;
    }

    /**
     * Equivalent to a get with a default, because the concurrent map cannot hold null values.
     */
    public String getVvEndInfo(String key, String defaultValue) {
        return vvEndInfo.containsKey(key) ? vvEndInfo.get(key) : defaultValue;
    }

    public double getSpeedRate() {
        return vvTracker.speed.value;
    }

    /**
     * Reads "progress" from the delegate; no delegate, an empty value or an unparsable value gives
     * 0.0.
     */
    public double getProgress() {
        return getDoubleFromPlayer("progress", 0.0);
    }

    public String getPlayerSource() {
        return config.getString("playerSource");
    }

    /**
     * Falls back to "net" when neither the delegate nor the session store supplies "playWay".
     */
    public String getPlayWay() {
        return getPlayInfo("playWay", "net");
    }

    /**
     * Only the exact string "1" counts; null or any other value means not external, and reports
     * are then allowed.
     */
    public boolean isExternal() {
        return "1".equals(config.getString("isExternal"));
    }

    public String getSessionId() {
        return sessionSource.getString("sessionId", null);
    }

    public TableBuilder tableBuilder = new TableBuilder();

    /**
     * Looks the table up in the builder's map; an id with no table gives whatever that map returns
     * for a missing key.
     */
    public TableRecord getTable(TableId tableId) {
        return tableBuilder.a.get(tableId);
    }

    /**
     * Starts at -1 so the first nextEventIndex call returns 0, then 1, 2 and so on.
     */
    public int eventIndex = -1;

    public int nextEventIndex() {
        return ++eventIndex;
    }

    /**
     * Reads from the delegate when present, otherwise from the session store, passing null as the
     * store default in both cases.
     */
    public String getPlayInfoString(String key, String defaultValue) {
        return playerDelegate != null ? playerDelegate.getString(key, null) : sessionSource.getString(key, null);
    }

    /**
     * Parses the delegate's value, for example "1.5" gives 1.5. No delegate, an empty string, or a
     * parse failure such as "abc" keeps defaultValue.
     */
    public double getDoubleFromPlayer(String key, double defaultValue) {
        double value = defaultValue;
        try {
            if (playerDelegate != null) {
                String str = playerDelegate.getString(key, null);
                if(!TextUtils.isEmpty(str)) {
                    value = Double.parseDouble(str);
                }
            }
        } catch (Exception ex) {

        }
        return value;
    }

    /**
     * Same parsing rules as getDoubleFromPlayer, but reads the session store, so it works without
     * a delegate.
     */
    public double getDoubleFromStore(String key, double defaultValue) {
        double value;
        String intStr = this.sessionSource.getString(key, null);
        if (TextUtils.isEmpty(intStr)) {
            value = defaultValue;
        } else {
            try {
                value = Double.parseDouble(intStr);
            } catch (Exception ex) {
                ex.getStackTrace();
                value = defaultValue;
            }
        }
        return value;
    }

    /**
     * Reads from the player core's config values, cast to CachePlayer; an empty value or a parse
     * failure keeps defaultValue.
     */
    public double getDoubleFromConfig(String key, double defaultValue) {
        double value = defaultValue;
        String intStr = ((CachePlayer)config.playerCore).getConfigValue(key, null);
        if (TextUtils.isEmpty(intStr)) {
        } else {
            try {
                value = Double.parseDouble(intStr);
            } catch (Exception ex) {
            }
        }
        return value;
    }

    /**
     * The error code is stored before startPlay. The stage chosen here takes effect only if
     * startPlay has not run yet, because startPlay ignores later calls.
     */
    public void onError(int errorCode, String msg) {
        errorParams.put("errorCode", ""+errorCode);
        if (!prepared) {
            startPlay(0);
        } else if (!playStarted) {
            startPlay(1);
        } else {
            startPlay(2);
        }
        // Runs after startPlay, so the begin record comes before the error report; endVv is last
        // and sends end reports only for a stage-2 play.
        errorTracker.report(errorCode, msg);
        bufferState.checkAdError(errorCode);
        extrasMonitor.reportEvent("blocked", -1, -1, null);

        endVv("error");
    }

    /**
     * Checks run in a fixed order and the first match returns. Not prepared gives -998 at stage 0.
     * Impairment type 1 or 5 gives -995. Never started gives -997, or -990 for DLNA. Only a play
     * that started reaches endVv, with -991 as the default code. Early returns never call endVv.
     */
    public void onStop(final String stopFrom) {
        // close the pending ad play record
        AdPlayTracker adPlayTracker = bufferState.playTracker;
        // The current record is taken and cleared before end() is called, so a second onStop finds
        // null and does not end the same record again.
        AdPlayRecord temp = adPlayTracker.current;
        adPlayTracker.current = null;
        if(temp != null) {
            temp.playCode = "stop";
            temp.end();
        }

        // Records the stop source on the error tracker before any report is made, so each of the
        // branches below carries it.
        errorTracker.reason = stopFrom;
        boolean notPrepare = !prepared;
        if (notPrepare) {
            errorParams.put("errorCode","-998");
            errorTracker.report(-998, null);
            startPlay(0);
            return;
        }
        int impairmentType = bufferState.impairmentType;
        boolean sliceBlocked = impairmentType == 1;
        if (sliceBlocked){
            errorParams.put("errorCode","-995");
            errorTracker.report(-995, null);
            startPlay(1);
            return;
        }
        // Impairment type 5 takes the same -995 path as a blocked slice, at stage 1.
        boolean hasExperiencedError = impairmentType == 5;
        if (hasExperiencedError){
            errorParams.put("errorCode","-995");
            errorTracker.report(-995, null);
            startPlay(1);
            return;
        }
        boolean neverPlayed = !playStarted;
        if (neverPlayed){
            String isDlna = sessionSource.getString("isDlna", null);
            int errorCode = -997;
            if ("1".equals(isDlna)) errorCode = -990;
            // The mapped message replaces the raw code in errorParams; when the mapping gives null
            // the key is removed, because the concurrent map cannot hold null.
            String errCode = MiscUtils.getErrorMessage(errorCode, "");
            if (errCode != null) errorParams.put("errorCode", errCode);
            else errorParams.remove("errorCode");
            errorTracker.report(errorCode, null);
            startPlay(1);
            return;
        }
        // Starts at -991 and is refined: impairment type 2 gives -992; otherwise the error
        // tracker's last action "seek" gives -993 and "net" gives -994.
        int errorCode = -991;
        boolean stuckByLongTime = impairmentType == 2;
        if (stuckByLongTime) {
            errorCode = -992;
        } else {
            String lastAction = errorTracker.lastAction;
            boolean stuckAfterSeek = "seek".equals(lastAction);
            if (stuckAfterSeek) {
                errorCode = -993;
            } else {
                boolean stuckAfterConnect = "net".equals(lastAction);
                if (stuckAfterConnect) {
                    errorCode = -994;
                }
            }
        }
        String errCode = MiscUtils.getErrorMessage(errorCode, "");
        if (errCode != null) errorParams.put("errorCode", errCode);
        else errorParams.remove("errorCode");
        errorTracker.report(errorCode, null);
        // Only this path ends the vv. It does not call startPlay, so endVv reports only if an
        // earlier startPlay set stage 2.
        endVv(stopFrom);
    }

    /**
     * Does nothing while the config is disabled. Otherwise only the first call clears vvActive,
     * stores the stage, records the begin time and writes the "begin" record. begun is set after
     * that record, so endVv cannot pass its check first.
     */
    public void startPlay(int type) { // type 0 - 1 - 2
        if (!config.enabled) return;
        if (!started) {
            started = true;
            config.vvActive = false;
            playStage = type;
            vvTracker.beginTime = VipActionHelper.currentTime();
            vvTracker.record("begin", type);
            begun = true;

        }
    }

    /**
     * Reporting needs stage 2, an attached delegate, begun set, and vvEnded still false; any other
     * state returns silently. In order it fetches end info, records "end", sends the subtitle
     * report, the abnormal summary and then the performance report.
     */
    public void endVv(final String name) {
        boolean should = playStage == 2 && playerDelegate!=null;
        if (should && begun) {
            if (!vvEnded) {
                vvEnded = true;
                long lTs =  System.currentTimeMillis();
                // Built before the timing starts; it is used only as the prefix of the log line
                // when end info is found.
                String info = MiscUtils.concatText("onVVEnd is from ", name);
                PlayInfoSource core = config.playerCore;
                if (!vvEndInfo.containsKey(-1) && core != null) {
                    // Asks the player core for its end info with -1 and keeps it under the string
                    // key "-1" only when it is non-empty.
                    String s = ((CachePlayer)core).getEndInfo(-1);
                    if (!TextUtils.isEmpty(s)) {
                        vvEndInfo.put("-1", s);
                        RemoteLogger.log("[KeyFlow][VPM]", info + " mVVEndInfo: " + s);
                    }
                }
                // Elapsed milliseconds for fetching the end info. It is stored in playTimeTrack as
                // "getPlayInfoTs" and so is copied into the subtitle extras below.
                lTs = System.currentTimeMillis() - lTs;
                playTimeTrack.d("getPlayInfoTs", lTs);
                String endInfo = vvEndInfo.get("-1");
                // The "end" record is written before the reports that follow, whether or not they
                // are sent.
                vvTracker.record("end", 0);
                // subtitle stats go out for international playback or when the player reports hasSubtitle=0
                PlayEventBus delegate = vvTracker.playTracker.playerDelegate;
                final boolean accept = "1".equalsIgnoreCase(vvTracker.playTracker.config.getString("isInternational"))
                        ||
                        "0".equals(delegate != null ? delegate.getString("hasSubtitle", "1") : "1");
                if (accept)
                {
                    ConfigHolder holder = vvTracker.configHolder;
                    Map<String,String> stringPart = new LinkedHashMap<>();
                    Map<String,Double> numbers = new LinkedHashMap<>();

                    PlayTrackerImpl plato = holder.environment;
                    // basePart
                    stringPart.put("mediaType", plato.sessionSource.getString("mediaType", "0"));
                    stringPart.put("playWay", plato.getPlayWay());
                    stringPart.put("playerSource", plato.getPlayerSource());
                    stringPart.put("playerCore", "axp");
                    stringPart.put("vvId", plato.vvId);

                    stringPart.put("vid", plato.getPlayInfoString("vid", null));
                    stringPart.put("showId", plato.getRawInfo("showId"));
                    stringPart.put("psid", plato.getRawInfo("psid"));
                    stringPart.put("streamType", plato.sessionSource.getString("streamType", null));
                    // Player config "speedX" with default 1.0, turned into a string such as "1.0".
                    stringPart.put("speedX", String.valueOf(plato.getDoubleFromConfig("speedX", 1.0D)));

                    stringPart.put("subtitleType", plato.getPlayInfoString("extSubtitleType", null));
                    stringPart.put("subtitleCode", plato.sessionSource.getString("extSubtitleCode", null));
                    stringPart.put("subtitleUrl", plato.sessionSource.getString("extSubtitleUrl", null));
                    stringPart.put("subtitleList", plato.getRawInfo("subtitleList"));
                    stringPart.put("isSubtitleSoInited", plato.sessionSource.getString("isSubtitleSoInited", null));
                    stringPart.put("reqSubtitleCode", plato.sessionSource.getString("reqSubtitleCode", null));
                    stringPart.put("curSubtitleCode", plato.sessionSource.getString("curSubtitleCode", null));
                    stringPart.put("switchSubtitleCode", plato.sessionSource.getString("switchSubtitleCode", null));

                    ExtraMap map = new ExtraMap();

                    map.put("hasSubtitle", plato.getRawInfo("hasSubtitle"));


                    map.put("playFrom", plato.sessionSource.getString("playFrom", null));


                    // Copies every non-null timing entry, including getPlayInfoTs, into the extras
                    // map as decimal text.
                    if (plato.playTimeTrack != null) {
                        Set<Map.Entry<String, Long>> entries = plato.playTimeTrack.d.entrySet();
                        for(Map.Entry<String,Long> entry: entries) {
                            String key = entry.getKey();
                            Long value = entry.getValue();
                            if (value != null) {
                                map.put(key, ""+value);
                            }
                        }
                    }

                    stringPart.put("extras", map.toString());

                    //subtitle

                    String info1 = "oprSubtitleInfo";
                    // The player config string "oprSubtitleInfo" is parsed with "," between
                    // entries and "=" between key and value; each subtitle field below is copied
                    // by name from the parsed values.
                    SubtitleInfo subtitleInfo = new SubtitleInfo(holder.environment.config.getString(info1),",","=");

                    stringPart.put("subtitleRenderType", subtitleInfo.values.get("subtitleRenderType"));
                    stringPart.put("subtitlePtsOrigin", subtitleInfo.values.get("subtitlePtsOrigin"));
                    stringPart.put("subtitleAlignMode", subtitleInfo.values.get("subtitleAlignMode"));
                    stringPart.put("subtitlePosAlignment", subtitleInfo.values.get("subtitlePosAlignment"));
                    stringPart.put("subtitlePosMarginL", subtitleInfo.values.get("subtitlePosMarginL"));
                    stringPart.put("subtitlePosMarginR", subtitleInfo.values.get("subtitlePosMarginR"));
                    stringPart.put("subtitlePosMarginV", subtitleInfo.values.get("subtitlePosMarginV"));
                    stringPart.put("subtitleBgColor", subtitleInfo.values.get("subtitleBgColor"));
                    stringPart.put("subtitleStartTime", subtitleInfo.values.get("subtitleStartTime"));
                    stringPart.put("subtitleEndTime", subtitleInfo.values.get("subtitleEndTime"));
                    stringPart.put("subtitleRealPlayTime", subtitleInfo.values.get("subtitleRealPlayTime"));
                    stringPart.put("subtitleRealPlayRange", subtitleInfo.values.get("subtitleRealPlayRange"));
                    stringPart.put("subtitleTotalEventNum", subtitleInfo.values.get("subtitleTotalEventNum"));
                    stringPart.put("subtitleTotalShowEventNum", subtitleInfo.values.get("subtitleTotalShowEventNum"));
                    stringPart.put("subtitleShouldShowEventNum", subtitleInfo.values.get("subtitleShouldShowEventNum"));
                    stringPart.put("subtitleAvgShowTime", subtitleInfo.values.get("subtitleAvgShowTime"));
                    stringPart.put("subtitleAvgShouldShowTime", subtitleInfo.values.get("subtitleAvgShouldShowTime"));
                    stringPart.put("subtitleAvgRenderTime", subtitleInfo.values.get("subtitleAvgRenderTime"));
                    stringPart.put("subtitleDownloadTime", subtitleInfo.values.get("subtitleDownloadTime"));
                    stringPart.put("subtitleParseTime", subtitleInfo.values.get("subtitleParseTime"));
                    stringPart.put("subtitleIsHide", subtitleInfo.values.get("subtitleIsHide"));
                    stringPart.put("subtitleFontSize", subtitleInfo.values.get("subtitleFontSize"));
                    stringPart.put("subtitleSubFontSize", subtitleInfo.values.get("subtitleSubFontSize"));
                    stringPart.put("subtitleBuiltInAdNum", subtitleInfo.values.get("subtitleBuiltInAdNum"));
                    stringPart.put("subtitleBuiltInAdDuration", subtitleInfo.values.get("subtitleBuiltInAdDuration"));
                    stringPart.put("subtitleShowLineNum", subtitleInfo.values.get("subtitleShowLineNum"));
                    stringPart.put("subtitleSkipRangeNum", subtitleInfo.values.get("subtitleSkipRangeNum"));
                    stringPart.put("subtitleSkipTimeRange", subtitleInfo.values.get("subtitleSkipTimeRange"));
                    stringPart.put("subtitleRenderFps", subtitleInfo.values.get("subtitleRenderFps"));
                    stringPart.put("subtitleDownloadType", subtitleInfo.values.get("subtitleDownloadType"));
                    stringPart.put("subtitleIsApplyV4Style", subtitleInfo.values.get("subtitleIsApplyV4Style"));
                    stringPart.put("subtitleIsParseTextStyle", subtitleInfo.values.get("subtitleIsParseTextStyle"));
                    stringPart.put("subtitleV4StyleNum", subtitleInfo.values.get("subtitleV4StyleNum"));
                    stringPart.put("subtitleMd5", subtitleInfo.values.get("subtitleMd5"));
                    stringPart.put("subtitleIsLocal", subtitleInfo.values.get("subtitleIsLocal"));
                    stringPart.put("subtitleFileSize", subtitleInfo.values.get("subtitleFileSize"));
                    stringPart.put("subtitleAvgShouldShowTime", subtitleInfo.values.get("subtitleAvgShouldShowTime"));

                    // External plays build the map but send nothing. Otherwise it is logged and
                    // reported, MonitorFlags.subtitleReported is set once reportVpm returns true,
                    // and the same map goes to listeners as an "adPlay" event.
                    if (!plato.isExternal()) {
                        VipActionHelper.debugLogVpm("SubtitleTrack", stringPart, new HashMap<>());
                        if (VipActionHelper.reportVpm("subtitle", MonitorFlags.subtitleReported, stringPart, new HashMap<>())) {
                            MonitorFlags.subtitleReported = true;
                        }
                        holder.environment.onEvent("adPlay",stringPart,new HashMap<>());
                    }
                }

                PerformanceTrackerBase summary = this.summaryTracker;
                // The table's existing keys act as a whitelist for the parsing below; keys in the
                // end info that the table does not already hold are ignored.
                TableRecord record = summary.getTable(TableId.PLAY_ABNORMAL_SUMMARY);
                if (!TextUtils.isEmpty(endInfo)) {
                    String[] array = endInfo.split(";");

                    for (String temp : array) {
                        // Limit 2 keeps any later "=" in the value, so "a=b=c" gives key "a" and
                        // value "b=c"; an entry with no "=" is skipped.
                        String[] parts = temp.split("=", 2);
                        if(parts.length == 2) {
                            String k = parts[0];
                            String v = parts[1];
                            if (record.strings.containsKey(k) && !TextUtils.isEmpty(v)) {
                                record.strings.put(k,v);
                            }
                            if (record.doubles.containsKey(k)) {
                                record.doubles.put(k, StatsParser.toDouble(v));
                            }
                        }
                    }
                }
                Map<String,String> string = record.strings;
                Map<String, Double> numbers = record.doubles;
                // Unlike the subtitle report, the default here is 0 when the player config has no
                // usable "speedX".
                numbers.put("speedX", summary.environment.getDoubleFromConfig("speedX", 0));

                // reportVpm receives the current summaryReported flag, which is set to true once
                // it returns true; the debug log runs for every non-external play.
                if (!"1".equals(summary.environment.config.getString("isExternal"))) {
                    if (VipActionHelper.reportVpm("playAbnormalSummary", MonitorFlags.summaryReported, string, numbers)) {
                        MonitorFlags.summaryReported = true;
                    }
                    VipActionHelper.debugLogVpm("PlayAbnormalSummary", string, numbers);
                }
                if (performTracker != null) {
                    performTracker.reportPerformance();
                }
            }
        }
    }

    /**
     * Every event reaches the listeners at the end. Only an "onePlay" event with playType "end"
     * and non-empty end info first builds the ABR report.
     */
    public void onEvent(String type, Map<String,String> stringPart, Map<String,Double> numbers) {
        final MonitorListener.MonitorData values = new MonitorListener.MonitorData(stringPart,numbers);
        if ("onePlay".equals(type)) {
            String playType = values.get("playType");

            if("end".equals(playType)) {
                String endInfo = getVvEndInfo("-1", null);
                if (!TextUtils.isEmpty(endInfo)) {
                    String mediaType = values.get("mediaType");
                    String vid = values.get("vid");
                    String vvId = values.get("vvId");
                    String psid = values.get("psid");
                    String videoFormat = values.get("videoFormat");
                    String streamType = values.get("streamType");
                    String fileFormat = values.get("fileFormat");
                    String isVip = values.get("isVip");
                    String isCdn = values.get("isCDN");
                    StringBuilder formatter = new StringBuilder();
                    String key = values.get("extras_player_info");
                    // The formatter collects extra text in three steps: a player_version entry
                    // from extras_player_info, the netscore from wifiInfo, and HLSInfo fields from
                    // the end info. Each step passes appendMatching its own separators and spec.
                    formatMerger.appendMatching(key,"=",";",
                            MiscUtils.buildSpec("player_version","newArch="), formatter);

                    String extras = values.get("extras");
                    String network = "wifiInfo";
                    String value = null;
                    // Scans the ";" separated extras for the first non-empty "wifiInfo" value and
                    // stops there; with none found, value stays null.
                    if (extras != null) {
                        String [] parts = extras.split(";");
                        for(String part :parts) {
                            String [] kv = part.split("=",2);
                            if(kv.length==2) {
                                String k = kv[0];
                                String v = kv[1];
                                if (network.equals(k) && !TextUtils.isEmpty(v)) {
                                    value = v;
                                    break;
                                }
                            }
                        }
                    }
                    formatMerger.appendMatching(value,":", ",", MiscUtils.buildSpec("netscore", "netScore="), formatter);

                    // Preset keys act as a whitelist for end info. The perform1 to perform6 keys
                    // start as null, which LinkedHashMap allows, so that containsKey lets the end
                    // info fill them. performCount starts at "0".
                    Map<String,String> abrMap = new LinkedHashMap<>();
                    abrMap.put("mediaType", mediaType);
                    abrMap.put("vid", vid);
                    abrMap.put("vvId", vvId);
                    abrMap.put("psid", psid);
                    abrMap.put("videoFormat", videoFormat);
                    abrMap.put("streamType", streamType);
                    abrMap.put("fileFormat", fileFormat);
                    abrMap.put("isVip", isVip);
                    abrMap.put("isCdn", isCdn);
                    abrMap.put("performCount","0");
                    abrMap.put("perform1",null);
                    abrMap.put("perform2",null);
                    abrMap.put("perform3",null);
                    abrMap.put("perform4",null);
                    abrMap.put("perform5",null);
                    abrMap.put("perform6",null);

                    {
                        String[] parts = endInfo.split(";");
                        for(String part :parts) {
                            String [] kv = part.split("=",2);
                            if(kv.length==2) {
                                String k = kv[0];
                                String v = kv[1];
                                if (abrMap.containsKey(k) && !TextUtils.isEmpty(v)) {
                                    abrMap.put(k,v);
                                }
                                // HLSInfo is read as ":" separated pairs joined by "&";
                                // playlistSourcerSwitch and abrScheme are appended to the
                                // formatter.
                                if ( "HLSInfo".equals(k) && !TextUtils.isEmpty(v)) {
                                    formatMerger.appendMatching(v,":", "&", MiscUtils.buildSpec("playlistSourcerSwitch", "newSourcer=", "abrScheme", "abrScheme="), formatter);
                                }
                            }
                        }

                    }
                    abrMap.put("extra",formatter.toString());


                    // The report goes out only when the end info supplied a performCount other
                    // than "0" and the play is not external. ParamMatcher.enabled serves as the
                    // already-reported flag and is set after a successful reportVpm.
                    if(!isExternal() && !"0".equals(abrMap.get("performCount")) ) {


                        Map<String,Double> emptyMap = new HashMap<>();
                        if (VipActionHelper.reportVpm("abr_perform", ParamMatcher.enabled, abrMap, emptyMap)) {
                            ParamMatcher.enabled = true;
                        }
                        VipActionHelper.debugLogVpm("AbrPerformTrack", abrMap, new HashMap<>());
                        RemoteLogger.log("[KeyFlow][VPM]", "AbrPerformTrack:baseInfo:" + abrMap.toString());

                    }
                }
            }

        }
        // All non-null listeners get every event type, including the "adPlay" events that endVv
        // sends through here.
        List<MonitorListener> listeners = this.listeners;
        for (MonitorListener listener : listeners) {
            if(listener != null) {
                listener.onMonitor(this, type,values);
            }
        }
    }

    /**
     * ConcurrentHashMap rejects null values, so a null value removes the key instead; a later
     * non-null value replaces any earlier one.
     */
    public void putPlayInfo(String key, String value) {
        if (value != null) {
            errorParams.put(key,value);
        } else {
            errorParams.remove(key);
        }
    }
}
