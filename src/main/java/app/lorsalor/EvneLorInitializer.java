/*
 * Prepares the pop-layer module at startup. The constructor overrides two static cache settings in
 * EvneLorCacheConfig from KV config and keeps the defaults when a read fails. setup records the
 * package name, initializes the optional BrivoRix setup and makes three t_2.b calls. It then
 * registers DetainDataReceiver with the local broadcast manager for two actions and tracks the
 * resumed activity in currentKey. DetainDataReceiver reports the static pendingRequests list and
 * then clears it.
 */
package app.lorsalor;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.evnelor.holder.PopModuleHolder;
import app.evnelor.impl.prompt.BrivoRixSetup;
import app.evnelor.util.EvneLorUtils;
import app.evnelor.util2.EvneLorCacheConfig;
import app.evnelor.util2.EvneLorMonitor;

import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.layermanager.PopRequest;
import com.alibaba.poplayer.trigger.BaseConfigItem;
import com.alibaba.poplayer.trigger.HuDongPopRequest;
import com.hihonor.youku.video.R;
import com.youku.evnelor.mock.MockPlugin;
import com.youku.evnelor.mock.MockEvneLorManager;
import com.youku.evnelor.view.h5.plugin.WVYKEvneLorPlugin;

import app.base.api.config.LoginHelper;
import d.c.b.p.t_2;

import java.util.ArrayList;
import java.util.Iterator;

public class EvneLorInitializer {
    public static String packageName;
    /**
     * This static list is shared with DetainDataReceiver and set to null once handled, so a later
     * DetainDataShow broadcast finds nothing pending.
     */
    public static ArrayList<PopRequest> pendingRequests;
    public String cacheRoot;
    /**
     * Class name of the activity in front, kept by the lifecycle callbacks registered in setup. A
     * real-time config answer is applied only while its tag still names this page.
     */
    public String currentKey;

    public static class DetainDataReceiver extends BroadcastReceiver {
        public DetainDataReceiver() {
        }

        /**
         * Any exception is caught and logged under DetainData.Receiver.fail, including a
         * NullPointerException from an intent with no action.
         */
        public void onReceive(Context context, Intent intent) {
            try {
                // Pending requests are handled only for DetainDataShow with a non-empty list.
                // Every other case falls through to the visibility branch, including
                // DetainDataShow with a null or empty list.
                if (intent.getAction().equals("com.youku.evnelor.action.DetainDataShow") && pendingRequests != null && pendingRequests.size() > 0) {
                    Iterator it = pendingRequests.iterator();
                    while (it.hasNext()) {
                        PopRequest popRequest = (PopRequest) it.next();
                        // Only HuDongPopRequest entries get a success stat with their config item;
                        // other entries are passed on unreported.
                        if (popRequest instanceof HuDongPopRequest) {
                            BaseConfigItem configItem = ((HuDongPopRequest) popRequest).getConfigItem();
                            EvneLorMonitor.EvneLorParameter evneLorParameter = new EvneLorMonitor.EvneLorParameter(configItem);
                            evneLorParameter.clientMsg = "接收播放页广播成功";
                            evneLorParameter.scene = "evnelorOnReceiveDetailBroadcast";
                            evneLorParameter.state = "success";
                            evneLorParameter.clientCode = "2034";
                            EvneLorMonitor.commitStat(evneLorParameter);
                        }
                    }
                    c.a.m.c.c_2.c_4.f(pendingRequests);
                    // The list is cleared after it is handed on, so the same requests are not
                    // reported twice.
                    pendingRequests = null;
                    return;
                }
                // An isHide of true gives View.GONE (8); false or a missing extra gives
                // View.VISIBLE (0).
                int visibility = intent.getBooleanExtra("isHide", false) ? 8 : 0;
                PopLayer evneLor = PopLayer.a;
                // If the window has no view with that id, setVisibility throws a
                // NullPointerException, which the catch logs.
                if (evneLor != null && evneLor.c() != null && PopLayer.a.c().getWindow() != null) {
                    PopLayer.a.c().getWindow().findViewById(R.id.layermanager_penetrate_webview_container_id).setVisibility(visibility);
                }
            } catch (Exception e) {
                EvneLorUtils.logKvError("DetainData.Receiver.fail", e);
            }
        }
    }

    public EvneLorInitializer() {
        // Cache settings may be overridden by the KV config
        try {
            Boolean cacheEnabled = EvneLorCacheConfig.useServerFrequencyData;
            try {
                cacheEnabled = LoginHelper.getBoolean("PopLayer", "evnelor_data_cache_type", cacheEnabled);
            } catch (Exception e) {
                EvneLorUtils.logKvError("KVUtils", e);
            }
            EvneLorCacheConfig.useServerFrequencyData = cacheEnabled;
        } catch (Exception e) {
            EvneLorUtils.logKvError("YoukupEvnelorV2.initCacheSwitch.FREQUENCY_SERVER_DATA.fail", e);
        }
        try {
            String rootPathKey = EvneLorCacheConfig.rootPathCacheKey;
            try {
                rootPathKey = LoginHelper.getString("PopLayer", "evnelor_root_patch_cache_key", rootPathKey);
            } catch (Exception e) {
                EvneLorUtils.logKvError("KVUtils", e);
            }
            // An empty or null key from KV leaves the existing root path key unchanged.
            if (!TextUtils.isEmpty(rootPathKey)) {
                EvneLorCacheConfig.rootPathCacheKey = rootPathKey;
            }
        } catch (Exception e) {
            EvneLorUtils.logKvError("YoukupEvnelorV2.initCacheSwitch.ROOT_PATH_CACHE_KEY.fail", e);
        }
    }

    public void setup(Application application) {
        packageName = application.getPackageName();
        try {
            BrivoRixSetup brivoRixSetup = PopModuleHolder.instance.brivoRix;
            // The BrivoRix setup is optional, and a failure is logged only as a fixed message
            // without the exception.
            if (brivoRixSetup != null) {
                brivoRixSetup.init(application);
            }
        } catch (Exception e) {
            Log.e("YoukuEvneLor", "BrivoRix.setup.fail");
        }
        try {
            // The three calls share one try, so if one throws the rest are skipped. setup still
            // goes on to register the receiver.
            t_2.b("WVYKEvneLor", WVYKEvneLorPlugin.class, true);
            t_2.b("WVEvneLorManager", MockEvneLorManager.class, true);
            t_2.b("YoukuEvnelorDebug", MockPlugin.class, true);
        } catch (Exception e) {
            EvneLorUtils.logKvError("YoukupEvnelor.setup.plugin.fail", e);
        }
        IntentFilter intentFilter = new IntentFilter("com.youku.android.evnelor.POP.GROUP.VISIBLE.STATUS");
        intentFilter.addAction("com.youku.evnelor.action.DetainDataShow");
        // Both actions go to one receiver, which tells them apart by the action string.
        LocalBroadcastManager.getInstance(application).registerReceiver(new DetainDataReceiver(), intentFilter);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(android.app.Activity activity, android.os.Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(android.app.Activity activity) {
            }

            @Override
            public void onActivityResumed(android.app.Activity activity) {
                // Updated on every resume, so it names the most recently resumed activity; pauses
                // do not clear it.
                currentKey = activity.getClass().getName();
            }

            @Override
            public void onActivityPaused(android.app.Activity activity) {
            }

            @Override
            public void onActivityStopped(android.app.Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(android.app.Activity activity, android.os.Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(android.app.Activity activity) {
            }
        });
    }
}
