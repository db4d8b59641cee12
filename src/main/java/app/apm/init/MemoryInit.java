/*
 * Wires the MMDog memory monitor into APM and reports page enter and leave events to it. init
 * gives MMDog a current-page provider, a reporter that forwards to the APM reporter and a dynamic
 * on/off switch, then starts it. Activity start and stop events pass through a configurable page
 * blacklist and that switch. The reports then run on the APM executor through ReportTask.
 */
package app.apm.init;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.arch.apm.memory.IConfigProvider;
import app.page.metrics.ConfigMapProvider;
import app.arch.apm.memory.IExtConfigReporter;
import app.callback2.ActivityStartedListener;
import app.callback2.ActivityStoppedListener;

import com.youku.arch.apm.core.APM;
import com.youku.arch.apm.core.ApmJob;
import com.youku.arch.mm.MMDog;

import java.util.HashMap;
import java.util.Map;

public class MemoryInit implements ApmJob, ActivityStartedListener, ActivityStoppedListener {

    @Override
    public void init(Application application) {
        // startMM is called last, after the provider, reporter and switch are attached.
        MMDog.INSTANCE.setApplication(application).
                addBiz(new PageInfoProvider()).
                setReporter(new MemoryReporter()).
                setDynamic(new MemoryDynamicSwitch()).
                startMM();
    }

    /**
     * Returns false only when the class name exactly equals one comma-separated entry of
     * mmdog_page_black_list; "false" or an empty value tracks every page. Entries are not trimmed,
     * so with "a.B, c.D" the page c.D stays tracked because its token is " c.D".
     */
    public final boolean isPageTracked(String name) {
        String isEnable = APM.instance.getApmConfig().getStringConf("mmdog_page_black_list", "false");
        if (TextUtils.equals(isEnable, "false") || TextUtils.isEmpty(isEnable)) {
            return true;
        }
        String[] blackList = isEnable.split(",");
        if (blackList == null) {
            return true;
        }
        for (String page : blackList) {
            if (TextUtils.equals(name, page)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (!isPageTracked(activity.getClass().getName())) {
            return;
        }
        IConfigProvider switchConfig = MMDog.INSTANCE.getDynamic();
        if (switchConfig.isEnabled()) {
            // The report is handed to the APM executor instead of running in the lifecycle
            // callback. enter_page "true" marks entering, and onActivityStopped sends "false" for
            // the same page.
            Map<String, String> params = new HashMap<>();
            params.put("enter_page", "true");
            params.put("current_page", activity.getClass().getName());
            APM.instance.executor().execute(new ReportTask(this, params));
        } else {
            Log.e("MMDog", "enterPage disabled by dynamic");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        String pageName = activity.getClass().getName();
        if (!isPageTracked(pageName)) {
            return;
        }
        IConfigProvider switchConfig = MMDog.INSTANCE.getDynamic();
        if (switchConfig.isEnabled()) {
            Map<String, String> params = new HashMap<>();
            params.put("enter_page", "false");
            params.put("current_page", pageName);
            APM.instance.executor().execute(new ReportTask(this, params));
        } else {
            Log.e("MMDog", "enterPage disabled by dynamic");
        }
    }

    @Override
    public ApmJob.Type type() {
        return ApmJob.Type.MEMORY;
    }

    public static class PageInfoProvider implements ConfigMapProvider {
        @Override
        public Map<String, String> getConfigMap() {
            Map<String, String> pageParam = new HashMap<>();
            pageParam.put("current_page", APM.instance.getCurrentPage());
            return pageParam;
        }
    }

    public static class MemoryDynamicSwitch implements IConfigProvider {
        @Override
        public boolean isEnabled() {
            // "false" disables and "true" enables. Any other value is parsed as a percentage, and
            // a non-numeric value disables.
            String isEnable = APM.instance.getApmConfig().getStringConf("mmdog_enabled", "true");
            if (TextUtils.equals(isEnable, "false")) {
                return false;
            } else if (TextUtils.equals(isEnable, "true")) {
                return true;
            } else {
                // 按进程 + 设备指纹采样，配置值为百分比
                String key = android.os.Process.myPid() + Build.FINGERPRINT;
                // The bucket depends only on the process id and device fingerprint, so it does not
                // change within one process. Example: "30" enables buckets 0 to 29, about 30
                // percent of processes. "0" disables all of them and "100" enables all of them.
                int compare = (Math.abs(key.hashCode())) % 100;
                try {
                    return compare < Integer.parseInt(isEnable);
                } catch (NumberFormatException e) {
                    Log.e("MMDog", "invalid mmdog_enabled: " + isEnable);
                    return false;
                }
            }
        }

        @Override
        public String getStringConf(String group, String key) {
            // group is passed as the config key and key as its default value.
            return APM.instance.getApmConfig().getStringConf(group, key);
        }
    }

    public static class MemoryReporter implements IExtConfigReporter {
        @Override
        public IExtConfigReporter withParams(Map<String, String> params) {
            // Each call reports the map as a MEMORY event and returns this, so calls can be
            // chained.
            APM.instance.getApmReporter().report(Type.MEMORY, params);
            return this;
        }
    }
}
