/*
 * Static helpers for AI speech search: one-time SDK setup, the wait-word text, request
 * cancellation, shared request parameters and a session id. The session id and its start minute
 * live in static fields shared by every caller; getSessionId renews them and resetSession clears
 * them. aiSdkReady is set only by initAiSdk, after the init attempt and the engine download check.
 */
package speech.search;

import android.text.TextUtils;

import app.core.config.AppConfig;
import app.main.base.common.switches.TaskScheduler;
import app.home.util.HomeUtils;
import c.q0.j4.adolescent.MiveFenManager;
import app.solid.SolidLoader;
import lib.shared.sdk.solid.request.DownloadRequest2;
import app.core.service.ServiceLocator;
import app.service.storage.ToastUtil2;
import app.userinfo.UserInfoProvider;
import app.dimen.GlobalConfig2;
import app.dimen.SearchLog;

import com.taobao.tao.log.TLog;
import com.youku.ai.sdk.AiSdk;
import com.youku.ai.sdk.common.entity.AiResult;
import com.youku.ai.sdk.common.tools.CommonTools;
import com.youku.ai.textsearch.hotword.entity.HotWordBizInputParams;
import com.youku.ai.textsearch.hotword.entity.HotWordBizOutputParams;
import com.youku.ai.textsearch.hotword.entity.WaitWordsEntity;
import com.youku.arch.solid.Status;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SpeechSearchUtils {
    /**
     * Session start in whole minutes since the epoch; 0 means no session has started.
     */
    public static long sessionTime = 0;
    public static String sessionId;
    public static boolean aiSdkReady = false;

    public interface SpeechCallback {
    }


    public static void initAiSdk() {
        // The SDK is used only when the "AI" feature is on and the ai_sdk_on_newest flag read
        // through ToastUtil2 is true; the combined result is also published to
        // GlobalConfig2.aiSdkEnabled.
        boolean sdkOnNewest = TaskScheduler.isFeatureOn("AI") && ToastUtil2.getBoolean("ai_sdk_on_newest", true);
        GlobalConfig2.aiSdkEnabled = sdkOnNewest;
        if (sdkOnNewest) {
            try {
                AiSdk.getInstance().init(GlobalConfig2.appContext);
            } catch (Throwable t) {
                // An init failure is only logged; the download check still runs and aiSdkReady is
                // still set.
                SearchLog.error("aisdk init exception", t);
            }
            DownloadRequest2 downloadRequest1 = new DownloadRequest2();
            downloadRequest1.name = "AX3DEngineSDK";
            final Status status = SolidLoader.getStatus(downloadRequest1);
            // A download is requested, without a callback, only when the engine is waiting or its
            // last attempt failed; other statuses request nothing.
            if (Status.WAIT_TO_DOWNLOAD.equals(status) || Status.DOWNLOAD_FAIL.equals(status)) {
                SolidLoader.download(downloadRequest1, null);
            }
            aiSdkReady = true;
        }
    }

    public static String getWaitWordText() {
        String wait_word = null;
        try {
            AiResult result = AiSdk.getInstance().exec("hotword", new HotWordBizInputParams(), HotWordBizOutputParams.class);
            if (result != null && CommonTools.isSuccess(result.getCode())) {
                // Data that is not HotWordBizOutputParams throws ClassCastException, caught below
                // like any SDK failure.
                WaitWordsEntity waitWordsEntity = ((HotWordBizOutputParams) result.getData()).getWaitWordsEntity();
                if (waitWordsEntity != null) {
                    wait_word = waitWordsEntity.getTitle();
                }
            }
        } catch (Throwable t) {
            SearchLog.error("soku_tag_1209_AI", "getWaitTextFromAiSdk error", t);
        }
        SearchLog.debug("soku_tag_1209_AI", "getWaitTextFromAiSdk:" + wait_word);
        // Any failure, missing entity or empty title returns a fixed default title, so callers
        // always get non-empty text.
        return TextUtils.isEmpty(wait_word) ? "哪吒之魔童降世" : wait_word;
    }

    public static void cancelSpeechRequest(String requestId) {
        try {
            // The SDK's return value for removing the "speech" listener is only logged.
            TLog.logv("cancel,dev = " + AiSdk.getInstance().removeListener("speech", requestId));
        } catch (Throwable t) {
            SearchLog.error("soku_tag_1209_AI", "cancelSpeechSearchRequest error", t);
        }
    }

    public static Map<String, Object> buildCommonParams() {
        // A new map is built per call, so callers may add their own keys.
        Map<String, Object> sparseArray = new HashMap<>();
        sparseArray.put("userAgent", AppConfig.userAgent);
        UserInfoProvider userInfoProvider = ServiceLocator.getService(UserInfoProvider.class);
        String userType = "guest";
        String userId = "";
        // A missing service or logged-out user stays guest with an empty uid; a logged-in user
        // becomes vip or common and sends their user id.
        if (userInfoProvider != null && userInfoProvider.isLogined()) {
            userType = userInfoProvider.isVip() ? "vip" : "common";
            userId = userInfoProvider.getUserId();
        }
        sparseArray.put("userType", userType);
        sparseArray.put("uid", userId);
        sparseArray.put("sdkver", String.valueOf(GlobalConfig2.threshold));
        // miveFen is added only in adolescent mode; otherwise the key is absent.
        if (MiveFenManager.isAdolescentMode(HomeUtils.application)) {
            sparseArray.put("miveFen", "1");
        }
        return sparseArray;
    }

    // 超过5分钟后更新sessionId
    public static String getSessionId() {
        if (sessionTime == 0) {
            sessionTime = System.currentTimeMillis() / 1000 / 60;
        }
        if (TextUtils.isEmpty(sessionId)) {
            // Hyphens are stripped, leaving the 32 hex digits of a random UUID.
            sessionId = UUID.randomUUID().toString().replaceAll("-", "");
        }
        // Renewal counts from session start, not from the last call: with sessionTime 100, minute
        // 105 keeps the id and minute 106 replaces it, as 6 exceeds 5.
        if (System.currentTimeMillis() / 1000 / 60 - sessionTime > 5) {
            sessionTime = System.currentTimeMillis() / 1000 / 60;
            sessionId = UUID.randomUUID().toString().replaceAll("-", "");
        }
        return sessionId;
    }

    public static void resetSession() {
        // The next getSessionId call restarts the minute count and generates a new id.
        sessionTime = 0;
        sessionId = "";
        SearchLog.debug("sessionId_resetted");
    }
}
