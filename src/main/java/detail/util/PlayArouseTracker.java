/*
 * Holds the state of an arouse launch in static fields, namely the trace id, refer, request id and
 * open type, along with launch timestamps, and copies it into player requests and analytics.
 * setParams records a launch and reset clears it. applyPlayParams writes play options, launch
 * timestamps and, when a trace is active, the arouse fields into a PlayVideoInfo. applyDspRefer
 * and clearGlobalProperties manage UT global properties, while trackPageEvent and reportEvent send
 * custom events and TLog lines with the time since eventStartTime. The state is shared
 * process-wide, so setParams must run before applyPlayParams or trackPageEvent for the arouse
 * fields to be sent.
 */
package detail.util;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.TLogInitializer;
import com.ut.mini.UTAnalytics;
import com.youku.detail.constant.PageMode;
import com.youku.newdetail.data.dto.PlayerIntentData;
import com.youku.playerservice.PlayVideoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.logging.core.Logger2;
import app.core.debug.api.config.DebugConfig;
import youku.player.util.PlayerUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.detail.switches.DetailFeatureSwitches;
import app.boot.task2.LaunchMonitor;
import tlog.report.TLogReporter;

public class PlayArouseTracker
{

    public static String arouseRefer;
    public static String arouseTraceId;
    public static String initPlayerTs;
    public static boolean isArouse;
    public static final List<Pair<String, String>> extraParams = new ArrayList<>();
    public static String navTs;
    public static String openType;
    public static String pageCreateTs;
    public static String requestId;
    public static String sessionTag;
    /**
     * Start time in milliseconds for cost reporting; while it is -1 or any other non-positive
     * value, the reported cost is 0.
     */
    public static long eventStartTime = -1L;
    /**
     * Sent as the playFirst field of every page event.
     */
    public static boolean playFirst = false;
    public static boolean arouseFlag = false;
    public static String pendingPageId = null;
    public static boolean isInitDone = false;
    public static boolean isTraceActive = false;

    public PlayArouseTracker()
    {
    }

    public static void applyPlayParams(PlayVideoInfo playvideoinfo, PlayerIntentData playerintentdata, boolean flag)
    {
        JSONObject jsonobject = new JSONObject();
        String s;
        if (playerintentdata != null)
        {
            if (playerintentdata.isDisable4GTips())
            {
                playvideoinfo.stringParams.put("disable4GTips", "true");
            }
            // String.valueOf on a boolean yields "true" or "false", so this key is always written.
            s = String.valueOf(playerintentdata.isEnable4gAutoPlay());
            if (s != null)
            {
                playvideoinfo.stringParams.put("enable4gAutoPlay", s);
            } else
            {
                playvideoinfo.stringParams.remove("enable4gAutoPlay");
            }
            // An empty or missing playMode falls back to the NORMAL page-mode string.
            if (!TextUtils.isEmpty(playerintentdata.playMode))
            {
                s = playerintentdata.playMode;
                if (s != null)
                {
                    playvideoinfo.stringParams.put("playMode", s);
                } else
                {
                    playvideoinfo.stringParams.remove("playMode");
                }
            } else
            {
                s = PageMode.NORMAL.getPageMode();
                if (s != null)
                {
                    playvideoinfo.stringParams.put("playMode", s);
                } else
                {
                    playvideoinfo.stringParams.remove("playMode");
                }
            }
            // previewMode is an object parameter holding a Boolean. The highlight point is sent
            // only in preview mode and only when it is set.
            if (playerintentdata.isPreviewMode())
            {
                playvideoinfo.objectParams.put("previewMode", Boolean.valueOf(true));
                if (playerintentdata.mHighlightPoint != null)
                {
                    String s1 = String.valueOf(playerintentdata.mHighlightPoint);
                    playvideoinfo.stringParams.put("highlight_point", s1);
                }
            }
        }
        // Written on every call, even when the intent data is null.
        playvideoinfo.objectParams.put("playFirst", Boolean.valueOf(flag));
        Logger2.logVerbose("DetailFlow", (new StringBuilder()).append("\u6DFB\u52A0 Video \u53C2\u6570\uFF1AisPlayFirst\uFF1A").append(flag).toString());
        // The launch start and end values from LaunchMonitor are written as decimal text on each
        // call.
        s = String.valueOf(LaunchMonitor.getInstance().appCreateStart);
        if (s != null)
        {
            playvideoinfo.stringParams.put("applicationCreateStart", s);
        } else
        {
            playvideoinfo.stringParams.remove("applicationCreateStart");
        }
        s = String.valueOf(LaunchMonitor.getInstance().appCreateEnd);
        if (s != null)
        {
            playvideoinfo.stringParams.put("applicationCreateEnd", s);
        } else
        {
            playvideoinfo.stringParams.remove("applicationCreateEnd");
        }
        if (!jsonobject.isEmpty())
        {
            s = jsonobject.toJSONString();
            if (s != null)
            {
                playvideoinfo.stringParams.put("upsExt", s);
            } else
            {
                playvideoinfo.stringParams.remove("upsExt");
            }
        }
        // The three timing stamps go only to requests whose enterType the caller already set to
        // firstPlay; a null stamp removes any old value.
        if ("firstPlay".equals((String)playvideoinfo.stringParams.get("enterType")))
        {
            if (navTs != null)
            {
                playvideoinfo.stringParams.put("navTs", navTs);
            } else
            {
                playvideoinfo.stringParams.remove("navTs");
            }
            if (pageCreateTs != null)
            {
                playvideoinfo.stringParams.put("pageCreateTs", pageCreateTs);
            } else
            {
                playvideoinfo.stringParams.remove("pageCreateTs");
            }
            if (initPlayerTs != null)
            {
                playvideoinfo.stringParams.put("initPlayerTs", initPlayerTs);
            } else
            {
                playvideoinfo.stringParams.remove("initPlayerTs");
            }
        }
        // The arouse fields need both the flag and a non-empty trace id. reset leaves the id
        // empty, so after a reset nothing below runs.
        if (isArouse && !TextUtils.isEmpty(arouseTraceId))
        {
            Logger2.logVerbose("DetailFlow", (new StringBuilder()).append("\u6DFB\u52A0\u5524\u7AEF\u53C2\u6570\uFF1AarouseRefer\uFF1A").append(arouseRefer).toString());
            // When the system player is chosen, only useSystemPlayer is set and the method returns
            // before any arouse key is added; the parameters written above stay in place.
            if (DebugConfig.isSystemPlayerAllowed() && PlayerUtils.shouldUseSystemPlayer())
            {
                playvideoinfo.useSystemPlayer = true;
                return;
            }
            playvideoinfo.objectParams.put("isArouse", Boolean.valueOf(true));
            if (openType != null)
            {
                playvideoinfo.stringParams.put("openType", openType);
            } else
            {
                playvideoinfo.stringParams.remove("openType");
            }
            if (requestId != null)
            {
                playvideoinfo.stringParams.put("requestId", requestId);
            } else
            {
                playvideoinfo.stringParams.remove("requestId");
            }
            if (arouseTraceId != null)
            {
                playvideoinfo.stringParams.put("arouseTraceId", arouseTraceId);
            } else
            {
                playvideoinfo.stringParams.remove("arouseTraceId");
            }
            if (arouseRefer != null)
            {
                playvideoinfo.stringParams.put("arouseRefer", arouseRefer);
            } else
            {
                playvideoinfo.stringParams.remove("arouseRefer");
            }
        }
    }

    public static void clearGlobalProperties()
    {
        UTAnalytics.getInstance().getDefaultTracker().removeGlobalProperty("dsp_refer");
        UTAnalytics.getInstance().getDefaultTracker().removeGlobalProperty("current_vv_from_push");
    }

    /**
     * Strings are reset to empty rather than null, and the empty checks in applyPlayParams and
     * trackPageEvent treat that as no trace. Pass true to also drop the UT global properties.
     */
    public static void reset(boolean flag)
    {
        arouseTraceId = "";
        requestId = "";
        arouseRefer = "";
        openType = "";
        isTraceActive = false;
        isArouse = false;
        if (flag)
        {
            clearGlobalProperties();
        }
    }

    public static void setParams(boolean flag, String s, String s1, String s2, boolean flag1)
    {
        isArouse = flag;
        arouseTraceId = s;
        arouseRefer = s1;
        requestId = s2;
        // The open type depends only on the last flag: "push" when true, "other" otherwise. The
        // call is then logged through reportEvent.
        if (flag1)
        {
            openType = "push";
        } else
        {
            openType = "other";
        }
        reportEvent((new StringBuilder()).append("setParams, isArouse=").append(flag).append(" traceId=").append(s).append("  referUrl=").append(s1).append("  openType=").append(openType).toString());
    }

    public static void applyDspRefer(Uri uri, boolean flag, String s)
    {
        // A null uri changes nothing and leaves any earlier global properties in place.
        if (uri != null)
        {
            try
            {
                String s1 = uri.getQueryParameter("refer");
                // An empty refer query parameter removes dsp_refer, so a value from an earlier
                // launch is not kept.
                if (!TextUtils.isEmpty(s1))
                {
                    UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty("dsp_refer", s1);
                } else
                {
                    UTAnalytics.getInstance().getDefaultTracker().removeGlobalProperty("dsp_refer");
                }
                if (flag)
                {
                    UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty("current_vv_from_push", s);
                    return;
                }
                UTAnalytics.getInstance().getDefaultTracker().removeGlobalProperty("current_vv_from_push");
                return;
            }
            catch (Exception exception)
            {
                // On any failure both properties are removed, so neither is left half-updated.
                clearGlobalProperties();
            }
        }
    }

    public static void reportEvent(String s)
    {
        long l = 0L;
        // Example: with eventStartTime 1000 and a current time of 1250, the line reports costTime
        // 250.
        if (eventStartTime > 0L)
        {
            l = System.currentTimeMillis() - eventStartTime;
        }
        String s1 = (new StringBuilder()).append("eventName=").append(s).append("    costTime:").append(l).toString();
        TLogReporter.getInstance().reportTLog("\u64AD\u653E\u9875\u4E1A\u52A1", "DetailFlow", s1);
        // In debug builds the same event also goes to the verbose log whenever the TLog
        // initializer's getInitState returns something other than 2.
        if (DebugConfig.isDebug() && TLogInitializer.getInstance().getInitState() != 2)
        {
            logCostTime(s);
        }
    }

    /**
     * The elapsed time is computed again here, so it can differ by a few milliseconds from the
     * value in the TLog line.
     */
    public static void logCostTime(String s)
    {
        long l = 0L;
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("eventName=");
        stringbuilder.append(s);
        stringbuilder.append("    costTime:");
        if (eventStartTime > 0L)
        {
            l = System.currentTimeMillis() - eventStartTime;
        }
        stringbuilder.append(l);
        Logger2.logVerbose("DetailFlow", stringbuilder.toString());
    }

    public static void trackArouseFailure(String s)
    {
        // Result code "0" marks failure and "1" in trackArouseSuccess marks success; both pass no
        // timestamp, so the default below applies.
        trackPageEvent(s, "0", null);
    }

    public static void trackArouseSuccess(String s)
    {
        trackPageEvent(s, "1", null);
    }

    public static void trackPageEvent(String s, String s1, String s2)
    {
        // Every guard returns silently. The play-first switch must be on, and an arouse with a
        // non-empty trace id and refer must have been recorded.
        if (!DetailFeatureSwitches.getPlayFirstEnabled())
        {
            return;
        }
        if (!isArouse)
        {
            return;
        }
        if (TextUtils.isEmpty(arouseTraceId))
        {
            return;
        }
        if (TextUtils.isEmpty(arouseRefer))
        {
            return;
        }
        HashMap<String, String> hashmap = new HashMap<>();
        if (TextUtils.isEmpty(s2))
        {
            // The default timestamp is elapsedRealtime, which counts milliseconds since boot, not
            // the wall-clock time used for cost values in reportEvent.
            hashmap.put("timestamp", String.valueOf(SystemClock.elapsedRealtime()));
        } else
        {
            hashmap.put("timestamp", s2);
        }
        hashmap.put("traceId", arouseTraceId);
        hashmap.put("referUrl", arouseRefer);
        hashmap.put("playFirst", String.valueOf(playFirst));
        hashmap.put("applicationCreateStart", String.valueOf(LaunchMonitor.getInstance().appCreateStart));
        hashmap.put("applicationCreateEnd", String.valueOf(LaunchMonitor.getInstance().appCreateEnd));
        // After the UT event, the event name is also sent to TLog with its cost time.
        ServiceFacade.utCustomEvent("page_play_arouse", 19999, s, s1, null, hashmap);
        reportEvent(s);
    }

}
