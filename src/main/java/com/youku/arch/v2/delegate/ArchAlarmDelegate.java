/*
 * Decides whether to report OneArch exception events, and in debug mode shows them as toasts
 * instead. When the fragment is attached, sampling thresholds are loaded from remote config into
 * two static fields shared by every instance. Each exception handler subscribed on the event bus
 * then consults shouldSample with the page name. Only the render-failure handler acts on a
 * positive sample, by tracking an event that carries the event data.
 */
package com.youku.arch.v2.delegate;

import android.widget.Toast;

import app.log3.Logger2;
import app.core.platform.api.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;
import app.main.service.api.task.TaskScheduler;
import app.platform.service.api.ui.ToastUtil2;
import app.ui.effects.ToastBuilder;

import com.youku.arch.v2.page.GenericFragment;
import com.youku.basic.delegate.BasicDelegate;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理OneArch各种异常的告警，包括数据、渲染、网络；非调试模式下做抽样处理
 */
public class ArchAlarmDelegate extends BasicDelegate {

    /**
     * Threshold out of 10000 device buckets used for pages without their own rate; at 10000 every
     * bucket, and so every device, passes.
     */
    public static int DEFAULT_SAMPLING = 10000;

    /**
     * Page name to per-page threshold, filled from remote config; static, so one load affects all
     * instances.
     */
    public static HashMap<String, Integer> PAGE_SAMPLING_RATES = new HashMap<>();

    //根据页面名和deviceId做抽样，取不到deviceId时总是上报
    public boolean shouldSample(String vuid) {
        boolean shouldSend = false;
        // A null device id skips sampling entirely and reports.
        String deviceId = TaskScheduler.getDeviceId();
        if (deviceId == null) return true;
        // Worked example: hashCode 123456789 gives bucket 6789, so a page rate of 5000 rejects it
        // and the default of 10000 accepts it.
        int deviceHashCode = Math.abs(deviceId.hashCode());
        int deviceIDMod10000 = deviceHashCode % 10000;

        // A page-specific rate, when present, replaces the default rather than combining with it.
        if (PAGE_SAMPLING_RATES.containsKey(vuid)) {
            if (deviceIDMod10000 < PAGE_SAMPLING_RATES.get(vuid)) {
                shouldSend = true;
            }
        } else {
            if (deviceIDMod10000 < DEFAULT_SAMPLING) {
                shouldSend = true;
            }
        }

        return shouldSend;
    }

    @Subscribe(eventType = "kubus://exception//RemoteRequestFailed")
    public void onRemoteRequestFailed(Event event) {
        if (!DebugConfig.isDebugMode()) {
            shouldSample(mGenericFragment.getPageContext().getPageName());
        } else {
            // The toast needs a Context, so nothing is shown once the fragment is detached.
            if (mGenericFragment.getContext() != null) {
                ToastBuilder toastBuilder=new ToastBuilder();
                // The toast text is the event type string, so the developer sees which exception
                // fired.
                toastBuilder.configure(mGenericFragment.getContext(),event.type, Toast.LENGTH_LONG);
                toastBuilder.toast.show();
            }
        }
    }

    @Subscribe(eventType = "kubus://exception//ModuleChildrenEmpty")
    public void onModuleChildrenEmpty(Event event) {
        if (!DebugConfig.isDebugMode()) {
            shouldSample(mGenericFragment.getPageContext().getPageName());
        } else {
            if (mGenericFragment.getContext() != null) {
                ToastBuilder toastBuilder=new ToastBuilder();
                toastBuilder.configure(mGenericFragment.getContext(),event.type, Toast.LENGTH_LONG);
                toastBuilder.toast.show();
            }
        }
    }

    @Subscribe(eventType = "kubus://exception//ItemDataEmpty")
    public void onItemDataEmpty(Event event) {
        if (!DebugConfig.isDebugMode()) {
            shouldSample(mGenericFragment.getPageContext().getPageName());
        } else {
            if (mGenericFragment.getContext() != null) {
                ToastBuilder toastBuilder=new ToastBuilder();
                toastBuilder.configure(mGenericFragment.getContext(),event.type, Toast.LENGTH_LONG);
                toastBuilder.toast.show();
            }
        }
    }

    @Subscribe(eventType = "kubus://exception//ComponentRenderFailed")
    public void onComponentRenderFailed(Event event) {
        if (!DebugConfig.isDebugMode()) {
            boolean shouldSample = shouldSample(mGenericFragment.getPageContext().getPageName());
            if (shouldSample) {
                // event.data must be a Map here; its "type" entry becomes the tracked argument,
                // and the whole map's toString is attached.
                ToastUtil2.trackEvent("one_arch_default_view_holder_render_error",
                        String.valueOf(((Map)event.data).get("type")), event.data.toString());
            }
        } else {
            if (mGenericFragment.getContext() != null) {
                ToastBuilder toastBuilder=new ToastBuilder();
                toastBuilder.configure(mGenericFragment.getContext(),event.type, Toast.LENGTH_LONG);
                toastBuilder.toast.show();
            }
        }
    }

    @Subscribe(eventType = "kubus://exception//ComponentNotSupport")
    public void onComponentNotSupport(Event event) {
        if (!DebugConfig.isDebugMode()) {
            shouldSample(mGenericFragment.getPageContext().getPageName());
        } else {
            if (mGenericFragment.getContext() != null) {
                ToastBuilder toastBuilder=new ToastBuilder();
                toastBuilder.configure(mGenericFragment.getContext(),event.type, Toast.LENGTH_LONG);
                toastBuilder.toast.show();
            }
        }
    }

    @Subscribe(eventType = "kubus://exception//ComponentChildrenEmpty")
    public void onComponentChildrenEmpty(Event event) {
        if (!DebugConfig.isDebugMode()) {
            shouldSample(mGenericFragment.getPageContext().getPageName());
        } else {
            if (mGenericFragment.getContext() != null) {
                ToastBuilder toastBuilder=new ToastBuilder();
                toastBuilder.configure(mGenericFragment.getContext(),event.type, Toast.LENGTH_LONG);
                toastBuilder.toast.show();
            }
        }
    }

    @Override
    public void setDelegatedContainer(GenericFragment container) {
        super.setDelegatedContainer(container);
        // Runs on each attach, so later configs overwrite earlier rates but never remove old page
        // entries.
        Map config = RemoteConfig.getConfig("onearchmonitor_configures");
        if (config != null) {
            if (config.containsKey("default")) {
                // The value must be an Integer or the cast throws; it also replaces the default
                // for later instances.
                DEFAULT_SAMPLING = (Integer) config.get("default");
                Logger2.logVerbose("ArchAlarmDelegate", " defaultSampling " + DEFAULT_SAMPLING);
            }
            // The "default" key is copied into the page map too, so a page literally named
            // "default" uses that rate.
            for (Object key : config.keySet()) {
                // Every config value, not only "default", is cast to Integer.
                int rate = (Integer) config.get(key);
                String vuid = String.valueOf(key);
                PAGE_SAMPLING_RATES.put(vuid, rate);
                Logger2.logVerbose("ArchAlarmDelegate", key + " " + config.get(key));
            }
        }
    }
}
