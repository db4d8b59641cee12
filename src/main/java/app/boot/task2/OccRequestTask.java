/*
 * Boot task that requests the app config, with OccRequestListener receiving the result. It does so
 * only in the first process type and only when BootConfig allows OCC. Before the request it stores
 * the application and the play cCode key in static fields.
 */
package app.boot.task2;

import android.app.Application;

import com.alibaba.android.alpha.ExecuteThread;
import com.youku.oneconfigcenter.occ.Occ;
import com.youku.phone.boot.BootConfig;
import com.youku.phone.boot.YkBootManager;
import com.youku.phone.keycenter.YkKeyCenterConstant;

import ad.util.AdUtil;
import app.boot.task.BootEnvironment;
import app.boot.task.BootTask;
import app.main.feed.common.util.FeedUtils;
import app.occ.env.OccKeys;

public class OccRequestTask extends BootTask {
    public OccRequestTask(ExecuteThread executeThread) {
        super(OccRequestTask.class.getSimpleName(), 0, executeThread);
    }

    @Override
    public void run() {
        YkBootManager bootManager = YkBootManager.instance;
        // 仅在第一个进程类型（主进程）中请求
        if (bootManager.currentProcess().ordinal() == 0
                && BootConfig.instance.isInitOcc()) {
            Application application = BootEnvironment.application;
            String key = YkKeyCenterConstant.getUpsCCodePlay();
            // These statics are assigned before fetchAppConfig is called.
            FeedUtils.application = application;
            OccKeys.cCode = key;

            Occ.getInstance();
            AdUtil.fetchAppConfig(null, new OccRequestListener(this));
        }
    }
}
