/*
 * Boot task that sets up networking in one of two ways, depending on
 * NetworkUtils.isNetworkInitEnabled(). When enabled, it initialises the network SDK, installs a
 * NetConfigProvider, picks a host for the configured environment, sets up a session for it,
 * registers one more host, and schedules the traffic scheduler ten seconds later. When disabled,
 * it only schedules the traffic scheduler, fifteen seconds later. Either schedule is skipped when
 * LoginHelper reports traffic as disabled.
 */
package app.boot.task2;

import android.os.Build;

import anet.channel.entity.ENV;
import anet.channel.strategy.ConnProtocol;

import anetwork.channel.http.NetworkSdkSetting;

import com.alibaba.android.alpha.ExecuteThread;
import com.taobao.accs.client.GlobalConfig;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.net.core.TThreadFactory;
import okhttp3.net.core.TrafficScheduler;

import app.boot.task.BootKeys;
import app.boot.task.BootTask;
import app.core.config.AppConfig;
import app.context.AppContext;
import app.env.EnvConfig;
import app.netconfig.provider.NetConfigProvider;
import app.network.config.NetworkUtils;
import app.service.api.store.LoginHelper;
import traffic.hooks.TrafficHooks;
import app.common.helpers.MiscUtils;

public final class NetworkTask extends BootTask {
    public NetworkTask() {
        super(NetworkTask.class.getSimpleName());
    }

    @Override
    public void run() {
        if (NetworkUtils.isNetworkInitEnabled()) {
            // The cookie switch is cleared only on devices whose Build.BRAND equals this exact
            // string, and this happens before NetworkSdkSetting.init runs.
            if ("EEBBK".equals(Build.BRAND)) {
                GlobalConfig.enableCookie = false;
            }

            NetworkSdkSetting.init(AppContext.getAppContext());

            /*
             * 网络请求库网络配置
             * */
            NetConfigProvider configIOProvider = new NetConfigProvider();
            f.a.w.a_2.a = new f.a.w.a_2.a_3(configIOProvider);
            int env = AppConfig.env;
            String appKey = BootKeys.getAppKey(env);
            try {
                String host;
                // Environments 0, 1 and 2 map to fixed hosts. Any other value falls back on
                // EnvConfig.daily, so env 3 with daily false gets the same host as env 0.
                switch (env) {
                    case 0:
                        host = "acs.host.example";
                        break;
                    case 1:
                        host = "pre-acs.host.example";
                        break;
                    case 2:
                        host = "daily-acs.host.example";
                        break;
                    default:
                        if (EnvConfig.daily) {
                            host = "daily-acs.host.example";
                        } else {
                            host = "acs.host.example";
                        }
                        break;
                }

                ConnProtocol connProtocol = ConnProtocol.valueOf("http2", "0rtt", "open", false);
                f.a.n0.s_2.a_2.a.a(host, connProtocol);
                f.a.o_2 sessionInfo = f.a.o_2.a(host, true, false, null, null, null);
                f.a.d_2.a_2 initConfig = new f.a.d_2.a_2();
                initConfig.b = appKey;
                initConfig.c = ENV.valueOf(env);
                f.a.m_2.d(initConfig.a()).p(sessionInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }

            ArrayList<String> hosts = MiscUtils.listOf("t.host.example");
            f.a.n0.t.f_2.c_2.a.a(hosts);

            f.a.c_2.e_4 = true;
            if (!LoginHelper.isTrafficDisabled()) {
                /*
                 * 延迟10S执行
                 * */
                TThreadFactory.executeScheduledTask(new Runnable() {
                    @Override
                    public void run() {
                        // On this path the object returned by init is also run; the fifteen-second
                        // path below only calls init.
                        TrafficScheduler.getInstance().init(AppContext.getAppContext(),
                                AppConfig.trafficConfig, TrafficHooks.callback).run();
                    }
                }, 10000, TimeUnit.MILLISECONDS);
            }

            // Returning here keeps the fifteen-second schedule below from also being queued.
            return;
        }

        /*
         * 延迟15S执行
         * */
        if (!LoginHelper.isTrafficDisabled()) {
            TThreadFactory.executeScheduledTask(new Runnable() {
                @Override
                public void run() {
                    TrafficScheduler.getInstance().init(AppContext.getAppContext(),
                            AppConfig.trafficConfig, TrafficHooks.callback);
                }
            }, 15000, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Lets the caller choose the execute thread; the no-argument constructor passes only the name
     * and leaves the rest to BootTask.
     */
    public NetworkTask(ExecuteThread executeThread) {
        super("NetworkTask", 0, executeThread);
    }
}
