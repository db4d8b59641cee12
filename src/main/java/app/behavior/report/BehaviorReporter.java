/*
 * Routes each behavior event by its action type. When TrackSwitch is on, it turns the model's
 * business parameters into argument arrays and forwards exposures, taps, scrolls, play events,
 * page views, custom and flow actions to UserActionTrack. Where it attaches a listener, that
 * listener writes the resulting node tag and timestamp back onto the model. Play and page events
 * keep per-key state between paired calls, so a start or enter must come before the matching end
 * or leave. After the switch, the same model goes to the inner reporter on TrackExecutor and to
 * the secondary reporter on the calling thread, unless disabled is set.
 */
package app.behavior.report;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.analytics.action.engine.NlsEngine;
import app.analytics.action.engine.QualityAdapter;
import app.velsaro.track.UserActionTrack;
import app.velsaro.track.task.TrackExecutor;
import app.behavior.common.config.RemoteConfig;
import app.behavior.common.config.TrackSwitch;
import app.tools.log.DebugLog;
import app.behavior.sdk.core.BehaviorReporterBase;
import app.behavior.sdk.core.channel.InnerReporter;
import app.behavior.sdk.core.channel.SecondaryReporter;
import app.action.model.BaseModel2;
import app.action.model.CommonModel;
import app.action.model.DataModel;
import app.action.model.EventModel;
import app.action.model.FlowModel;
import app.action.model.HookModel;
import app.action.model.PayloadModel;
import app.action.model.ScrollModel;
import app.behavior.sdk.util.TimeUtil;
import app.common.util.data.CollectionUtils;
import core.helper.text.builder.StringHelper;

import com.alibaba.fastjson.JSON;
import com.youku.aibehavior.reporter.action.ActionType;
import com.youku.aibehavior.reporter.action.ActionType.SubActionType;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;

public class BehaviorReporter extends BehaviorReporterBase {
    /**
     * When true, suppresses both the inner and secondary reports; it does not stop the
     * UserActionTrack calls made while TrackSwitch is on.
     */
    public boolean disabled;
    /**
     * Enter time per page scene, written on PAGE_ENTER and consumed by the next leave for that
     * scene; a second enter overwrites the earlier time.
     */
    public HashMap<String, Long> pageEnterTimes = new HashMap<>();
    /**
     * Play session id per "scene_bizId" key, set on PLAY_START and removed on any other play
     * subtype; e.g. scene "home" and bizId "v1" use key "home_v1".
     */
    public HashMap<String, String> playSessionIds = new HashMap<>();
    /**
     * Called from TrackExecutor at the end of report, while secondaryReporter below is called on
     * the caller's thread.
     */
    public InnerReporter innerReporter = new InnerReporter();
    public SecondaryReporter secondaryReporter = new SecondaryReporter();

    @Override
    public void report(final ActionType actionType, final SubActionType subActionType, final BaseModel2 model) {
        if (DebugLog.isEnabled()) {
            String msg = "reportInner actionType " + actionType + " subActionType " + subActionType;
            DebugLog.isEnabled();
        }

        // With the switch off, no UserActionTrack call is made, but the inner and secondary
        // reporters below still run.
        if (TrackSwitch.isOn()) {
            // Dispatches on the enum ordinal, so reordering ActionType constants changes which
            // branch handles each type; ordinals without a case fall to default and are only
            // passed on to the reporters.
            switch (actionType.ordinal()) {
                case 0: {
                    // expose start / end
                    final CommonModel expose = (CommonModel) model;
                    if (expose != null && expose.isValid() && subActionType != null) {
                        View exposeView = null;
                        // The view is held weakly and may already be collected, in which case a
                        // null view is tracked.
                        if (expose.view != null) {
                            exposeView = expose.view.get();
                        }
                        final String name = subActionType.name().toLowerCase();
                        // Writes into the caller's bizParams map, so the inner and secondary
                        // reporters later see the added subActionType key too.
                        if (expose.bizParams != null) {
                            expose.bizParams.put("subActionType", name);
                        }
                        // Only EXPOSE_START goes to trackExpose; every other subtype is sent as a
                        // secondary exposure.
                        if (subActionType == SubActionType.EXPOSE_START) {
                            UserActionTrack.trackExpose(expose.scene, expose.actionName, expose.bizId, exposeView, CollectionUtils.toArgs(expose.bizParams));
                        } else {
                            UserActionTrack.trackExposeSecondary(expose.scene, expose.actionName, expose.bizId, exposeView, CollectionUtils.toArgs(expose.bizParams));
                        }
                    }
                    break;
                }
                case 2: {
                    final HookModel hook = (HookModel) model;
                    if (hook != null && hook.isValid()) {
                        String[] args = CollectionUtils.toArgs(hook.bizParams);
                        int mode = UserActionTrack.mode;
                        NlsEngine engine = NlsEngine.Holder.INSTANCE;
                        // Throws NullPointerException if the engine singleton is missing, which
                        // leaves report before the inner and secondary reporters run.
                        Objects.requireNonNull(engine);
                        UserActionTrack.trackTap(hook.scene, hook.actionName, "", hook.bizId, new QualityAdapter(engine), args);
                    }
                    break;
                }
                case 3: {
                    // scroll start / end
                    final ScrollModel scroll = (ScrollModel) model;
                    if (scroll != null && scroll.isValid() && subActionType != null) {
                        String name = subActionType.name().toLowerCase();
                        if (scroll.bizParams != null) {
                            scroll.bizParams.put("subActionType", name);
                        }
                        // Each scroll call gets its own listener holding the model, so the
                        // callback can fill in its tag and timestamp.
                        if (subActionType == SubActionType.SCROLL_START) {
                            UserActionTrack.trackScrollStart(scroll.scene, scroll.actionName, scroll.offsetX, scroll.offsetY,
                                    new ScrollStartListener(BehaviorReporter.this, scroll), CollectionUtils.toArgs(scroll.bizParams));
                        } else {
                            UserActionTrack.trackScrollEnd(scroll.scene, scroll.actionName, scroll.offsetX, scroll.offsetY,
                                    new ScrollListener(BehaviorReporter.this, scroll), CollectionUtils.toArgs(scroll.bizParams));
                        }

                    }
                    break;
                }
                case 4: {
                    // play start / end
                    final EventModel event = (EventModel) model;
                    if (event != null && subActionType != null) {
                        String sessionId = "";
                        final String vid = event.bizId;
                        // Start and end of the same video in the same scene pair up through this
                        // key, so overlapping plays of one video in one scene share a single slot.
                        final String sessionKey = event.scene + "_" + vid;
                        if (SubActionType.PLAY_START.equals(subActionType)) {
                            sessionId = String.valueOf(TimeUtil.currentTime());
                            // A repeated start overwrites the earlier session id.
                            playSessionIds.put(sessionKey, sessionId);
                        } else {
                            // Any non-start subtype consumes the id; without a prior start it is
                            // null and is only logged when debug logging is on.
                            sessionId = playSessionIds.get(sessionKey);
                            playSessionIds.remove(sessionKey);
                        }
                        if (TextUtils.isEmpty(sessionId) && DebugLog.isEnabled()) {
                            Log.e("BehaviorSdk", "reportPlay error sessionId is null");
                        }
                        HashMap c = CollectionUtils.toHashMap(normalizeParams(event.bizParams));
                        final RemoteConfig config = RemoteConfig.Holder.INSTANCE;
                        config.ensureLoaded();
                        // when the filter is on, play-end reports with a missing or short "ts" are dropped
                        if ("1".equals((String) config.values.get("enable_play_time_filter")) && SubActionType.PLAY_END.equals(subActionType)) {
                            Object ts = c.get("ts");
                            // A ts that is not an Integer, such as the string "6000", is dropped
                            // just like 4999; the session entry was already removed above, and
                            // break only leaves the switch, so the reporters below still receive
                            // the event.
                            if (!(ts instanceof Integer) || (Integer) ts < 5000) {
                                break;
                            }
                        }
                        final String pkey = CollectionUtils.getString(c, "userId");
                        String skey = event.bizId;
                        String subSessionId = sessionId;
                        HashMap arg = null;
                        // The play track is sent only when both keys pass allNotEmpty; otherwise
                        // arg stays null and the check below skips tracking.
                        if (CollectionUtils.allNotEmpty(skey, pkey)) {
                            arg = new HashMap();
                            arg.put("spm-url", CollectionUtils.getString(c, "spm-url"));
                            arg.put("pv-spm-url", CollectionUtils.getString(c, "pv-spm-url"));
                            arg.put("utdid", pkey);
                            arg.put("vdo_id", skey);
                            arg.put("vst_time", CollectionUtils.getString(c, "createTime"));
                            arg.put("start_play_time", CollectionUtils.getString(c, "startplaytime"));
                            arg.put("end_time", CollectionUtils.getString(c, "end_time"));
                            arg.put("ts", CollectionUtils.getString(c, "ts"));
                            arg.put("video_time", CollectionUtils.getString(c, "video_time"));
                            String playType = CollectionUtils.getString(c, "playtrigger");
                            // An empty playtrigger yields "99"; otherwise StringHelper.concat
                            // builds the value from "996" and the trigger.
                            playType = TextUtils.isEmpty(playType) ? "99" : StringHelper.concat("996", playType);
                            arg.put("rn", playType);
                            String showId = null;
                            // The show id comes from the first usable source in this order:
                            // showid, extractShowId on scm, pvv_sid inside the track_info JSON,
                            // then extractShowId on pv-scm.
                            try {
                                String scmShowId;
                                String pvvSid;
                                if (c.containsKey("showid") && c.get("showid") != null && !TextUtils.isEmpty(String.valueOf(c.get("showid")))) {
                                    showId = String.valueOf(c.get("showid"));
                                } else if (c.containsKey("scm") && c.get("scm") != null
                                        && !TextUtils.isEmpty(scmShowId = CollectionUtils.extractShowId(String.valueOf(c.get("scm"))))) {
                                    showId = scmShowId;
                                } else if (c.containsKey("track_info") && c.get("track_info") != null
                                        && !TextUtils.isEmpty(pvvSid = JSON.parseObject(String.valueOf(c.get("track_info"))).getString("pvv_sid"))) {
                                    showId = pvvSid;
                                } else if (c.containsKey("pv-scm") && c.get("pv-scm") != null) {
                                    String t = CollectionUtils.extractShowId(String.valueOf(c.get("pv-scm")));
                                    if (!TextUtils.isEmpty(t)) {
                                        showId = t;
                                    }
                                }
                            } catch (Throwable e) {
                                // Any exception, such as unparsable track_info JSON, is printed
                                // and leaves showId null, which also skips the later pv-scm
                                // fallback.
                                e.printStackTrace();
                            }
                            arg.put("show_id", showId);
                            arg.put("show_type", String.valueOf("0"));
                            arg.put("video_id", CollectionUtils.getString(c, "videoId"));
                            arg.put("play_codes", CollectionUtils.getString(c, "play_codes"));
                            arg.put("page_id", CollectionUtils.getString(c, "pageid"));
                            Object trackInfo = c.get("track_info");
                            if (trackInfo != null) {
                                String info = String.valueOf(trackInfo);
                                arg.put("track_info", info);
                            }
                        }
                        if (arg != null) {
                            arg.put("pkey", pkey);
                            arg.put("skey", skey);
                            arg.put("subSessionId", subSessionId);
                            // The action name is the lower-case subtype name, and the listener
                            // writes the node tag and timestamp back onto the event model.
                            UserActionTrack.trackTap(event.scene, subActionType.name().toLowerCase(), "", skey, new PlayActionListener(BehaviorReporter.this, event), CollectionUtils.toArgs(arg));
                        }


                    }
                    break;
                }
                case 5: {
                    // page enter / leave
                    final DataModel page = (DataModel) model;
                    if (page != null && page.isValid() && subActionType != null) {
                        String name = subActionType.name().toLowerCase();
                        if (page.bizParams != null) {
                            page.bizParams.put("subActionType", name);
                        }
                        String[] args = CollectionUtils.toArgs(page.bizParams);
                        String msg = "reportPageAction pageAction = " + subActionType + ", pageName = " + page.scene + ", args = "
                                + Arrays.toString(args);
                        DebugLog.isEnabled();
                        // The enter time is recorded after the page view is tracked; a leave is
                        // only reported while an enter for the same scene is stored, so a
                        // duplicate or unmatched leave is ignored.
                        if (subActionType == SubActionType.PAGE_ENTER) {
                            Long time = TimeUtil.currentTime();
                            UserActionTrack.trackPv(page.scene, page.bizId, time, args);
                            pageEnterTimes.put(page.scene, time);
                            DebugLog.isEnabled();
                        } else if (pageEnterTimes.containsKey(page.scene)) {
                            Object enterTime = pageEnterTimes.get(page.scene);
                            int mode = UserActionTrack.mode;
                            // The leave goes to NlsEngine with the stored enter time rather than
                            // through UserActionTrack.
                            NlsEngine.Holder.INSTANCE.trackPageLeave(page.scene, page.bizId, null, enterTime, args);
                            pageEnterTimes.remove(page.scene);
                            DebugLog.isEnabled();
                        }
                    }
                    break;
                }
                case 6: {
                    final PayloadModel custom = (PayloadModel) model;
                    if (custom != null) {
                        HashMap c = CollectionUtils.toHashMap(normalizeParams(custom.bizParams));
                        // The payload travels as subActionName, and the tracked action name is
                        // prefixed with ActionType.CUSTOMED and an underscore.
                        c.put("subActionName", custom.payload);
                        UserActionTrack.trackTap(custom.scene, ActionType.CUSTOMED + "_" + custom.actionName, "", custom.bizId, new CustomActionListener(BehaviorReporter.this, custom), CollectionUtils.toArgs(c));
                    }
                    break;
                }
                case 7: {
                    final FlowModel flow = (FlowModel) model;
                    if (flow != null) {
                        HashMap c = CollectionUtils.toHashMap(normalizeParams(flow.bizParams));
                        // Flow actions go through trackRequest rather than trackTap, using the
                        // normalized params.
                        UserActionTrack.trackRequest(flow.scene, flow.actionName, flow.bizId, new ExtraActionListener(this, flow), CollectionUtils.toArgs(c));
                    }
                    break;
                }
                default:
                    break;

            }

        }
        // Queued on TrackExecutor, and disabled is read when the task runs, so setting it after
        // queuing still suppresses this report.
        TrackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (!disabled) {
                    innerReporter.report(actionType, subActionType, model);
                }
            }
        });

        // Runs synchronously on the caller's thread, possibly before the queued inner report.
        if (!disabled) {
            secondaryReporter.report(actionType, subActionType, model);
        }
    }


}
