/*
 * Initialises the remote configuration client for the current environment, attaches listeners for
 * several configuration groups, and starts the APM launcher. The environment value picks a key
 * index and a single probe host, and both go into the OConfig builder. The built config is passed
 * to OrangeConfigImpl.a before any group listener. The "accs" group listener is attached last.
 */
package app.boot.task2;

import android.content.Context;

import com.alibaba.android.alpha.ExecuteThread;
import com.taobao.monitor.adapter.TBAPMAdapterLauncherPart2;
import com.taobao.orange.OConfig;
import com.taobao.orange.OConstant;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.arch.apm.youkuimpl.YkApmConfig;
import com.youku.phone.NavConfig;
import com.youku.phone.boot.BootConfig;
import com.youku.phone.boot.task.ClueConfigTask;
import com.youku.phone.lifecycle.LifeCycleManager;

import app.common.helpers.MiscUtils;
import app.flags.DebugFlags;
import app.boot.task.BootKeys;
import app.boot.task.BootTask;
import app.core.config.AppConfig;
import app.context.AppContext;
import app.main.feedback.orange.FeedbackConfigListener;
import app.main.web.config.WebConfig;
import app.main.web.config.WebConfigListener;
import app.platform.apm.impl.switches.ApmSwitch;

public final class OrangeConfigTask extends BootTask {
	
	public OrangeConfigTask() {
		super("OrangeTask");
	}
	
	@Override
	public void run() {
		String appKey = BootKeys.getAppKey(AppConfig.env);
		int appKeyIndex = 0;
		String[] probeHosts = {"acs.service.example"};
		// env 2 selects index 2 and the daily host, and env 1 selects index 1 and the pre-release
		// host. Any other value keeps index 0 and the default host.
		if (AppConfig.env == 2) { // 2 日常
			appKeyIndex = 2;
			probeHosts = new String[]{"daily-acs.service.example"};
		} else if (AppConfig.env == 1) {// 1 预发
			appKeyIndex = 1;
			probeHosts = new String[]{"pre-acs.service.example"};
		}
		boolean debugBeforeHosts = DebugFlags.enabled;
		MiscUtils.newStringBuilder("probeHosts: ").append(probeHosts).toString();
		boolean debugAfterHosts = DebugFlags.enabled;
		// The builder receives the env index, the app key that BootKeys returns for the same env,
		// the version name, the ordinals of the YOUKU server and O_XMD update-mode enum values,
		// and the probe host array.
		OConfig.b_2 builder = new OConfig.b_2();
		builder.a = appKeyIndex;
		builder.b = appKey;
		builder.c = AppContext.getVersionName();
		builder.g = OConstant.SERVER.YOUKU.ordinal();
		builder.j = probeHosts;
		builder.h = OConstant.UPDMODE.O_XMD.ordinal();
		OConfig config = builder.a();
		
		// This initialisation call comes before every group/listener pairing below, and all of
		// them go through the same OrangeConfigImpl.a instance.
		OrangeConfigImpl.a.d(AppContext.getAppContext(), config); // 初始化橙子
		String[] groupNames = {"yk_mtop_switch_config"};
		// Each group is passed as a one-element name array together with its listener and true.
		// The same pattern repeats for the web, crash reporter, feedback and accs groups.
		OrangeConfigImpl.a.k(groupNames, new MtopSwitchConfigListener(this), true);
		LifeCycleManager.instance.registerOrangeListener(AppContext.getAppContext()); // 生命周期设置
		BootConfig.instance.registerOrangeListener(AppContext.getAppContext()); // 启动配置
		NavConfig.instance.registerOrangeListener(); // Nav配置
		String wvValue = WebConfig.value;
		final String wv_key = "yk_wv_config";
		String[] groupHybridName = {wv_key};
		OrangeConfigImpl.a.k(groupHybridName, new WebConfigListener(), true);
		Context context = AppContext.getAppContext();
		final String crash_reporter_config = "crash_reporter_config";
		String[] groupTabName = {crash_reporter_config};
		OrangeConfigImpl.a.k(groupTabName, new TabModule(context), true);

		// The switch is cleared, and AppContext.initApplication runs before the launcher is given
		// AppContext.application.
		ApmSwitch.enabled = false;
		TBAPMAdapterLauncherPart2 apmAdapterLauncherPart2 = new TBAPMAdapterLauncherPart2();
		AppContext.initApplication();
		apmAdapterLauncherPart2.init(AppContext.application, null);
		boolean debugAfterApm = DebugFlags.enabled;
		/*youku_feebback*/
		final String feedbackGroup = "youku_feebback";
		// Only the feedback pairing is wrapped. An exception there is swallowed, and the
		// registrations after it still run.
		try {
			String[] groupFeebbackName = {feedbackGroup};
			OrangeConfigImpl.a.k(groupFeebbackName, new FeedbackConfigListener(), true);
		} catch (Exception e) {
		}
		/*youku_feebback*/
		YkApmConfig.instance.registerOrangeListener(); // apm config
		ClueConfigTask.YKClueConfig.instance.registerOrangeListener(); // clue config
		String[] groupAccsNames = {"accs"};
		// AccsRetryConfigListener is the listener for the "accs" group; it writes the retry flag
		// into SharedPreferences.
		OrangeConfigImpl.a.k(groupAccsNames, new AccsRetryConfigListener(this), true);
	}
	
	public OrangeConfigTask(ExecuteThread thread) {
		super("OrangeTask", 0, thread);
	}
}
