/*
 * Delivers a preload resolution result on the main thread: success continues the held chain, while
 * failure only logs, so the preload stops there.
 */
package app.freeflow.chinaunicom;

import com.taobao.tlog.adapter.AdapterForTLog;

public class PreloadResultTask implements Runnable {
    public final PreloadTask task;
    public final boolean success;

    public PreloadResultTask(PreloadTask task, boolean success) {
        this.task = task;
        this.success = success;
    }

    @Override
    public void run() {
        if (success) {
            task.chain.proceed();
        } else {
            AdapterForTLog.loge("YKPlayer-MelroVik", "preload 免流失败替换地址失败，拦截消费");
        }
    }
}
