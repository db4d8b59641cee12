/*
 * Sets up the home page bottom navigation at boot. It registers activity lifecycle callbacks and a
 * nav hook, then starts the bottom nav config manager and the async layout loader. Three tab
 * layouts are queued for preloading, a config listener is added, and the config is requested once
 * if none is loaded yet. The elapsed time of the whole run is traced at the end.
 */
package app.boot.task2;

import android.app.Application;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.android.homepagemgr.NavActivityLifecycleCallbacks;
import com.youku.alronex.AlroNexSetting;
import com.youku.homebottomnav.HomeBottomNav;
import com.youku.homebottomnav.v2.delegate.HbvAlroNexManager;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;

import java.util.ArrayList;
import java.util.List;

import activity.stack.MainPageConfigListener;
import activity.stack.MainPageNav;
import activity.stack.NavHookInterceptor;
import homebottomnav.config.BottomNavManager;
import homebottomnav.config.ConfigLoadTask;
import app.trace.TraceLog2;
import app.main.service.api.task.TaskScheduler;
import app.boot.task.BootEnvironment;
import app.boot.task.BootTask;

/**
 * 首页导航条框架（配置）初始化
 */
public final class MainPageNavInitTask extends BootTask {

    public MainPageNavInitTask() {
        super("MainPageNavTask");
    }

    @Override
    public void run() {
        Application application = BootEnvironment.application;
        boolean flag = MainPageNav.exitScheduled;
        long time = System.currentTimeMillis();

        application.registerActivityLifecycleCallbacks(new NavActivityLifecycleCallbacks());
        Nav.f(new NavHookInterceptor());

        TraceLog2.trace("initDynMainPage");

        // 底部导航栏配置管理初始化：BottomNavManager
        BottomNavManager.getInstanceWithContext(application);

        // 底部导航栏-异步加载管理
        HbvAlroNexManager.getInstance().init(application);
        // 配置异步加载
        List<AlroNexSetting> settings = new ArrayList<>(18);
        // Three tab layouts are queued for asynchronous preloading at high priority. The list must
        // be complete before preLoadAlroNex is called.
        settings.add(new AlroNexSetting(R.layout.hbv_tab_simple_red_point_layout, 5, 5,
                AlroNexSetting.AlroNexPriority.HIGH, null));
        settings.add(new AlroNexSetting(R.layout.hbv_tab_simple_number, 5, 5,
                AlroNexSetting.AlroNexPriority.HIGH, null));
        settings.add(new AlroNexSetting(R.layout.hbv_tab_simple_reddot, 5, 5,
                AlroNexSetting.AlroNexPriority.HIGH, null));
        HbvAlroNexManager.getInstance().preLoadAlroNex(settings);

        //注册配置监听实现
        BottomNavManager.getInstanceWithContext(application).addListener(new MainPageConfigListener());
        //主动加载一次配置
        BottomNavManager manager = BottomNavManager.getInstanceWithContext(application);
        // A request is scheduled only when there is no config and none is in flight. requesting is
        // set before submitting, so a call made in between does not queue a second load.
        if (!manager.hasConfig() && !manager.requesting) {
            manager.requesting = true;
            TaskScheduler.getInstance().runTask(HomeBottomNav.taskGroup, "HomeBottomNav-requestConfig", TaskType.CPU,
                    Priority.HIGH, new ConfigLoadTask(manager));
        }

        // 查看加载时间
        TraceLog2.trace("0=============" + (System.currentTimeMillis() - time));
    }
}
