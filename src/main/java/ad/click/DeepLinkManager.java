/*
 * Opens another app from an ad's deep link and reports each attempt to the SDK tracker.
 * forwardToDeepLink logs a launch attempt and checks the link and, for some ad types, a whitelist.
 * It then builds a browsable new-task intent and starts it if an activity resolves. On success it
 * sends monitors and a timed success launch log; on failure it sends click-error codes.
 * buildTrackParams supplies the shared parameter map for both log kinds. The single instance is
 * DeepLinkManagerHolder.INSTANCE, and lastClickTime is the state that forwardToDeepLink and
 * sendLaunchLog share.
 */
package ad.click;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.core.onead.AdConfig;
import app.ad.util3.OneAdLog;
import app.ad.click.AdClickHandler;
import app.common.helpers.MiscUtils;

import com.youku.oneadsdk.model.AdvItem;
import com.youku.oneadsdk.model.monitor.ExposureInfo;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DeepLink转应用时打开应用逻辑
 *
 * 转应用失败错误码：
 *         1：未传入DeepLink链接参数
 *         5：拼装Intent失败
 *         8：未在DpWhiteList中找到
 *         9：转应用失败
 */
public class DeepLinkManager {

    /**
     * Start time in milliseconds of the current attempt, which sendLaunchLog uses to compute
     * elapsed time; it is -1 initially and after a failed attempt.
     */
    public long lastClickTime = -1;

    /**
     * DEEPLINK 跳转应用
     * @param context
     * @param advItem
     * @return
     */
    public boolean forwardToDeepLink(Context context, AdvItem advItem) {

        // The attempt log with code 0 goes out first, even when advItem is null, because
        // buildTrackParams tolerates a null ad.
        sendLaunchLog(advItem, 0);

        boolean forwardSucceed = false;
        if(advItem != null) {
            lastClickTime = System.currentTimeMillis();
            String deepLinkUrl = advItem.getNavUrlEx();
            if(TextUtils.isEmpty(deepLinkUrl)) {
                // 1：未传入DeepLink链接参数
                sendClickError(advItem, 1);
                OneAdLog.logInfo("DeepLinkManager", "forwardToActivity CUU is null or empty.");
            }else {
                final int adType = advItem.getType();
                boolean checkDeepLink = false;
                // Only the listed ad types must pass the deep-link whitelist; every other type
                // skips that check.
                switch (adType) {
                    case 1049:
                    case 1050:
                    case 1046:
                    case 1047:
                    case 1052:
                        checkDeepLink = true;
                        break;
                }
                if(checkDeepLink && !AdClickHandler.isInWhiteList(deepLinkUrl)){
                    // 8：未在DpWhiteList中找到
                    OneAdLog.logInfo("DeepLinkManager", "forwardToActivity not inWhiteList");
                    sendClickError(advItem, 8);
                }else {
                    Intent intent = null;
                    try {
                        // Parses an intent: URI. The browsable category and the cleared component
                        // and selector stop the link from naming a specific target component.
                        // setFlags replaces any parsed flags with NEW_TASK only, so the start also
                        // works from a non-activity context.
                        intent = Intent.parseUri(deepLinkUrl, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } catch (URISyntaxException e) {
                        // 5：拼装Intent失败
                        sendClickError(advItem, 5);
                        e.printStackTrace();
                    }

                    // The activity is started only if the package manager resolves one; an
                    // unresolved link, like a parse failure that leaves intent null, ends as a
                    // failure.
                    if (intent != null && context.getPackageManager().resolveActivity(intent, 0) != null) {
                        boolean openActivitySucceed = true;
                        // A throw from startActivity is caught and counts as a failure instead of
                        // escaping the method.
                        try {
                            context.startActivity(intent);
                        }catch (ActivityNotFoundException e) {
                            openActivitySucceed = false;
                            e.printStackTrace();
                        }catch (SecurityException e) {
                            openActivitySucceed = false;
                            e.printStackTrace();
                        }

                        if (openActivitySucceed) {
                            forwardSucceed = true;
                        }
                    }
                }
            }

            // Every failure path reaches the else branch with forwardSucceed false, so code 9 is
            // sent on top of any specific code 5 or 8 sent earlier; for example, a non-whitelisted
            // link logs 8 and then 9.
            if (forwardSucceed) {
                // 转应用成功，上报成功监测
                if(advItem.getEventMonitor() != null && advItem.getEventMonitor().getSuccessDpMonitor() != null && advItem.getEventMonitor().getSuccessDpMonitor().getMonitorList() != null){
                    AdConfig.getInstance().getExposeManager().sendMonitors(advItem, advItem.getEventMonitor().getSuccessDpMonitor().getMonitorList(), "DPS", -1, false);
                }
                sendLaunchLog(advItem, 1);
            }else {
                // 9：转应用失败
                sendClickError(advItem, 9);
                lastClickTime = -1;
            }

        if(OneAdLog.debugEnabled) {
                OneAdLog.logLong("DeepLinkManager", "forwardToDeepLink: forwardSucceed = " + forwardSucceed);
            }
        }else {
            // 1：未传入DeepLink链接参数
            sendClickError(advItem, 1);
        }
        return forwardSucceed;
    }

    public final Map<String, String> buildTrackParams(AdvItem advItem) {
        // Every log carries the base entries from MiscUtils.newMapWith. Ad fields are added only
        // for a non-null advItem. An exception from a getter is printed and leaves the map with
        // whatever entries were added before it.
        Map<String, String> params = MiscUtils.newMapWith(16, "CUF", "12");
        try {
            if (advItem != null) {
                params.put("scheme", advItem.getNavUrlEx());
                params.put("ca", advItem.getCastId());
                params.put("reqid", advItem.getExtend("reqid"));
                params.put("pst", String.valueOf(advItem.getPosition()));
                params.put("adType", String.valueOf(advItem.getAdTypeId()));
                params.put("impid", advItem.getImpId());
                params.put("ie", advItem.getResId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    public final void sendLaunchLog(AdvItem advItem, int code) {
        Map<String, String> params = buildTrackParams(advItem);
        // Only the success log with code 1 carries elapsed seconds; for example, lastClickTime
        // 10000 and now 12500 give (12500 − 10000) / 1000 = 2.5.
        if (code == 1) {
            float time = (System.currentTimeMillis() - lastClickTime) / (float) 1000;
            if (OneAdLog.debugEnabled) {
                OneAdLog.logLong("DeepLinkManager", "forwardToDeepLink: costTime = " + time);
            }
            params.put("time", String.valueOf(time));
        }
        // Launch logs go out under event oad_launch with the code as a string; sendClickError uses
        // oad_click_err in the same way.
        AdConfig.getInstance().getTracker().track("oneadsdk", 19999, "oad_launch", String.valueOf(code), "", params);
    }

    public void sendClickError(AdvItem advItem, int code) {
        Map<String, String> params = buildTrackParams(advItem);
        AdConfig.getInstance().getTracker().track("oneadsdk", 19999, "oad_click_err", String.valueOf(code), "", params);
    }

    ///////////////////////////////////SingletonHolder///////////////////////////////////
    public static class DeepLinkManagerHolder {
        /**
         * Created once, when the holder class is first initialised by the JVM, which makes the
         * singleton lazy.
         */
        public static final DeepLinkManager INSTANCE = new DeepLinkManager();
    }

    /**
     * Private constructor, so the holder's instance is the only one.
     */
    private DeepLinkManager() {}
}
