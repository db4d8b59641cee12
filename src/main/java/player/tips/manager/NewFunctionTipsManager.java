/*
 * Tracks, per PlayerContext, which new-function guide tips is on screen. showTips records the type
 * and broadcasts a force-hide event carrying it. hideTips clears the record only for the matching
 * type, and canShow checks the record together with TipsManager's screen state; PlayerTipsRules
 * also reads tipsType. When TipsManager.isEnabled is false, showTips and hideTips do nothing and
 * canShow allows everything.
 */
package player.tips.manager;

import app.common.helpers.MiscUtils;
import tlog.report.TLogReporter;

import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Objects;

public class NewFunctionTipsManager {
    /**
     * Held weakly, so this manager does not keep the player context alive; TipsManager.release
     * sets it to null.
     */
    public WeakReference<PlayerContext> contextRef;
    /**
     * 当前的新功能引导的tips类型，刚生成管理器类的时候为Integer.MAX_VALUE，表示当前没有新的功能引导
     */
    public int tipsType = Integer.MAX_VALUE;


    /**
     * Instances are keyed by the context's hashCode in a static map under a class lock, so the
     * same context gets the same manager until TipsManager.release removes it. A null context
     * throws NullPointerException.
     */
    public static NewFunctionTipsManager getInstance(PlayerContext playerContext) {
        synchronized (NewFunctionTipsManagerCache.class) {
            int hashCode = playerContext.hashCode();

            NewFunctionTipsManager newFunctionTipsManager;
            if (NewFunctionTipsManagerCache.cache.containsKey(hashCode)) {
                newFunctionTipsManager = NewFunctionTipsManagerCache.cache.get(hashCode);
            } else {
                newFunctionTipsManager = new NewFunctionTipsManager();
                newFunctionTipsManager.contextRef = new WeakReference<>(playerContext);

                NewFunctionTipsManagerCache.cache.put(hashCode, newFunctionTipsManager);
            }
            return newFunctionTipsManager;
        }
    }

    /**
     * With the switch on, this returns true only when no tips is recorded (tipsType is MAX_VALUE)
     * and isNotFullScreen holds. For example, with tipsType 100 recorded, canShow(101) and
     * canShow(100) are both false.
     */
    public boolean canShow(int newTipsType) {
        boolean canShow = true;
        if (TipsManager.isEnabled()) {
            canShow = !(tipsType == 100 && newTipsType != 100
                    || !TipsManager.getInstance(contextRef.get()).isNotFullScreen()
                    || tipsType != Integer.MAX_VALUE);
        }

        return canShow;
    }

    /**
     * 新功能引导tips隐藏时调用：类型一致时置tipsType为Integer.MAX_VALUE，表示当前没有新功能引导tips在展示
     */
    public void hideTips(int newTipsType) {
        if (!TipsManager.isEnabled()) {
            return;
        }

        TLogReporter.getInstance().reportTLog("播放器插件", "tips管理", "新功能引导tips隐藏，隐藏的tips类型为：" + newTipsType);
        // Hiding a type other than the recorded one is still logged but leaves the record
        // unchanged.
        if (tipsType != newTipsType) {
            return;
        }
        tipsType = Integer.MAX_VALUE;
    }

    /**
     * 新功能引导tips显示时调用：置tipsType为参数指定的值，并发送强制隐藏新功能引导tips的事件
     */
    public void showTips(int newTipsType) {
        if (!TipsManager.isEnabled()) {
            return;
        }

        // Without a live context and event bus, nothing is recorded or posted.
        if (contextRef != null && contextRef.get() != null && contextRef.get().getEventBus() != null) {
            TLogReporter.getInstance().reportTLog("播放器插件", "tips管理", "新功能引导tips显示，显示的tips类型为：" + newTipsType);
            tipsType = newTipsType;
            // The force-hide event carries the new type under the key tipsType in its data map.
            Event event = new Event("kubus://player/request/player_force_hide_new_function_tips");
            HashMap<String, Object> eventData = new HashMap<>(2);
            eventData.put("tipsType", newTipsType);
            event.data = eventData;
            contextRef.get().getEventBus().post(event);
            // Showing type 100 also posts a request to hide left-bottom and bottom tips, unless
            // the rules threshold is 102.
            if (tipsType == 100) {
                PlayerTipsRules playerTipsRules = PlayerTipsRules.getInstance(TipsManager.getInstance(contextRef.get()).playerContext);
                Objects.requireNonNull(playerTipsRules);
                if (TipsManager.isEnabled() && playerTipsRules.threshold != 102) {
                    String eventName = "kubus://player/request/player_left_bottom_or_bottom_tips_hide";
                    MiscUtils.postEvent(eventName, playerTipsRules.playerContext.getEventBus());
                }
            }
        }
    }

    /**
     * Static map shared by all contexts; its entries stay until TipsManager.release removes them.
     */
    public static class NewFunctionTipsManagerCache {

        /**
         * 缓存池
         */
        public static HashMap<Integer, NewFunctionTipsManager> cache = new HashMap<>();
    }
}
