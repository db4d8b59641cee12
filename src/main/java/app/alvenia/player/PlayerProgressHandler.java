/*
 * Reacts to player progress reports for one configured video. A report counts only when its vid
 * matches the config and some event is named "progress". The handler then records the progress in
 * the "playerInfo" object of data. If a callback is set, it walks the events in order and
 * evaluates each progress event's paired condition from conditionConfig against data with the
 * GaiaX expression evaluator. The first event whose condition yields "true" has its player action
 * sent to the callback as a "progress" action. Both event lists are read by the same index.
 */
package app.alvenia.player;

import app.platform.dynamic.container.base.PlayerBridge.ProgressCallback;
import app.alvenia.action.RemoteRenderer.RendererCallback;
import app.alvenia.action.RemoteRenderer.RendererListener;
import app.platform.dynamic.container.util.DataUtils;
import app.platform.expression.ExpressionEvaluator;

import com.alibaba.fastjson.JSONObject;
import com.youku.gaiax.GaiaX;
import com.youku.upgc.dynamic.gaiax.config.player.GaiaXPlayerConfig;
import com.youku.upgc.dynamic.gaiax.config.player.GaiaXPlayerEvent;

import java.util.Iterator;
import java.util.List;

public class PlayerProgressHandler implements ProgressCallback {

    /**
     * Set after construction; without a callback, progress is still recorded but no action is
     * sent.
     */
    public RendererCallback callback;
    public JSONObject data;
    public GaiaXPlayerConfig config;
    public GaiaXPlayerConfig conditionConfig;
    /**
     * One flag for the whole handler. After any only-once action fires, every only-once event is
     * skipped on later reports, while other progress events can still match.
     */
    public boolean onlyOnceFired;

    public PlayerProgressHandler(JSONObject data, GaiaXPlayerConfig config, GaiaXPlayerConfig conditionConfig) {
        this.data = data;
        this.config = config;
        this.conditionConfig = conditionConfig;
    }

    @Override
    public void onProgress(String vid, long progress) {
        // Reports for other videos are ignored, and so are reports that arrive before a config
        // with a vid is set.
        if (this.config == null || this.config.vid == null || !this.config.vid.equals(vid)) {
            return;
        }
        boolean hasProgressEvent = false;
        GaiaXPlayerConfig playerConfig = this.config;
        // progress is tracked when any event is named "progress"
        if (playerConfig != null && playerConfig.events != null) {
            Iterator<GaiaXPlayerEvent> it = playerConfig.events.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                String name = it.next().name;
                if (name != null && name.equalsIgnoreCase("progress")) {
                    hasProgressEvent = true;
                    break;
                }
            }
        }
        if (!hasProgressEvent) {
            return;
        }
        Long progressValue = Long.valueOf(progress);
        JSONObject data = this.data;
        if (data != null) {
            // An existing playerInfo is updated in place. Otherwise a new object is created and
            // stored, so conditions evaluated against data below see the new progress.
            JSONObject playerInfo = data.containsKey("playerInfo") ? DataUtils.getJSONObject(this.data, "playerInfo") : new JSONObject();
            if (playerInfo != null) {
                playerInfo.put("progress", (Object) progressValue);
            }
            if (!this.data.containsKey("playerInfo")) {
                this.data.put("playerInfo", (Object) playerInfo);
            }
        }
        if (this.callback != null) {
            JSONObject playerAction = null;
            // Any exception during this lookup is printed. playerAction is only assigned right
            // before leaving the loop, so it stays null and no action is sent for this report.
            try {
                GaiaXPlayerConfig actionConfig = this.config;
                if (actionConfig != null) {
                    List<GaiaXPlayerEvent> events = actionConfig.events;
                    List<GaiaXPlayerEvent> conditionEvents = this.conditionConfig.events;
                    if (events != null) {
                        for (int i = 0; i < events.size(); i++) {
                            GaiaXPlayerEvent event = events.get(i);
                            GaiaXPlayerEvent conditionEvent = conditionEvents.get(i);
                            if ("progress".equalsIgnoreCase(event.name) && event.playerAction != null) {
                                ExpressionEvaluator evaluator = GaiaX.a.i().h();
                                if (evaluator != null) {
                                    Object evaluate = evaluator.evaluate(conditionEvent.condition, this.data);
                                    // Only a result whose string form is exactly "true" counts.
                                    // Boolean.TRUE qualifies, but "TRUE" or 1 do not.
                                    if (evaluate != null && "true".equals(evaluate.toString())) {
                                        // an "only once" action fires a single time per handler
                                        if (conditionEvent.isOnlyOnce) {
                                            if (this.onlyOnceFired) {
                                                continue;
                                            } else {
                                                this.onlyOnceFired = true;
                                                playerAction = event.playerAction;
                                                break;
                                            }
                                        } else {
                                            playerAction = event.playerAction;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (playerAction != null) {
                ((RendererListener) this.callback).onAction("progress", playerAction, true);
            }
        }
    }
}
