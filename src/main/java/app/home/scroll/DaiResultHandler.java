/*
 * Turns the result of a DAI call started by the content guide delegate into decision reports, logs
 * and page events. onError reports the failure with the elapsed time. onSuccess reads
 * has_valid_consume and back_from_home_select from the result's data and may show a guide pop or
 * post a long-video event. It then always reports onSuccess with the elapsed time, even after a
 * parse failure.
 */
package app.home.scroll;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.youku.behaviorsdk.algocall.DAIErrorInfo;
import com.youku.channelpage.v2.manager.DoubleFeedManager;
import com.youku.kubus.Event;
import com.youku.phone.home.widget.HomeBottomTab;
import com.youku.v2.home.delegate.ContentGuideDelegate;

import app.core.debug.DebugFlags;
import app.core.debug.api.config.DebugConfig;
import app.core.api.monitor.ToastUtil2;
import app.dai.callback.DaiCallback;

import java.util.Map;

public class DaiResultHandler implements DaiCallback {
    public final ContentGuideDelegate delegate;
    /**
     * Start of the call in wall-clock milliseconds; both callbacks subtract it from the current
     * time and report the difference as a string.
     */
    public final long startTimeMillis;
    /**
     * When true, neither the guide pop nor the playpage event is sent, but reports and logs still
     * happen.
     */
    public final boolean homeForceRefreshed;

    public DaiResultHandler(ContentGuideDelegate delegate, boolean homeForceRefreshed, long startTimeMillis) {
        this.delegate = delegate;
        this.homeForceRefreshed = homeForceRefreshed;
        this.startTimeMillis = startTimeMillis;
    }
    @Override
    public void onError(DAIErrorInfo info) {
        this.delegate.reportDecision("onError", info + "", (System.currentTimeMillis() - startTimeMillis) + "", null);
        ToastUtil2.track("HOME_DAI_onError", info.errorCode + "", info + "", "double_feed_guide_decision");
        Log.e("ContentGuideDelegate", "triggerDAI onError = " + info);
        ContentGuideDelegate.log(delegate, "triggerDAI onError = " + info);
    }

    @Override
    public void onSuccess(Object... args) {
        String hasValidConsume = "unknown";
        Map result = null;
        try {
            if (args != null && args.length > 0) {
                // Only the first argument is read; a failed cast here, or of data to a JSON object
                // below, lands in the catch block.
                result = (Map) args[0];
                if (result != null && result.containsKey("data")) {
                    Object data = result.get("data");
                    JSONObject jsonObject = (JSONObject) data;
                    // A missing key gives null, which fails the "false" test and is what the final
                    // onSuccess report carries.
                    hasValidConsume = (String) jsonObject.get("has_valid_consume");
                    if ("false".equals(hasValidConsume) && ContentGuideDelegate.isGuideConfigValid(delegate) && ContentGuideDelegate.isShowableToday(delegate)) {
                        DoubleFeedManager.ZalmeRexContentGuideConfig config = delegate.config;
                        // Bit 1 of strategy must be set: strategy 3 gives 3 & 2 = 2, so a pop is
                        // allowed; strategy 1 gives 0, so no pop.
                        boolean special2 = config != null && (config.strategy & 2) > 0;
                        if (special2 && !homeForceRefreshed) {
                            Event event = ContentGuideDelegate.createPopEvent(delegate, "a2h04.8165646.guide.recauto");
                            this.delegate.fragment.getPageContext().getEvneLorManager().showEvneLor(event);
                        }
                    }

                    // Debug-only dump of the conditions that gate the pop, recomputing both
                    // delegate checks.
                    if (DebugFlags.enabled || DebugConfig.isEnabled()) {
                        Log.e("ContentGuideDelegate",
                                "hasValidConsume = " + hasValidConsume
                                        + " hasGuideInfo = " + ContentGuideDelegate.isGuideConfigValid(delegate)
                                        + " canShowToday = " + ContentGuideDelegate.isShowableToday(delegate)
                                        + " HomeBottomTab.open = " + HomeBottomTab.rocketEnabled
                                        + " mCurrentState = " + HomeBottomTab.TabStateMachine.currentState
                                        + " homeForceRefreshed = " + homeForceRefreshed
                                        + " totalShowCount = " + delegate.showCount
                        );
                    }

                    // getString returns null for a missing key. The emptiness check therefore
                    // skips both a missing and an empty value.
                    String backFromHomeSelectScheme = jsonObject.getString("back_from_home_select");
                    // String concatenation turns a missing stay time into the text "null", not a
                    // null reference.
                    String backFromHomeSelectTime = "" + jsonObject.get("back_from_home_select_stay_time");
                    if (!TextUtils.isEmpty(backFromHomeSelectScheme)) {
                        // Reported whenever the scheme is present, before and regardless of the
                        // playpage check.
                        this.delegate.reportDecision(backFromHomeSelectScheme, backFromHomeSelectTime, HomeBottomTab.TabStateMachine.currentState + "", null);
                        if ("page_playpage".equals(backFromHomeSelectScheme) && !homeForceRefreshed) {
                            Event event = new Event("dai://long_video_rcmd_event");
                            event.data = data;
                            this.delegate.fragment.getPageContext().getEventBus().post(event);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The exception is swallowed so the onSuccess report below still runs; hasValidConsume
            // stays "unknown" if the failure came before it was read.
            this.delegate.reportDecision("parseException", e.getMessage(), "", null);
            Log.e("ContentGuideDelegate", "parseException = " + e.getMessage());
        }
        this.delegate.reportDecision("onSuccess", hasValidConsume, (System.currentTimeMillis() - startTimeMillis) + "", null);
        Log.e("ContentGuideDelegate", "triggerDAI onSuccess result = " + result);
        ContentGuideDelegate.log(delegate, "onSuccess result = " + result);
    }
}
