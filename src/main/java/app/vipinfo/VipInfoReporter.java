/*
 * Reports a record for each play start: the reporter subscribes to the player's event tracker, and
 * when a onePlay begin event arrives it joins the event's ids with UPS fields from the current
 * play session and commits them under vipInfo/userBenefit. Every commit carries the same ten
 * dimension keys and no measures. The static flag makes the register call happen once per process,
 * before the first commit, rather than once per reporter.
 */
package app.vipinfo;

import app.common.helpers.MiscUtils;
import app.monitor.AppMonitorReporter;
import app.media.monitor.EventTracker2;
import app.monitor.MonitorEvent;
import app.monitor.MonitorListener;
import app.player.dispatch.PlayerService;
import lib.player.ups.model.UpsInfo;
import app.player.playinfo.PlaySession;
import app.player.playinfo.UpsPlayInfoParser;
import player.core2.PlayInfoTarget;

import com.youku.playerservice.axp.playinfo.PlayInfoResponse;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public class VipInfoReporter implements MonitorListener {

    public PlayInfoTarget player;
    /**
     * Set only after a commit that followed registration, so if commit throws, the next event
     * registers again.
     */
    public static Boolean reported = false;

    public VipInfoReporter(PlayInfoTarget player) {
            // The casts require a PlayerService whose tracker is an EventTracker2; anything else
            // throws ClassCastException.
            this.player = player;
            ((EventTracker2) ((PlayerService) player).getEventTracker()).listeners.add(this);
        }

    @Override
    public void onMonitor(MonitorEvent event, String tag, MonitorListener.MonitorData data) {
        if (!"onePlay".equals(tag) || !"begin".equals(data.getValue("playType"))) {
            return;
        }

        String vvId = data.getValue("vvId");
        String playId = data.getValue("psid");
        String videoId = data.getValue("vid");
        String showId = data.getValue("showId");
        PlaySession playSession = ((PlayerService) player).currentPlayItem;
        // With no current play item nothing is committed, even though the event ids were already
        // read.
        if (playSession == null) {
            return;
        }
        // Each UPS field stays null when its source is missing, yet is still put into dims,
        // keeping the key set fixed.
        String upsStoken = null;
        String upsCode = null;
        String upsMsg = null;
        String upsWarning = null;
        String upsTrial = null;
        String upsTs = null;
        String cloudPlayConfig = playSession.config.getValue("stoken");
        upsStoken = cloudPlayConfig;

        PlayInfoResponse playInfo = playSession.playInfo;
        if (playInfo != null) {
            UpsPlayInfoParser upsParser = playInfo.playInfoItem;
            if (upsParser != null) {
                UpsInfo upsInfo = upsParser.playInfo;
                if (upsInfo != null) {
                    if (upsInfo.getError() != null) {
                        upsCode = MiscUtils.appendValue(new StringBuilder(), upsInfo.getError().code, "").toString();
                        // StringBuilder.append turns a null note into the text "null".
                        upsMsg = new StringBuilder().append(upsInfo.getError().note).append("").toString();
                    }
                    upsWarning = upsInfo.getWarnings();
                    upsTrial = upsInfo.getTrialInfo() != null ? "1" : "0";
                    UpsInfo.PsidInfo psInfo = upsInfo.getPsidInfo();
                    if (psInfo != null) {
                        upsTs = new StringBuilder().append(psInfo.ups_ts).append("").toString();
                    }

                }
            }
        }


        LinkedHashMap<String, String> dims = new LinkedHashMap<>();
        dims.put("vvId", vvId);
        dims.put("psid", playId);
        dims.put("vid", videoId);
        dims.put("showId", showId);
        dims.put("stoken", upsStoken);
        dims.put("upsCode", upsCode);
        dims.put("upsMsg", upsMsg);
        dims.put("warnings", upsWarning);
        dims.put("trial", upsTrial);
        dims.put("upsTs", upsTs);
        // No measures are ever added, so both the registered measure keys and the committed values
        // are empty.
        HashMap<String, Double> values = new HashMap<>();
        boolean isFirst = false;
        boolean isRegisted = reported;

        // 首次上报前先注册维度和指标
        if (!isRegisted) {
            Set<String> keys = new LinkedHashSet<>();
            if (dims.size() > 0) {
                keys.addAll(dims.keySet());
            }
            Set<String> keys2 = new LinkedHashSet<>();
            if (values.size() > 0) {
                keys2.addAll(values.keySet());
            }
            // Measure keys are passed before dimension keys; dimension keys keep insertion order,
            // vvId through upsTs.
            AppMonitorReporter.SingletonHolder.INSTANCE.register("vipInfo", "userBenefit", keys2, keys);
            isFirst = true;
        }

        AppMonitorReporter.SingletonHolder.INSTANCE.commit("vipInfo", "userBenefit", dims, values);
        if (isFirst) {
            reported = true;
        }
    }




}
