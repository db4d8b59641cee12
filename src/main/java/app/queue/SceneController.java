/*
 * Limits how often passive prompt layers may appear on each activity. A remote switch read through
 * OrangeConfigImpl turns the limits on or off, sceneConfig gives per-activity upper limits and a
 * frequency-control flag, and sceneCounts holds in-memory counts keyed by activity simple name
 * that PopRequestHandler raises after each show. shouldShow compares the count with the limit for
 * the current activity, logs the decision and reports it as a custom event.
 */
package app.queue;

import android.text.TextUtils;
import android.util.Log;

import com.taobao.orange.OrangeConfigImpl;
import com.youku.promptcontrol.config.SceneConfig;

import java.util.HashMap;

import app.config.PromptConfig;
import app.common.helpers.MiscUtils;
import app.framework.ui.page.activity.ActivityProvider;
import c.q0.u2.api.app.stream.ServiceFacade;

public class SceneController {

    /**
     * Created on the first getInstance call and shared from then on.
     */
    public static SceneController instance;
    /**
     * Null until the first counted show; counts live only in memory in this class.
     */
    public HashMap<String, Integer> sceneCounts;
    public String tag = SceneController.class.getSimpleName();
    /**
     * While null, shouldShow skips both the frequency and the limit checks and allows the layer.
     */
    public SceneConfig sceneConfig = null;

    public static SceneController getInstance() {
        if (instance == null) {
            instance = new SceneController();
        }
        return instance;
    }

    /**
     * The default "1" means scene control is on when nothing is configured; any other value turns
     * it off.
     */
    public final boolean isSceneControlOpen() {
        String isOpen = OrangeConfigImpl.a.a("youku_evnelor_config_switch", "is_open_scene_control", "1");
        if (!TextUtils.isEmpty(isOpen) && TextUtils.equals(isOpen, "1")) {
            return true;
        }
        return false;
    }

    /**
     * Returns 0 when the map is null or has no entry for the activity.
     */
    public final int getShownCount(String activityClassName) {
        int count = 0;
        if (sceneCounts != null && sceneCounts.containsKey(activityClassName)) {
            count = sceneCounts.get(activityClassName);
        }
        return count;
    }

    /**
     * Order of decisions: switch off, no current activity or a non-passive config each allow the
     * layer; frequency control off refuses it; an activity with a scene entry is allowed while
     * shown < limit; anything else is allowed. For example, limit 3 with 3 shown refuses, and 2
     * shown allows.
     */
    public boolean shouldShow(PromptConfig promptConfig, String layerId) {
        boolean openSceneControl = isSceneControlOpen();
        if (!openSceneControl) {
            return true;
        }
        if (ActivityProvider.getCurrentActivity() == null) {
            return true;
        }
        String activityClassName = ActivityProvider.getCurrentActivity().getClass().getSimpleName();
        if (promptConfig != null && !promptConfig.isPassive()) {
            return true;
        }
        // With frequency control off, passive layers are refused on every activity, including
        // those without a scene entry.
        if(sceneConfig != null && !sceneConfig.getFrequencyControl()) {
            return false;
        }
        if(sceneConfig != null && !sceneConfig.isEmpty() && sceneConfig.getScene().containsKey(activityClassName)) {
            SceneConfig.ScenePage scene = sceneConfig.getScene().get(activityClassName);
            int dayLimitCount = scene.getUpperLimit();
            int shownCount = getShownCount(activityClassName);

            boolean hasMoreTime = shownCount < dayLimitCount;
            StringBuilder sb = new StringBuilder();
            MiscUtils.appendLog(sb, tag, ",hasMoreTime:", hasMoreTime, ",场景:");
            MiscUtils.appendLogCount(sb, activityClassName, ",已展示次数:", shownCount, ",layerId = ");
            sb.append(layerId).append(",总控开关:").append(sceneConfig.getFrequencyControl()).toString();

            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append("hasMoreTime:");
            logBuilder.append(hasMoreTime);
            logBuilder.append(",场景:");
            logBuilder.append(activityClassName);
            logBuilder.append(",场景限制次数:");
            MiscUtils.appendLimit(logBuilder, dayLimitCount, ",已展示次数:", shownCount, ",layerId = ");
            Log.e(tag, logBuilder.append(layerId).append(",总控开关:").append(sceneConfig.getFrequencyControl()).toString());
            HashMap<String, String> args = new HashMap<>();
            args.put("scene", activityClassName);
            // residueDegree carries the configured limit and nowResidueDegree the current shown
            // count.
            args.put("residueDegree", "" + dayLimitCount);
            args.put("nowResidueDegree", "" + shownCount);
            args.put("frequencyControl", "" + sceneConfig.getFrequencyControl());
            args.put("layerId", layerId);
            // The event is sent on every check that reaches a scene entry, whether the layer is
            // allowed or refused.
            ServiceFacade.utCustomEvent("prompt_control", 19999 , "scene_control", "", "", args);
            return hasMoreTime;
        }

        return true;
    }
}
