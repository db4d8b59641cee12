/*
 * Sets up the AMDC domain list and fixed server IPs, and registers a network status listener. It
 * then initializes the Mtop provider, unless boot config asks for a downgrade on a low-end device.
 * The current IP stack decides which fixed-IP table is used.
 */
package app.boot.task2;

import android.text.TextUtils;
import android.util.Log;

import anet.channel.status.NetworkStatusHelper;

import app.core.mtop.MtopProvider;
import app.boot.task.BootEnvironment;
import app.boot.task.BootTask;
import com.youku.arch.apm.core.evaluator.DeviceEvaluator;
import com.youku.phone.boot.BootConfig;
import lib.net.amdc.config.AmdcConfig;
import lib.net.stack.IpStackHelper;

/**
 *
 * MTop SDK初始化
 *
 */
public final class MTopAmdcInitTask extends BootTask {

    /**
     * Fixed IPv4 server addresses in three groups; the first group holds four entries and the
     * others one each.
     */
    public static final String[][] ipv4FixIps = new String[][]{
            {
                    "203.0.113.10",
                    "203.0.113.11",
                    "203.0.113.12",
                    "203.0.113.13",
            },
            {
                    "203.0.113.20"
            },
            {
                    "203.0.113.30",
            },
    };

    /**
     * This is the IPv6 counterpart of the IPv4 table; its third group is empty.
     */
    public static final String[][] ipv6FixIps = new String[][]{
            {
                    "2001:db8::10",
                    "2001:db8::11",
                    "2001:db8::12",
                    "2001:db8::13",
            },
            {
                    "2001:db8::20"
            },
            {
            },
    };

    public MTopAmdcInitTask() {
        super("MTopTask");
    }

    @Override
    public void run() {
        String[] domains = {
                "amdc.m.app.example",
                "amdcpre.m.app.example",
                "amdc.test.example"
        };
        String[] mtopDomains = AmdcConfig.DEFAULT_DOMAINS;

        // Every domain must be non-empty. Otherwise the run stops with IllegalArgumentException
        // before any config is changed.
        for (int i = 0; i < domains.length; ++i) {
            if (TextUtils.isEmpty(domains[i])) {
                throw new IllegalArgumentException("domains[" + i + "] is null or empty");
            }
        }
        AmdcConfig.AMDC_DOMAINS = domains;

        // An IP stack value of 2 selects the IPv6 table; every other value falls back to the IPv4
        // table.
        if (IpStackHelper.getIpStack() == 2) {
            Log.e("MTopTask", "AMDC_SERVER_IPV6_FIX_IP");
            AmdcConfig.setFixIps(ipv6FixIps);
        } else {
            Log.e("MTopTask", "AMDC_SERVER_IPV4_FIX_IP");
            AmdcConfig.setFixIps(ipv4FixIps);
        }

        NetworkStatusHelper.b.add(new NetworkStatusListener(this));

        // 当前等级
        DeviceEvaluator.DeviceLevel currentLevel = DeviceEvaluator.getCacheLevel(BootEnvironment.appContext);

        // 降级到低端机
        boolean isDowngrade = currentLevel == DeviceEvaluator.DeviceLevel.DEVICE_LEVEL_LOW
                || currentLevel == DeviceEvaluator.DeviceLevel.DEVICE_LEVEL_ULTRA_LOW;

        // Both conditions are needed. A low or ultra-low device level alone still initializes the
        // provider.
        if (BootConfig.instance.downgradeMtop() && isDowngrade) {
            Log.e("MTopTask", "Downgrade: no pre instance");
            return;
        }
        MtopProvider.init();
    }
}
