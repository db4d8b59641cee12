/*
 * Sets up the pop engine and related modules. The context is always stored for ad code; only an
 * Application context gets further setup. For an Application, it builds and initializes the
 * engine, attaches a PopLogAdapter, reports success or failure through EvneLorMonitor and updates
 * the stored first-start flag. The engine is put into PopModuleHolder whether or not
 * initialization threw, and ConfigUpdateListener acts only once that slot is non-null.
 */
package app.evnelor;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import ad.util.AdUtil;
import app.context.AppContext;
import app.evnelor.holder.PopModuleHolder;
import app.lorsalor.PopLogAdapter;
import app.lorsalor.YoukuEvneLor;
import app.evnelor.util2.EvneLorMonitor;
import app.base.api.config.LoginHelper;
import app.common.helpers.MiscUtils;
import app.popup.queue.LayerDispatcher;
import app.util.LogUtils;

import java.util.ArrayList;

/**
 * EvneLor 的初始化，以及一些相关模块的初始化
 */
public class EvneLorInitializer {

    public void setUp(Context context) {
        AdUtil.appContext = context;
        if (context instanceof Application) {
            Application application = (Application) context;
            YoukuEvneLor youkuEvneLor = new YoukuEvneLor();
            try {
                youkuEvneLor.init(application, AppContext.getVersionName().split("\\.").length != 3);
                youkuEvneLor.initializer.setup(application);
                
                PopLogAdapter logAdapter = new PopLogAdapter();
                // A fresh engine may have no adapter list, so the list is created before the add.
                if (youkuEvneLor.logAdapters == null) {
                    youkuEvneLor.logAdapters = new ArrayList();
                }

                if (!youkuEvneLor.logAdapters.contains(logAdapter)) {
                    youkuEvneLor.logAdapters.add(logAdapter);
                }

                LogUtils.logInfo("EvneLor.registerLogAdapter.");

                EvneLorMonitor.EvneLorParameter params = new EvneLorMonitor.EvneLorParameter();
                params.clientMsg = "Pop初始化成功";
                params.scene = "evnelorInitial";
                params.state = "success";

                EvneLorMonitor.commitStat(params);

                String isAppFirstStart = LoginHelper.getString("EvneLor", "is_app_first_start", "empty");

                String eskS = "is_app_first_start", eskS1 = "empty";
                // The stored value is "empty" only while the key has never been written. So the
                // first run writes "true", and every later run reads "true" or "false" and writes
                // "false".
                if (isAppFirstStart.equals(eskS1)) {
                    LoginHelper.putString("EvneLor", eskS, "true");
                } else {
                    LoginHelper.putString("EvneLor", eskS, "false");
                }

                Log.e("YoukuEvnelorControl", "setUpSuccess,LayerManager.instance() = " + LayerDispatcher.instance);
            } catch (Exception e) {
                String str = "YoukuEvneLor";
                Log.e(str, "YoukuEvneLor.setup.fail");

                EvneLorMonitor.EvneLorParameter params = new EvneLorMonitor.EvneLorParameter();
                params.scene = "evnelorInitial";
                params.clientMsg = "Pop初始化失败：";
                params.appendLog(MiscUtils.newStringBuilder("错误信息：").append(e.getMessage()).toString());
                params.clientCode = "2014";
                params.state = "fail";

                EvneLorMonitor.commitStat(params);
            }
            // This runs after both branches, so the holder gets the engine even when
            // initialization threw; a context that is not an Application leaves the slot
            // untouched.
            PopModuleHolder.instance.evneLor = youkuEvneLor;
        }
    }

}
