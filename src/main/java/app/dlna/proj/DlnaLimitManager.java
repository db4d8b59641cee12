/*
 * Decides whether a video counts as verified for trial or paid projection, and tells the player
 * about changes in trial status. requestUpsForVerified either answers at once with default values
 * or asks the online request for a play-info result. It then maps that result's trialType and
 * spPay into a string map with the keys "trialType", "spPay" and "verified" for the LimitCallback.
 * notifyTrialStatus posts a JSON event carrying the status and a push-to-TV flag onto the player's
 * event bus from the main thread. One shared instance holds the online request, the last result
 * and the player context.
 */
package app.dlna.proj;

import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.TLog;
import com.youku.android.dlna_plugin.DLNA_BIZ_TYPE;
import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.yunos.tvhelper.support.api.ocfg.AppOCfg_multiscreen;

import app.common.helpers.MiscUtils;
import app.youku.dlna.proj.DlnaUtils;
import app.cast.state.AppConfig;
import app.dlna.proj.model.CastError;
import app.dlna.proj.model.DlnaPlayInfo;
import app.tvhelper.base.MainThread;

import java.util.HashMap;

public class DlnaLimitManager {
    public DlnaOnlineRequest onlineRequest;
    /**
     * The last result seen by either callback branch; it is written only when a callback was
     * given.
     */
    public DlnaPlayInfo upsResult;

    /**
     * Being volatile, together with the double check in getInstance, lets other threads see a
     * fully built instance and keeps the count of instances created to one.
     */
    public static volatile DlnaLimitManager instance;
    public PlayerContext playerContext;
    /**
     * When the trial ends, status "3" is sent to whatever playerContext holds at that moment; if
     * that is null, the posted task does nothing.
     */
    public AppConfig.TrialStatusListener statusListener = new AppConfig.TrialStatusListener() {
        @Override
        public void onTrialStatusChanged() {
            if (AppConfig.getInstance().isTrialEnded()) {
                notifyTrialStatus(playerContext, "3");
            }
        }
    };

    public static DlnaLimitManager getInstance() {
        if (instance == null) {
            synchronized (DlnaLimitManager.class) {
                if (instance == null) {
                    instance = new DlnaLimitManager();
                }
            }
        }
        return instance;
    }

    public static HashMap<String, String> buildParams(String verified, String trialType, String spPay) {
        HashMap<String, String> hashMap = MiscUtils.hashMapOf("trialType", trialType, "spPay", spPay);
        // verified is put after the other two keys; none of the values are checked for null.
        hashMap.put("verified", verified);
        TLog.loge("DLNA", "DlnaLimitManager", "getParams hashMap" + hashMap);
        return hashMap;
    }

    public static void notifyTrialStatus(final PlayerContext playerContext, final String status) {
        // The try only guards posting the task; errors thrown inside run are not caught here.
        try {
            MainThread.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (playerContext != null) {
                        JSONObject json = new JSONObject();
                        json.put("type", (Object) status);
                        // isPushTvEnabled is called with true only for status "0", and its result
                        // is sent as the text "true" or "false".
                        String str = ("0".equals(status) ? AppConfig.getInstance().isPushTvEnabled(true) : AppConfig.getInstance().isPushTvEnabled(false)) ? "true" : "false";
                        json.put("pushTVStatus", (Object) str);
                        Event trialStatusEvent = new Event("kubus://dlna/notification/trial_status");
                        trialStatusEvent.data = json.toJSONString();
                        TLog.loge("DLNA", "DlnaLimitManager", MiscUtils.builder("send trial_status:").append(trialStatusEvent.data).toString());
                        playerContext.getEventBus().post(trialStatusEvent);
                    }
                }
            });
        } catch (Exception e) {
            MiscUtils.logError(e, MiscUtils.builder("notifyTrilaStatus exp:"), "DLNA", "DlnaLimitManager");
        }
    }

    public void requestUpsForVerified(final boolean isLimitVideo, final PlayerContext playerContext, final LimitCallback callback) {
        final HashMap<String, String> params = new HashMap<>();
        boolean enableLimit = AppOCfg_multiscreen.enableLimit();
        TLog.loge("DLNA", "DlnaLimitManager", MiscUtils.flagsBuilder("requestUpsForVerified,limitSwitch:", enableLimit, ",isLimitVideo:", isLimitVideo, ",mDlnaOnlineRequest:").append(this.onlineRequest).toString());
        // If the limit is off, the video is not limited, or there is no online request, the answer
        // comes at once with verified "-1", spPay "false" and no result or error; with a null
        // callback nothing happens.
        if (!enableLimit || !isLimitVideo || this.onlineRequest == null) {
            if (callback != null) {
                params.put("trialType", "");
                params.put("spPay", "false");
                params.put("verified", "-1");
                callback.onVerified(null, params, null);
                return;
            }
            return;
        }
        OPVideoInfo playVideoInfo = DlnaUtils.getPlayVideoInfo(playerContext);
        // If no video info is found, no request is made and the callback is never called.
        if (playVideoInfo != null) {
            HashMap<String, Object> dlnaOnlineParams = new HashMap();
            final String vid = playVideoInfo.d;
            dlnaOnlineParams.put("vodVid", vid);
            // vid is sent under the key "vodVid" and logged with the result.
            this.onlineRequest.request(playerContext, DLNA_BIZ_TYPE.DLNA_PLUGIN_VOD, null, dlnaOnlineParams, new ProjCheckListener() {
                @Override
                public void onProceed(DlnaPlayInfo dlnaUpsResult) {
                    if (callback != null) {
                        upsResult = dlnaUpsResult;
                        TLog.loge("DLNA", "DlnaLimitManager", MiscUtils.builder("requestUpsForVerified,vid:").append(vid).append(",TrialType:").append(upsResult.trialType).append(",SpPay:").append(upsResult.spPay).toString());
                        params.put("trialType", upsResult.trialType);
                        params.put("spPay", upsResult.spPay ? "true" : "false");
                        // For example, spPay true with trialType "tv_screen" gives "0", spPay true
                        // with any other type gives "1", and spPay false gives "-1".
                        if (upsResult.spPay) {
                            if ("tv_screen".equals(upsResult.trialType)) {
                                params.put("verified", "0");
                            } else {
                                params.put("verified", "1");
                            }
                        } else {
                            params.put("verified", "-1");
                        }
                        callback.onVerified(upsResult, params, null);
                    }
                }

                @Override
                public void onReject(DlnaPlayInfo dlnaUpsResult, CastError castError) {
                    if (callback != null) {
                        upsResult = dlnaUpsResult;
                        TLog.loge("DLNA", "DlnaLimitManager", "requestUpsForVerified,onFailure");
                        params.put("trialType", "");
                        params.put("spPay", "false");
                        // A rejection reports "-3", clears the trial fields and passes the error
                        // on.
                        params.put("verified", "-3");
                        callback.onVerified(upsResult, params, castError);
                    }
                }
            });
        }
    }

    /**
     * The error argument comes only from the rejection path; the other paths pass null, and the
     * immediate path also passes a null result.
     */
    public interface LimitCallback {
        void onVerified(DlnaPlayInfo dlnaUpsResult, HashMap<String, String> hashMap, CastError castError);
    }
}
