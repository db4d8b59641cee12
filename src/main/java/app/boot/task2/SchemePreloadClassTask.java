/*
 * Boot task that finds a detail preloader proxy class by name and, through reflection, invokes its
 * no-argument static coldStartPreLoad, printing and swallowing any failure.
 */
package app.boot.task2;

import com.alibaba.android.alpha.ExecuteThread;

import java.lang.reflect.Method;

import app.boot.task.BootTask;

public final class SchemePreloadClassTask extends BootTask {
    public SchemePreloadClassTask(ExecuteThread executeThread) {
        super("SchemePlayTaskPreloadClass", 0, executeThread);
    }

    @Override
    public void run() {
        try {
            Class<?> detailPreloaderProxy = Class.forName("com.youku.newdetail.receiver.DetailPreloaderProxy");
            Method loadFrom = detailPreloaderProxy.getDeclaredMethod("coldStartPreLoad");
            // setAccessible lets the call go through even when the method is not public.
            loadFrom.setAccessible(true);
            loadFrom.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
