/*
 * Computes process-wide boot settings once, when the class is first initialised: the application
 * context and object, whether the build is debuggable, and whether test mode applies. Touching any
 * static member runs the whole block, including the two key getters whose results are discarded.
 */
package app.boot.task;

import android.app.Application;
import android.content.Context;

import com.youku.phone.keycenter.YkKeyCenterConstant;

import app.ad.AdAppConfig;
import app.context.AppContext;
import app.context.env.TestEnvironment;
import app.core.base.channel.ChannelUtil;

public final class BootEnvironment {
    public static final Application application;
    public static final Context appContext;
    public static final boolean isInternal;
    public static final boolean isTest;

    static {
        YkKeyCenterConstant.getAppkeyRelease();
        YkKeyCenterConstant.getAppkeyDaily();
        appContext = AppContext.getAppContext();
        // Must run before application is read on the next line, which takes it from AppContext.
        AppContext.initApplication();
        application = AppContext.application;
        isInternal = AppContext.isDebuggable();
        // True for every debuggable build, even when the test environment is inactive.
        isTest = (isInternal || TestEnvironment.isActive());
    }

    static public String getChannel(){
        String pid = AdAppConfig.pid;
        return ChannelUtil.getPid();
    }

}
