/*
 * Boot task that prepares the ConfigCenter singleton. It installs an env provider whose values are
 * computed on each call, then sets the context, the debuggable flag and the namespace. It
 * registers an AB test event handler, subscribes a ConfigListener for that namespace and marks the
 * center initialised. Finally it builds and runs a high-priority CPU task that pairs
 * ConfigCenter.ParseTask with a ParseCallback on the same center.
 */
package app.boot.task2;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.alibaba.android.onescheduler.Priority;
import com.alibaba.android.onescheduler.TaskType;
import com.taobao.orange.OrangeConfigImpl;
import com.ut.device.UTDevice;

import mtopsdk.mtop.intf.Mtop;

import app.abtest.AbTestEventHandler;
import app.boot.task.BootEnvironment;
import app.boot.task.BootTask;
import app.core.mtop.MtopProvider;
import app.base.device.info.SystemInfo2;
import app.nobel.ConfigCenter;
import app.nobel.NobelEnvProvider;
import app.nobel.ParseCallback;
import app.nobel.debug.NobelDebug;
import registry.listener.ListenerRegistry;

public final class NobelTask extends BootTask {
    public NobelTask() {
        super(NobelTask.class.getSimpleName());
    }

    @Override
    public void run() {
        // The provider is installed first, so it is already in place when the listener
        // subscription and the parse task below run.
        ConfigCenter.getInstance().provider = new NobelEnvProvider() {
            @Override
            public String getSystemInfo() {
                return new SystemInfo2().toString();
            }

            @Override
            public Mtop getMtopInstance() {
                return MtopProvider.getMtop();
            }

            @Override
            public String getUtdid() {
                return UTDevice.getUtdid(BootEnvironment.appContext);
            }
        };

        ConfigCenter configCenter = ConfigCenter.getInstance();
        Context context = BootEnvironment.appContext;
        AbTestEventHandler eventHandler = new AbTestEventHandler();
        configCenter.context = context.getApplicationContext();
        // debuggable mirrors the FLAG_DEBUGGABLE bit of the app's ApplicationInfo, read through
        // the application context stored on the line above.
        NobelDebug.debuggable = (configCenter.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        configCenter.namespace = "youku_abtest_config";
        ListenerRegistry.register(eventHandler);
        OrangeConfigImpl.a.k(new String[]{configCenter.namespace}, configCenter.new ConfigListener(null), false);
        // Set only after the namespace is stored and the listener is subscribed.
        ConfigCenter.initialized = true;

        c.a.d.c.g_2.b_2.a.b("NobelMananger", 1);
        c.a.d.c.m.e_2 builder = new c.a.d.c.m.e_2();
        builder.c = "parseJson";
        builder.b = "NobelMananger";
        builder.h = false;
        builder.g = TaskType.CPU;
        builder.a = Priority.HIGH;
        ConfigCenter.ParseTask task = new ConfigCenter.ParseTask();
        ParseCallback callback = new ParseCallback(configCenter);
        builder.e = task;
        builder.f = callback;
        new c.a.d.c.m.c_2(builder).run();
    }
}
