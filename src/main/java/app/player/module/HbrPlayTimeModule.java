/*
 * Keeps a rolling 24-hour log of plays in the HD3_HBR video format, saved as a JSON array in the
 * app cache file axp_hbr_playtime. Only onePlay monitor events are used. A begin event at stage 2
 * loads the file into the static records list once. An end event in that format with playTime over
 * 3000 prunes old entries, appends a record and rewrites the whole file. The list and the loaded
 * flag are static, so all instances share them.
 */
package app.player.module;

import android.content.Context;
import android.util.Log;

import app.monitor.MonitorEvent;
import app.monitor.MonitorListener;
import app.monitor.MonitorListener.MonitorData;
import app.player.util3.PlayerUtils;
import app.player.util4.DebugLog;

import com.alibaba.fastjson.JSON;
import com.youku.media.arch.instruments.utils.RemoteLogger;
import com.youku.playerservice.axp.item.Quality;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HbrPlayTimeModule implements MonitorListener {

    public final Context context;

    public HbrPlayTimeModule(Context context) {
        this.context = context;
    }

    /**
     * One stored play; its public fields are what the JSON library fills from and writes to the
     * file.
     */
    public static class PlayTimeRecord {
        public long timestamp;
        public double playTime;
        public String source;
    }

    public static volatile boolean loaded = false;
    public static final List<PlayTimeRecord> records = new ArrayList<>();

    @Override
    public void onMonitor(MonitorEvent event, String api, MonitorData monitor) {
        if ("onePlay".equals(api)) {
            String playType = monitor.get("playType");
            Double beginStage = monitor.getDouble("beginStage");
            // beginStage is compared by value after unboxing, so only a present value equal to 2
            // passes.
            if ("begin".equals(playType) && beginStage != null && beginStage == 2) {
                try {
                    if (!loaded) {
                        // The flag is set before reading, so a failed read or parse is only logged
                        // and never retried.
                        loaded = true;
                        String text = PlayerUtils.readFileTextSafe(context.getCacheDir().getAbsolutePath() + "/axp_hbr_playtime");
                        List<PlayTimeRecord> records = JSON.parseArray(text, PlayTimeRecord.class);
                        if (records != null) {
                            long now = System.currentTimeMillis();
                            // keep only records from the last 24 hours
                            for (PlayTimeRecord v : records) {
                                // Keeps entries younger than 86,400,000 ms, which is 24 hours; for
                                // example, one saved 25 hours ago is dropped on load.
                                if ((now - v.timestamp) < 3600 * 24 * 1000) {
                                    HbrPlayTimeModule.records.add(v);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    RemoteLogger.log("HbrTimeModule", Log.getStackTraceString(e));
                }
            } else if ("end".equals(playType)) {
                String vf = monitor.get("videoFormat");
                if (Quality.HD3_HBR.getDescription().equals(vf)) {
                    PlayTimeRecord record = new PlayTimeRecord();
                    String vvId = monitor.get("vvId");
                    record.timestamp = System.currentTimeMillis();
                    record.source = monitor.get("playerSource");
                    Double playTime = monitor.getDouble("playTime");
                    // A missing playTime counts as 0, so it never passes the 3000 threshold below.
                    record.playTime = playTime != null ? playTime : 0;
                    if (record.playTime > 3000) {
                        for (Iterator<PlayTimeRecord> it = records.iterator(); it.hasNext(); ) {
                            // Age is measured from the new record's time with the same 24-hour
                            // cutoff used on load.
                            if ((record.timestamp - it.next().timestamp) >= 3600 * 24 * 1000) {
                                it.remove();
                            }
                        }
                        records.add(record);
                        // Each save overwrites the file with the full list; write errors are
                        // ignored, which leaves the in-memory list ahead of the file.
                        String text = JSON.toJSONString(records);
                        String file = context.getCacheDir().getAbsolutePath() + "/axp_hbr_playtime";
                        FileOutputStream fout = null;
                        try {
                            fout = new FileOutputStream(file);
                            fout.write(text.getBytes());
                            fout.flush();
                        } catch (Exception e) {
                        } finally {
                            if (fout != null) {
                                try {
                                    fout.close();
                                } catch (Throwable dontcare) {}
                            }
                        }
                        boolean ok = DebugLog.verbose;
                    }
                }
            }
        }
    }
}
