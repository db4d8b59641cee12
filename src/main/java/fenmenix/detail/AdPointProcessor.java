/*
 * Handles a SceneAdPositionInfo result: each location entry with at least two times gets its
 * original start saved, its start and end pushed later by the duration of each player point that
 * precedes them, and is filed into the lists of AdPointState by type. It reads pointOffsetList and
 * playerVideoInfo from the state's host. After filing, it sends an xad_vv trace with keyframe,
 * soft ad and invalid ranges when soft ads exist, and an xad_dot_node trace for the whole
 * response. Exceptions inside either report are swallowed.
 */
package fenmenix.detail;

import com.alimm.xadsdk.base.model.point.FenmeNixLocInfo;
import com.alimm.xadsdk.base.model.point.SceneAdPositionInfo;
import com.youku.player.goplay.Point;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.common.helpers.MiscUtils;
import app.core.ads.AdConfig;
import ad.track.UtTracker;
import fenmenix.cache.BaseRequest;
import ad.weex.util.AdHelper;

public class AdPointProcessor implements BaseRequest.Callback2<SceneAdPositionInfo> {
    /**
     * The lists only grow here and are never cleared, so every result adds to what earlier results
     * stored.
     */
    public final AdPointState state;

    public AdPointProcessor(AdPointState state) {
        this.state = state;
    }

    /// 打点数据回调
    public void onResult(SceneAdPositionInfo response) {
        AdPointState state = this.state;

        // 处理打点数据
        ArrayList<FenmeNixLocInfo> fenmeNixLocInfoList = response.getFenmeNixLocInfoList();
        ArrayList<FenmeNixLocInfo> keyframeList;
        if (fenmeNixLocInfoList != null) {
            for (FenmeNixLocInfo ol : fenmeNixLocInfoList) {
                // Entries with fewer than two times are skipped: not shifted, not stored, yet
                // still counted in the xad_dot_node report.
                if (ol.getTimeList() != null && ol.getTimeList().size() >= 2) {
                    // Copies the original start to index 2 and pushes later items right, so index
                    // 2 keeps the unshifted start; [30, 45] becomes [30, 45, 30].
                    ol.getTimeList().add(2, ol.getTimeList().get(0));

                    // Type 8 entries land here as well as in softAds, capped at 100; the same
                    // object is shifted in place afterwards.
                    if (8 == ol.getType() && state.keyframeAds.size() < 100) {
                        state.keyframeAds.add(ol);
                    }

                    List<Point> pointOffsetList = state.host.pointOffsetList;
                    if (pointOffsetList != null) {
                        // Read once, so every point is compared with the original times while the
                        // stored ones add up offsets. Points at 10 s lasting 15 s and at 20 s
                        // lasting 5 s turn [30, 45] into [50, 65] and raise excursion by 20.
                        int start = ol.getTimeList().get(0);
                        int end = ol.getTimeList().get(1);
                        try {
                            for (Point point : pointOffsetList) {
                                // Both values are divided by 1000 and truncated, so 12500 and
                                // 15900 give 12 and 15.
                                int time = (int) (point.start / 1000d);
                                int offset = point.duration / 1000;

                                // Strict comparison: an entry starting exactly at a point's time
                                // is not moved.
                                if (start > time) {
                                    // 更新 start time
                                    ol.getTimeList().set(0, ol.getTimeList().get(0) + offset);
                                    ol.setExcursion(ol.getExcursion() + offset);
                                }

                                if (end > time) {
                                    // 更新 end time
                                    ol.getTimeList().set(1, ol.getTimeList().get(1) + offset);
                                }
                            }
                        } catch (Exception e) {
                            // On failure the entry keeps any offsets already applied and is still
                            // filed below.
                            HashMap<String, String> args = new HashMap<>();
                            args.put("pointType", String.valueOf(ol.getType()));
                            args.put("errorMsg", e.getMessage());
                            AdHelper.reportDebug(null, 10000, "read_offsetpoint_error", args);
                        }
                    }

                    // Types 0, 103 and 104 go to sceneAds without a cap; type 8 goes to softAds,
                    // capped at 100; other types are only shifted.
                    if (0 != ol.getType() && 103 != ol.getType() && 104 != ol.getType()) {
                        if (8 == ol.getType()) {
                            boolean debug1 = AdConfig.debug;
                            if (debug1) {
                                MiscUtils.createLogBuilder("Add soft ad dot: [").append(ol.getTimeList().get(0)).append(" - ").append(ol.getTimeList().get(1)).append("]").toString();
                            }

                            if (state.softAds.size() < 100) {
                                state.softAds.add(ol);
                            }
                        }
                    } else {
                        boolean debug2 = AdConfig.debug;
                        if (debug2) {
                            MiscUtils.createLogBuilder("Add scene ad dot: [").append(ol.getTimeList().get(0)).append(" - ").append(ol.getTimeList().get(1)).append("]").toString();
                        }

                        state.sceneAds.add(ol);
                    }

                }
            }

            // The summary is sent only when some soft ad is stored, counting those from earlier
            // results.
            boolean showAds = !state.softAds.isEmpty();
            if (showAds) {
                keyframeList = state.keyframeAds;
                ArrayList<FenmeNixLocInfo> softAds = state.softAds;
                List<Point> pointOffsetList = state.host.pointOffsetList;
                String vid = state.host.playerVideoInfo.format;
                try {
                    HashMap<String, String> pointData = new HashMap<>(16);
                    StringBuilder id = new StringBuilder();
                    StringBuilder show_time = new StringBuilder();
                    StringBuilder invalid_time = new StringBuilder();
                    StringBuilder kfts = new StringBuilder();

                    // 关键帧信息
                    showAds = keyframeList != null && (!keyframeList.isEmpty()
                            && (keyframeList.get(0) != null
                            && (keyframeList.get(0).getTimeList() != null && !keyframeList.get(0).getTimeList().isEmpty())));
                    if (showAds) {
                        FenmeNixLocInfo m = keyframeList.get(0);
                        // Pairs are start,end joined by semicolons, such as "50,65;120,130", using
                        // the shifted times.
                        kfts.append(m.getTimeList().get(0)).append(",").append(keyframeList.get(0).getTimeList().get(1));
                        for (int i = 1; i < keyframeList.size(); i ++) {
                            kfts.append(";");
                            ArrayList<Integer> list = keyframeList.get(i).getTimeList();
                            kfts.append(list.get(0)).append(",").append(keyframeList.get(i).getTimeList().get(1));
                        }
                        pointData.put("kfts", kfts.toString());
                    }

                    // 软广告信息
                    showAds = softAds != null && (!softAds.isEmpty()
                            && (softAds.get(0) != null
                            && (softAds.get(0).getTimeList() != null && !softAds.get(0).getTimeList().isEmpty())));
                    if (showAds) {
                        id.append(softAds.get(0).getItemId());
                        show_time.append(softAds.get(0).getTimeList().get(0)).append(",").append(softAds.get(0).getTimeList().get(1));
                        for (int i = 1; i < softAds.size(); i++) {
                            id.append(";").append(softAds.get(i).getItemId());
                            show_time.append(";").append(softAds.get(i).getTimeList().get(0)).append(",").append(softAds.get(i).getTimeList().get(1));
                        }

                        // dot_cnt is the soft ad count; item_id and show_time list the entries in
                        // the same order.
                        pointData.put("dot_cnt", String.valueOf(softAds.size()));
                        pointData.put("item_id", id.toString());
                        pointData.put("show_time", show_time.toString());
                    }

                    // 打点信息
                    showAds = pointOffsetList != null && (!pointOffsetList.isEmpty() && pointOffsetList.get(0) != null);
                    if (showAds) {
                        // Ranges use the raw start and start plus duration, not the seconds used
                        // for shifting: start 10000 with duration 15000 gives "10000,25000". Null
                        // later points are skipped.
                        invalid_time.append(pointOffsetList.get(0).start).append(",").append(pointOffsetList.get(0).start + pointOffsetList.get(0).duration);
                        for (int i = 1; i < pointOffsetList.size(); i++) {
                            if (pointOffsetList.get(i) != null) {
                                invalid_time.append(";").append(pointOffsetList.get(i).start).append(",").append(pointOffsetList.get(i).start + pointOffsetList.get(i).duration);
                            }
                        }
                        pointData.put("invalid_time", String.valueOf(invalid_time));
                    }

                    UtTracker.getInstance().sendTrace("xad_vv", String.valueOf(932), vid, pointData);
                } catch (Exception ignored) {
                }
            }

            // 打点节点上报
            if (!fenmeNixLocInfoList.isEmpty()) {
                String vid = state.host.playerVideoInfo.format;
                String reqId = response.getRequestId();
                try {
                    HashMap<String, String> args = new HashMap<>(16);
                    args.put("dot_cnt", String.valueOf(fenmeNixLocInfoList.size()));
                    args.put("vid", vid);
                    args.put("reqid", reqId);
                    AdHelper.fillTimeParams(args, fenmeNixLocInfoList);
                    UtTracker.getInstance().sendTrace("xad_dot_node", String.valueOf(10000), "", args);
                } catch (Exception ignored) {
                }
            }
        }
    }
}
