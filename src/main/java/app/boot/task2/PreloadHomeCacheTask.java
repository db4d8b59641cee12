/*
 * Boot task that passes a runnable to Coordinator.b.b together with the value 20. When run, the
 * runnable uses reflection to call the static startPreloadData(Context) on the home page preload
 * starter. It does nothing if no app context is available at that moment.
 */
package app.boot.task2;

import android.content.Context;
import android.util.Log;

import app.boot.task.BootTask;
import app.context.AppContext;
import com.alibaba.android.alpha.ExecuteThread;
import com.taobao.android.task.Coordinator;
import app.common.helpers.MiscUtils;

/**
 * 预加载首页数据
 */
public class PreloadHomeCacheTask extends BootTask {

    public PreloadHomeCacheTask(ExecuteThread thread) {
        super("PreloadHomeCacheDataTask", 0, thread);
    }

    @Override
    public void run() {
        Log.e("ykBoot", "执行PreloadHomeCacheDataTask");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Context context = AppContext.getAppContext();
                if (context != null) {
                    //反射调用首页预加载入口
                    try {
                        Class.forName("com.youku.v2.home.page.preload.PreloadDataStarter")
                                .getMethod("startPreloadData", Context.class).invoke(null, context);
                    } catch (Exception e) {
                        MiscUtils.logThrowable(e, MiscUtils.newBuilder("loadHomeLocalData: "),
                                "PreloadHomeCacheTask", e);
                    }
                }
            }
        };
        Coordinator.b.b(runnable, 20);
    }
}
