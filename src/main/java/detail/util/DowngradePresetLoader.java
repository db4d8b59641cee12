/*
 * Wraps network requests so that a response lacking the expected node list can be replaced in
 * place with preset JSON from an app asset before the caller sees it. This happens only when the
 * preset downgrade switch is on. requestWithPresetFallback sends through RequestManager; its
 * callback checks the nodes, derives a page mode from the request's params string, loads and
 * caches the preset for that mode, rewrites the response and reports the substitution.
 * readAssetText supplies the asset text, and presetCache keeps parsed presets per page-mode string
 * for the life of the process. The caller's listener then receives the same response object,
 * rewritten or not.
 */
package detail.util;

import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.data.Response;
import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;
import com.youku.detail.constant.PageMode;
import com.youku.mtop.downgrade.config.DowngradeOrangePresenter;
import com.youku.mtop.downgrade.report.DowngradeAlarmEnum;
import com.youku.mtop.downgrade.report.DowngradeReport;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.core.stats.StatsReporter;
import cms.callback.ResponseListener;
import app.logging.core.Logger2;
import app.media.arch.io.RequestManager;
import app.core.debug.api.config.DebugConfig;
import app.common.helpers.MiscUtils;
import app.detail.switches.DetailFeatureSwitches;
import tlog.report.TLogReporter;

public class DowngradePresetLoader
{

    /**
     * Parsed presets keyed by page-mode string. Only successful parses are stored, so a failed
     * asset read is tried again on the next fallback.
     */
    public static ConcurrentHashMap<String, JSONObject> presetCache = new ConcurrentHashMap<>();

    public static String readAssetText(String s)
    {
        // Reads through the application context held by DebugConfig, so no Context argument is
        // needed.
        AssetManager assetmanager = DebugConfig.getContext().getResources().getAssets();
        try
        {
            InputStream inputstream = assetmanager.open(s);
            InputStreamReader inputstreamreader = new InputStreamReader(inputstream, "UTF-8");
            BufferedReader bufferedreader = new BufferedReader(inputstreamreader);
            StringBuilder stringbuilder = new StringBuilder();
            while (true)
            {
                String s1 = bufferedreader.readLine();
                if (s1 == null)
                {
                    break;
                }
                // Each line gets a trailing newline, including the last, so the text of a
                // non-empty asset ends with a newline.
                stringbuilder.append((new StringBuilder()).append(s1).append("\n").toString());
            }
            bufferedreader.close();
            inputstreamreader.close();
            inputstream.close();
            return stringbuilder.toString();
        }
        catch (Throwable throwable)
        {
            throwable.printStackTrace();
            // Any failure, such as a missing asset, prints the stack trace and returns an empty
            // string instead of throwing.
            return "";
        }
    }

    public static void requestWithPresetFallback(final IRequest req, final ResponseListener callback)
    {
        if (DebugConfig.isDebug())
        {
            new StringBuilder().append("logRequest apiName:").append(req.getApiName()).append(" Params:").append(req.getDataParams()).toString();
            Log.getStackTraceString(new RuntimeException("logRequest"));
        }
        // The callback runs in a fixed order: the fallback check, then optional logging, then
        // forwarding to the caller's listener.
        RequestManager.getInstance().request(req, new ResponseListener() {

            @Override
            public void onResponse(IResponse iresponse)
            {
                IRequest request = req;
                // Only concrete Response instances are considered, because the setters used
                // further down exist on that type.
                if (DetailFeatureSwitches.isPresetDowngradeEnabled() && iresponse instanceof Response)
                {
                    boolean flag;
                    try
                    {
                        // A missing level anywhere in this path throws and is caught below; that
                        // counts as missing data, just like a null or empty node list.
                        JSONArray nodes = iresponse.getJsonObject().getJSONObject("data").getJSONObject("2023082500").getJSONObject("data").getJSONArray("nodes");
                        // Missing or empty node list means the real data cannot be shown
                        if (nodes != null && !nodes.isEmpty())
                        {
                            flag = false;
                        } else
                        {
                            flag = true;
                        }
                    }
                    catch (Throwable throwable)
                    {
                        flag = true;
                    }
                    if (flag)
                    {
                        PageMode pagemode;
                        if (!DetailFeatureSwitches.isPresetDowngradeEnabled())
                        {
                            pagemode = PageMode.UNKNOW;
                        } else
                        {
                            pagemode = PageMode.UNKNOW;
                            boolean flag1;
                            try
                            {
                                // The params entry must be a JSON string. A missing entry, a
                                // non-string value or bad JSON throws, and the catch disables the
                                // preset.
                                JSONObject params = JSON.parseObject((String)request.getDataParams().get("params"));
                                Object recoverType = params.get("recover_type");
                                Object playMode = params.get("playMode");
                                // A preset is considered only when recover_type equals dataCheck,
                                // ignoring case. Otherwise the page mode is forced back to UNKNOW
                                // below, even if playMode was read.
                                flag1 = recoverType instanceof String && "dataCheck".equalsIgnoreCase((String)recoverType);
                                if (playMode instanceof String)
                                {
                                    // A null result from fromPageMode is handled by the null check
                                    // below.
                                    pagemode = PageMode.fromPageMode((String)playMode);
                                }
                            }
                            catch (Throwable throwable)
                            {
                                flag1 = false;
                            }
                            if (!flag1)
                            {
                                pagemode = PageMode.UNKNOW;
                            }
                        }
                        Map<String, Object> map = null;
                        JSONObject jsonobject;
                        // A null mode, or one whose page-mode string is empty, gets no preset, and
                        // the response is passed on unchanged.
                        if (pagemode != null && !TextUtils.isEmpty(pagemode.getPageMode()))
                        {
                            jsonobject = DowngradePresetLoader.presetCache.get(pagemode.getPageMode());
                            if (jsonobject == null)
                            {
                                String s;
                                // Only these page modes have a preset asset
                                switch (pagemode.ordinal())
                                {
                                default:
                                    s = null;
                                    break;

                                case 0:
                                case 1:
                                case 2:
                                case 8:
                                    s = "detail_preset_downgrade_json.json";
                                    break;
                                }
                                try
                                {
                                    if (!TextUtils.isEmpty(s))
                                    {
                                        jsonobject = JSON.parseObject(DowngradePresetLoader.readAssetText(s));
                                    }
                                }
                                catch (Throwable throwable)
                                {
                                    if (DebugConfig.isDebug())
                                    {
                                        throwable.printStackTrace();
                                    }
                                    jsonobject = null;
                                }
                                // Storing only non-null results matters because ConcurrentHashMap
                                // rejects null values.
                                if (jsonobject != null)
                                {
                                    DowngradePresetLoader.presetCache.put(pagemode.getPageMode(), jsonobject);
                                }
                            }
                        } else
                        {
                            jsonobject = null;
                        }
                        if (jsonobject != null)
                        {
                            TLogReporter.getInstance().reportTLog("\u64AD\u653E\u9875\u4E1A\u52A1", "downgrade", "\u8BBE\u7F6E\u9884\u5236\u6570\u636E");
                            // The instanceof check above guarantees this cast succeeds. The
                            // setters overwrite the return code, message, parsed JSON and raw
                            // text, so downstream code sees the preset as a successful reply.
                            Response response = (Response)iresponse;
                            response.setRetCode("SUCCESS");
                            response.setRetMessage("\u9884\u5236\u6570\u636E\u6210\u529F");
                            response.setJsonObject(jsonobject);
                            response.setRawData(jsonobject.toJSONString());
                            if (request != null)
                            {
                                map = request.getDataParams();
                            }
                            String s1;
                            if (map != null)
                            {
                                try
                                {
                                    // The params value is serialized again for the reports; if
                                    // that fails, the exception message is used instead. With no
                                    // request or no data params, the debug keys are empty.
                                    s1 = JSON.toJSONString(map.get("params"));
                                }
                                catch (Throwable throwable)
                                {
                                    s1 = throwable.getMessage();
                                }
                            } else
                            {
                                s1 = "";
                            }
                            // The UT event and the alarm are independent, each gated by its own
                            // switch, and both carry the same debug keys.
                            if (DowngradeOrangePresenter.isUtReportEnabled())
                            {
                                HashMap hashmap = MiscUtils.newHashMap(5, new Object[] {
                                    "id", "2", "version", "1.0.1"
                                });
                                hashmap.put("trackType", "show_preset");
                                DowngradeReport.putValue(hashmap, "debugKeys", s1);
                                StatsReporter.trackCustomEvent("com.youku.YKMtopRecover", 19999, "com.youku.YKMtopRecover", "", "", hashmap);
                            }
                            if (DowngradeReport.isAlarmEnabled())
                            {
                                DowngradeAlarmEnum downgradealarmenum = DowngradeAlarmEnum.BIZ_SHOW_PRESET_DATA;
                                DowngradeReport.alarm(downgradealarmenum.bizType, String.valueOf(downgradealarmenum.errorCode), "2", s1);
                            }
                        }
                    }
                }
                IRequest request1 = req;
                // Request and response are dumped only when the network debug flag is on, and
                // failed or null responses go to the error log. Any exception while logging is
                // ignored, so the listener below still runs.
                if (Logger2.DETAIL_NETWORK_DEBUG_ENABLE)
                {
                    try
                    {
                        Logger2.logVerbose("detail.data", "------------request------------");
                        Logger2.logVerbose("detail.data", CommonUtil.toJsonString(request1));
                        Logger2.logVerbose("detail.data", "------------response------------");
                        if (iresponse != null && iresponse.isSuccess())
                        {
                            Logger2.logVerbose("detail.data", CommonUtil.toJsonString(iresponse));
                        } else
                        {
                            Logger2.logErrorWithTag("detail.data", CommonUtil.toJsonString(iresponse));
                        }
                    }
                    catch (Throwable throwable) { }
                }
                ResponseListener listener = callback;
                // A null listener is allowed; the request is still made and the fallback still
                // applied.
                if (listener != null)
                {
                    listener.onResponse(iresponse);
                }
            }
        });
    }

}
