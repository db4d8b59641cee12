/*
 * Configures the shared BrivoRix prompt queue once and forwards activity creation to its
 * callbacks. init loads layer settings and scene limits from remote config, with built-in JSON as
 * the fallback. It then hooks activity lifecycle events, marks the queue as set up, announces this
 * with a local broadcast and, when the queue is enabled, registers its flush receiver.
 * notifyActivityCreated notifies the callbacks listed under the given layer tag and those under
 * the wildcard tag "*".
 */
package app.evnelor.impl.prompt;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.base.common.config.LoginHelper;
import app.context.AppContext;
import app.config.ConfigManager2;
import app.queue.PopQueue;
import app.queue.BrivoRix;
import app.queue.SceneController;
import app.evnelor.util.EvneLorUtils;

import com.alibaba.fastjson.JSON;
import com.youku.promptcontrol.config.SceneConfig;
import com.youku.promptcontrol.controller.InternalLifecycleCallbacks;
import com.youku.promptcontrol.interfaces.PromptQueueCallbacks;

import java.util.Iterator;
import java.util.LinkedList;

public class BrivoRixSetup {

    public void init(Application application) {
        // This is the default layer table passed to getConfigValue. It is keyed by layer tag, and
        // each entry gives a dispatch queue, priority, type and URI patterns.
        String DEFAULT_CFG2 = "{\"all_uPassword_dialog\":{\"dispatchQueue\":\"HomeLaunch\",\"domain\":\"PAGE\",\"enqueue\":true,\"forcePopRespectingPriority\":true,\"isAdFilter\":false,\"layerTag\":\"all_uPassword_dialog\",\"layerType\":\"huodong_normal\",\"priority\":146,\"timeout\":-1,\"type\":\"passive\",\"uris\":[\"*\"]},\"LAYER_ID_UPASSWORD\":{\"dispatchQueue\":\"HomeLaunch\",\"domain\":\"PAGE\",\"enqueue\":true,\"forcePopRespectingPriority\":true,\"isAdFilter\":false,\"layerTag\":\"LAYER_ID_UPASSWORD\",\"layerType\":\"huodong_normal\",\"priority\":147,\"timeout\":-1,\"type\":\"passive\",\"uris\":[\"*\"]},\"LAYER_ID_LOGINALERT_TOAST\":{\"dispatchQueue\":\"HomeLaunch\",\"domain\":\"PAGE\",\"enqueue\":true,\"forcePopRespectingPriority\":true,\"isAdFilter\":false,\"layerTag\":\"LAYER_ID_LOGINALERT_TOAST\",\"layerType\":\"huodong_normal\",\"priority\":132,\"timeout\":-1,\"type\":\"passive\",\"uris\":[\"*\"]},\"LAYER_ID_APPLE_AD\":{\"dispatchQueue\":\"AppLaunch\",\"domain\":\"PAGE\",\"enqueue\":true,\"forcePopRespectingPriority\":true,\"isAdFilter\":false,\"layerTag\":\"LAYER_ID_APPLE_AD\",\"layerType\":\"huodong_normal\",\"priority\":146,\"timeout\":-1,\"type\":\"passive\",\"uris\":[\"com.youku.HomePageEntry\"]},\"LAYER_ID_ADOLESCENT2_TOAST\":{\"dispatchQueue\":\"HomeLaunch\",\"domain\":\"PAGE\",\"enqueue\":true,\"forcePopRespectingPriority\":false,\"isAdFilter\":false,\"layerTag\":\"LAYER_ID_ADOLESCENT2_TOAST\",\"layerType\":\"huodong_normal\",\"priority\":19,\"timeout\":-1,\"type\":\"initiative\",\"uris\":[\"*\"]},\"LAYER_ID_HONOR_SILENT_LOGIN\":{\"dispatchQueue\":\"HomeLaunch\",\"domain\":\"PAGE\",\"enqueue\":true,\"forcePopRespectingPriority\":false,\"isAdFilter\":false,\"layerTag\":\"LAYER_ID_HONOR_SILENT_LOGIN\",\"layerType\":\"huodong_normal\",\"priority\":18,\"timeout\":-1,\"type\":\"initiative\",\"uris\":[\"*\"]},\"LAYER_ID_HOME_LUNBO_THEATRE_GUIDE\":{\"dispatchQueue\":\"HomeLaunch\",\"domain\":\"PAGE\",\"enqueue\":true,\"forcePopRespectingPriority\":false,\"isAdFilter\":true,\"layerTag\":\"LAYER_ID_HOME_LUNBO_THEATRE_GUIDE\",\"layerType\":\"huodong_normal\",\"priority\":80,\"timeout\":-1,\"type\":\"passive\",\"uris\":[\"*\"]}}";
        // This is the default scene config: a frequency-control switch plus an upper limit per
        // activity name, parsed into SceneConfig below.
        String DEFAULT_CFG3 = "{          \"frequencyControl\": true,          \"scene\": {            \"DetailActivity\": { \"name\": \"播放页\", \"upperLimit\": 2 },            \"HomePageEntry\": { \"name\": \"首页\", \"upperLimit\": 2 },            \"UserCenterActivity\": { \"name\": \"个人中心\", \"upperLimit\": 2 }          }        }";

        BrivoRix brivoRix = BrivoRix.getInstance();

        // Setup is skipped once BrivoRix reports that it is set up, so repeated init calls keep
        // the first application and config.
        if (!brivoRix.isSetup()) {
            brivoRix.application = application;
            BrivoRix.tag = application.getPackageName();
            //初始化它自己管理的config
            ConfigManager2 configManager2 = new ConfigManager2();

            brivoRix.configManager = configManager2;
            String configMap2 = LoginHelper
                    .getConfigValue("brivoRixConfig", "brivoRixConfigInfo_key", DEFAULT_CFG2);
            // An empty result leaves the new ConfigManager2 without any parsed layers; it does not
            // fall back to the default.
            if (!TextUtils.isEmpty(configMap2)) {
                //更新对应的config配置
                configManager2.parseConfigJson(configMap2);
            }
            // The parsed scene config replaces whatever SceneConfig the controller held before.
            SceneController.getInstance().sceneConfig = JSON.parseObject(
                    LoginHelper.getConfigValue("brivoRixConfig", "scene_control_key_key",DEFAULT_CFG3),SceneConfig.class);
            // The status listener has to be assigned first because the lifecycle callbacks are
            // built around it. Those callbacks are then registered on the stored application.
            brivoRix.statusListener = brivoRix.new LayerStatusListener();
            brivoRix.lifecycleCallbacks = new InternalLifecycleCallbacks(brivoRix.statusListener);
            brivoRix.application.registerActivityLifecycleCallbacks(brivoRix.lifecycleCallbacks);
            // The flag is set before the success broadcast goes out and only if every earlier step
            // returned. An exception above leaves it unset, so a later init starts over.
            brivoRix.setup = true;
            Intent intent = new Intent("com.youku.promptcontrol.SETUP.SUCCESS.ACTION");
            LocalBroadcastManager.getInstance(brivoRix.application).sendBroadcast(intent);

            PopQueue popQueue = brivoRix.popQueue;
            // The receiver is created only when the queue is enabled and none is held yet, so this
            // path cannot register a second one. It listens on the app-wide local broadcast
            // manager for the page custom-trigger action.
            if (popQueue.isQueueEnabled() && popQueue.receiver == null) {
                popQueue.receiver = popQueue.new FlushReceiver();
                LocalBroadcastManager.getInstance(AppContext.getAppContext())
                        .registerReceiver(popQueue.receiver, new IntentFilter("com.youku.evnelor.action.PAGE_CUSTOM_TRIGGER"));
            }
        }
    }

    public void notifyActivityCreated(Activity activity, String layerTag, String source) {
        BrivoRix brivoRix = BrivoRix.getInstance();
        try {
            String name = activity.getClass().getSimpleName();
            // The source is stored before the callback lookup, so it is updated even when no
            // callbacks are registered.
            brivoRix.layerSource = source;
            LinkedList<PromptQueueCallbacks> promptQueueCallbacks;
            // An empty map skips both lookups. Otherwise exact-tag callbacks run before wildcard
            // ones: with two callbacks under "A" and one under "*", a call for "A" makes three
            // createSuccess calls, with the wildcard one last. A layerTag of "*" runs the wildcard
            // list twice.
            if (!brivoRix.callbacksByLayer.isEmpty()) {
                promptQueueCallbacks = brivoRix.callbacksByLayer.get(layerTag);
                if (promptQueueCallbacks != null && !promptQueueCallbacks.isEmpty()) {
                    Iterator<PromptQueueCallbacks> iterator = promptQueueCallbacks.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().createSuccess(activity, layerTag, source);
                    }
                }
                promptQueueCallbacks = brivoRix.callbacksByLayer.get("*");
                if (promptQueueCallbacks != null && !promptQueueCallbacks.isEmpty()) {
                    for (PromptQueueCallbacks callbacks : promptQueueCallbacks) {
                        callbacks.createSuccess(activity, layerTag, source);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a null activity or a throwing callback, stops the remaining
            // callbacks and is logged here.
            EvneLorUtils.logPromptError("BrivoRix.touchActivity.fail", e);
        }
    }

}
