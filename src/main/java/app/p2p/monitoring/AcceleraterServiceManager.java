/*
 * Decides whether a peer-assisted content-delivery engine may run on this device, starts it, and
 * keeps its settings in step with the network. checkAccPrerequisites applies config switches and
 * hardware limits (ABI, SDK level, memory class, external storage, CPU frequency and NEON), and
 * isAccAvailable2 adds per-type switches on top. startAcc2 records SDK versions, initialises the
 * live and NG native engines, runs the availability check, then starts the engine through PcdnApi
 * with a parameter string. A connectivity receiver, registered once, and a one-shot delayed thread
 * push upload and net-switch values; onNativeMessage forwards native monitoring JSON to
 * MonitorReporter. Shared state lives in the singleton's flags, the static sdCardReady cache and
 * the static CPU fields of P2pSettings.
 */
package app.p2p.monitoring;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import device.info.DeviceInfoCache;
import app.common.helpers.MiscUtils;
import app.core.context.holder.AppContextHolder;
import app.logging.core.Logger2;
import app.util3.NetworkUtils;
import app.base.api.config.LoginHelper;
import app.p2p.config.P2pSettings;
import app.rennodor.PcdnApi;
import app.rennodor.PcdnManager;
import app.rennodor.PcdnTypes;
import app.core.base.channel.ChannelUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.edge.pcdn.PcdnAcc;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.ut.device.UTDevice;
import com.youku.android.pcdn_ng.PcdnLive;
import com.youku.android.pcdn_ng.PcdnNG;
import com.youku.arch.beast.apas.remote.ApasServiceManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AcceleraterServiceManager implements PcdnTypes {

	/**
	 * Process-wide singleton; the started and threadStarted flags only guard repeated work when
	 * callers go through this one object.
	 */
	public static AcceleraterServiceManager instance = new AcceleraterServiceManager();

	/**
	 * Maps the public type number to the engine's type string: 1 is "vod", 2 is "down", 3 is
	 * "live". Index 0 is an empty string that every type check rejects, and any number outside 0
	 * to 3 throws ArrayIndexOutOfBoundsException.
	 */
	public static String[] accTypes = { "", "vod", "down", "live" };

	/**
	 * Set under the lock on this the first time startAcc2 passes the availability check, so the
	 * connectivity receiver is registered only once.
	 */
	public boolean started = false;
	/**
	 * Caches only a positive mounted result; a missing card is checked again on each call.
	 */
	public static boolean sdCardReady;
	/**
	 * Application context stored by startAcc2; getNetworkType and the receiver registration rely
	 * on it being set first.
	 */
	public Context context;
	public ConnectivityManager connectivityManager;
	public static HashMap<Integer, String> netTypeNames = new HashMap<Integer, String>();
	/**
	 * Indexed directly by the ConnectivityManager network type, so TYPE_MOBILE (0) reads "4g" and
	 * TYPE_WIFI (1) reads "wifi".
	 */
	public static String[] netTypes = new String[] { "4g", "wifi", };

	/**
	 * Makes the delayed setup thread in startAcc2 start at most once per instance in the normal
	 * single-caller case.
	 */
	public volatile boolean threadStarted = false;
	static {
		netTypeNames.put(ConnectivityManager.TYPE_MOBILE, "4g");
		netTypeNames.put(ConnectivityManager.TYPE_WIFI, "wifi");
	}
	/**
	 * On every connectivity broadcast, allows upload only on a connected Wi-Fi network, then
	 * resends the current net-switch code so the engine sees both values after each change.
	 */
	public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (NetworkUtils.isConnected()) {
				if (NetworkUtils.isWifi()) {
					AdapterForTLog.loge("Accelerater_Service_Manager",
							"network --------> wifi");
					PcdnApi.setPcdnValue("vod", "upload=1");
				} else {
					AdapterForTLog.loge("Accelerater_Service_Manager",
							"network --------> 2/3g");
					PcdnApi.setPcdnValue("vod", "upload=0");
				}
			} else {
				AdapterForTLog.loge("Accelerater_Service_Manager",
						"network --------> no network");
				PcdnApi.setPcdnValue("vod", "upload=0");
			}
			reportNetSwitch();
		}
	};

	public AcceleraterServiceManager() {
		if (NetworkUtils.isConnected()) {
			NetworkUtils.isWifi();
		}
	}

	/**
	 * Turns the current connection into a net-switch code for the "vod" engine: -1 when
	 * disconnected, 0 for subtype 1000, 1 for the listed 2G/3G subtypes, 2 for LTE, 3 for subtype
	 * 20, and -2 for any other subtype.
	 */
	public static void reportNetSwitch() {
		String netSwitch = "";
		if (!NetworkUtils.isConnected()) {
			netSwitch = "-1";
		} else {
			int networkSubtype = NetworkUtils.getNetworkSubtype();
			switch (networkSubtype){
			case 1000:
			    netSwitch = "0"; break;
			case TelephonyManager.NETWORK_TYPE_EDGE:            // 2G
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:          // 3G
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_EHRPD:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
			case TelephonyManager.NETWORK_TYPE_UMTS:
				netSwitch = "1";break;
			case TelephonyManager.NETWORK_TYPE_LTE:             // 4G
				netSwitch = "2";break;
			case 20: /* NETWORK_TYPE_NR */             // 5G
				netSwitch = "3";break;
			default:
				netSwitch = "-2";break;
			}
		}
		AdapterForTLog.loge("Accelerater_Service_Manager", "net-switch --------> " + netSwitch);
		PcdnApi.setPcdnValue("vod", "net-switch=" + netSwitch);
	}
	public static String getVersionByType(int type) {
        String typeS = accTypes[type];
        String version = "";
        if (typeS == null) {
            Log.e("PCDN_TAG", "[SDK] getVersion invoked failed,type null");
        } else if (!"vod".equals(typeS) && !"down".equals(typeS) && !"live".equals(typeS)) {
            MiscUtils.logError("[SDK] getVersion invoked failed,type:", typeS, "PCDN_TAG");
        } else {
            version = "0.0.0.0";
            try {
                version = PcdnAcc.getVersion();
            } catch (Throwable ignore) {
            }
        }
        return version;
    }

	public static boolean isValidVersion(String version) {
	    if (TextUtils.isEmpty(version)) {
	    	return false;
		}
		if ("0.0.0.0".equals(version)) {
	    	return false;
		}
		return true;
	}

	/**
	 * Result codes: -2 when type or value is null or type is not vod/down/live, -1 when the native
	 * call throws, otherwise the native return value. The type only gates the call and is not
	 * passed on, and key is not checked here.
	 */
	public static int setPcdnConfig(String type, String key, String value) {
		int ret = -2;
		if (type != null && value != null) {
			if (!"vod".equals(type) && !"down".equals(type) && !"live".equals(type)) {
				MiscUtils.logError("[SDK] PCDNSet by hint invoked,type error:", type, "PCDN_TAG");
			} else {
				ret = -1;
				try {
					ret = PcdnAcc.PCDNSetByKV(key, value);
				} catch (Throwable ignore) {
				}
			}
		} else {
			Log.e("PCDN_TAG", "[SDK] PCDNSet invoked failed,type or keyValue null");
		}
		return ret;
	}

	/**
	 * 根据配置获取查询参数
	 *
	 * @param scene the scene
	 * @return String string
	 */
	public String buildConfigQuery(String scene) {
		Map<String, String> configs = null;
		// Without APAS the config map stays null and an empty query string is returned.
		if (ApasConfigClient.apasAvailable) {
			configs = ApasServiceManager.getInstance().getConfigs(scene);
		}
		StringBuilder builder = new StringBuilder();
		if (configs != null && !configs.isEmpty()) {//拼接
			for (String configKey : configs.keySet()) {
				String temp = configKey + "=" + configs.get(configKey);
				builder.append(temp).append("&");
			}
			// Drops the trailing '&' from the last pair, so {a=1, b=2} gives "a=1&b=2". The pair
			// order follows the map's iteration order.
			builder.deleteCharAt(builder.length() - 1);
		}
		return builder.toString();
	}

	public String getNetworkType() {
		// Lazily fetches the service, which needs context; before startAcc2 has stored it the
		// result is "nonenetwork".
		if (connectivityManager == null) {
			if (context != null) {
				connectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
			}
		}
		if (connectivityManager != null) {
			NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
			// Any type outside the netTypes range, or no active network, falls through to
			// "nonenetwork".
			if (netInfo != null && netInfo.getType() >= 0
					&& netInfo.getType() < netTypes.length) {
				return netTypes[netInfo.getType()];
			}
		}
		return "nonenetwork";
	}

    /**
     * 接收底层回调事件
     *
     * @param info   消息内容
     * @param taskId 任务ID
     * @param type   1-表示日志; 2-表示监控JSON
     * @param params 备用参数
     */
    public void onNativeMessage(String info, String taskId, int type, int params) {
        // Type 1 is only logged; types other than 1 and 2 are ignored.
        if (type == 1) {
        	MiscUtils.logDebug(MiscUtils.concatWithInts("type:", type, ",params:", params, ",info:"),
        			info, "[PCDN_TAG]");
        } else if(type == 2){
            // 解析监控数据并上报
			HashMap<String, String> dim = new HashMap<>();
			HashMap<String, Double> measure = new HashMap<>();
			JSONObject jsonObject;
            try {
                // Expects {"moniterPoint": ..., "dims": {...}, "measures": {...}}. A missing dims
                // or measures object, or a measure that is not numeric, throws and the whole
                // message is dropped before commit.
                jsonObject = JSON.parseObject(info);
                String monitPoint = jsonObject.getString("moniterPoint");

                JSONObject dims = jsonObject.getJSONObject("dims");
                Set<String> set = dims.keySet();
                for (String key : set) {
                    dim.put(key, dims.getString(key));
                }

                JSONObject meas = jsonObject.getJSONObject("measures");
                Set<String> set1 = meas.keySet();
                for (String key : set1) {
                    // Each measure is read as text and parsed, so both 3 and "3.5" are accepted,
                    // but "n/a" aborts the message.
                    measure.put(key, Double.parseDouble(meas.getString(key)));
                }

                // With a valid body but no moniterPoint, the parsed dims and measures are
                // discarded.
                if(monitPoint != null){
                    MonitorReporter.InstanceHolder.instance.commit(monitPoint, dim, measure);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

	/**
	 *  进行p2p加速之前的初始化工作
	 */
	public void initPcdnLive(Context context) {
		// Second live-engine init in the start flow: unlike the earlier call in startAcc2 it
		// passes true to loadAndInit and installs log and reporter callbacks, with engine logs
		// routed to TLog.
		PcdnLive.InitConfig config = new PcdnLive.InitConfig();

		config.utdid = UTDevice.getUtdid(context);
		config.ownerID = "YOUR_PCDN_OWNER_ID";
		config.appPackageName = context.getPackageName();

		try {
			PackageManager packageManager = context.getPackageManager();
			String versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
			// An empty versionName leaves appVersion unset rather than sending an empty string.
			if (versionName.length() > 0) {
				config.appVersion = versionName;
			}
		} catch (Throwable t) {
			// ignore
		}

		PcdnLive.setExternalLogCallback(new PcdnLive.ExternalLogCallback() {
			@Override
			public void externalLog(String content) {

				AdapterForTLog.loge("[PCDN_LIVE]", content);
			}
		});
		PcdnLive.setReporterCallback(new PcdnLive.ReporterCallback() {
		});
		PcdnLive.loadAndInit(config, true);
	}
	/**
	 *  检查p2p加速的前置条件
	 */
	public int checkAccPrerequisites() {
		// Checks run in a fixed order and stop at the first failure: switch (-101 off, -102 fetch
		// failed), ABI/model (-111), SDK level (-112), memory (-113), storage (-114), CPU (-115).
		// On success the result is 1.
		Context context = AppContextHolder.context;
		ApasConfigClient configClient = ApasConfigClient.InstanceHolder.instance;

		// 检查配置开关
		String p2p_switch = configClient.getConfigValue("app_initialize", "p2p_switch", "1");
		if (p2p_switch.equals("0")) {
			AdapterForTLog.loge("Accelerater_Service_Manager", "2-P2P开关获取成功，但开关状态为关闭");
			return -101;
		}
		if (p2p_switch.equals("-1")) {
			AdapterForTLog.loge("Accelerater_Service_Manager", "5-P2P开关获取失败");
			return -102;
		}

		// 是否跳过硬件检测
		String p2p_skip_hardware_condition = configClient.getConfigValue("app_initialize",
				"p2p_skip_hardware_condition", "0");
		// Setting p2p_skip_hardware_condition to "1" bypasses every hardware check below.
		if ("1".equals(p2p_skip_hardware_condition)) {
			return 1;
		}


		String build_model = Build.MODEL;
		String build_brand = Build.BRAND;

		String abivalue = Build.CPU_ABI;
		// 检查指令集
		if (!abivalue.toLowerCase().contains("armeabi")
				&& !abivalue.toLowerCase().contains("arm64")
				&& !abivalue.toLowerCase().contains("x86")
				|| (build_brand+"_"+build_model)!=null
				&& "asus_K012;intel_Bamboo".contains((build_brand+"_"+build_model))) {
			AdapterForTLog.loge("Accelerater_Service_Manager", "11-体系结构为:" + abivalue.toLowerCase() + ";brand="+(build_brand+"_"+build_model));
			return -111;
		}
        // 检查系统版本
		if (android.os.Build.VERSION.SDK_INT < context
				.getSharedPreferences("p2p_init",
						Context.MODE_MULTI_PROCESS).getInt(
						"android_version_restrict", 9)) {
			AdapterForTLog.loge("Accelerater_Service_Manager", "4-Andriod版本低于");
			return -112;
		}
		// 检查是否满足最小内存
		if (((ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() < P2pSettings
				.getMemoryRestrict(context)) {
			AdapterForTLog.loge("Accelerater_Service_Manager", "0-内存<"
					+ P2pSettings.getMemoryRestrict(context) + "M");
			return -113;
		}
		// 检查存储卡，挂载后的结果会被缓存
		boolean sdCardMounted;
		if (sdCardReady) {
			sdCardMounted = true;
		} else {
			sdCardMounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
			sdCardReady = sdCardMounted;
		}
		if (!sdCardMounted) {
			AdapterForTLog.loge("Accelerater_Service_Manager", "3-没sd卡");
			return -114;
		}
		// 检查CPU是否满足要求
		int cpu_restrict = context.getSharedPreferences("p2p_init",
				Context.MODE_MULTI_PROCESS).getInt("cpu_restrict", 800);
		boolean check_ok;
		// The CPU probe runs once per process under the P2pSettings class lock; later calls reuse
		// the cached armV7a, hasNeon and cpuFreqMHz values.
		synchronized (P2pSettings.class) {
			check_ok = false;
			if (P2pSettings.cpuChecked) {
				// Cached path: arm64 ABIs and an ABI exactly equal to "x86" pass, while others
				// need armeabi-v7a, NEON and a frequency of at least cpu_restrict (default 800
				// MHz). An ABI such as "x86_64" is not equal to "x86", so it goes through the ARM
				// rule and fails.
				if (abivalue.toLowerCase().contains("arm64") || abivalue.toLowerCase().equals("x86")
						|| P2pSettings.cpuFreqMHz >= cpu_restrict && P2pSettings.armV7a && P2pSettings.hasNeon) {
					check_ok = true;
				}
			} else {
				P2pSettings.cpuChecked = true;
				P2pSettings.hasNeon = false;
				if (!abivalue.toLowerCase().contains("arm64") && !abivalue.toLowerCase().equals("x86")) {
					P2pSettings.armV7a = abivalue.toLowerCase().equals("armeabi-v7a");
					int sdkVersion = 0;
					try {
						sdkVersion = Integer.valueOf(Build.VERSION.SDK);
					} catch (NumberFormatException ignore) {
					}
					// Below SDK 8 the check fails and cpuSupported is left unchanged.
					if (sdkVersion < 8) {
						Log.e("Accelerater_InitData",
								"Android version is less than 2.2, not supported by Uplayer!!");
					} else {
						String cpuInfo = "";
						try {
							BufferedReader cpuInfoReader = new BufferedReader(new FileReader("/proc/cpuinfo"));
							while (true) {
								String line = cpuInfoReader.readLine();
								if (line == null) {
									break;
								}
								cpuInfo = cpuInfo + line + "\n";
								String upperLine = line.toUpperCase();
								// Only the text after the colon of a Features line is searched for
								// NEON, and the last such line wins.
								if (upperLine.startsWith("FEATURES")) {
									int indexOf = upperLine.indexOf(':');
									if (indexOf != -1) {
										indexOf++;
										P2pSettings.hasNeon = upperLine.substring(indexOf).indexOf("NEON") != -1;
									}
								}
							}
							cpuInfoReader.close();
							BufferedReader freqReader = new BufferedReader(
									new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
							String maxFreq = freqReader.readLine();
							if (maxFreq != null) {
								// The file gives the maximum frequency in kHz; if reading fails,
								// the previous cpuFreqMHz value is kept and converted again below.
								P2pSettings.cpuFreqMHz = Integer.parseInt(maxFreq.trim());
							}
							freqReader.close();
						} catch (IOException ignore) {
						}
						// kHz 转换为 MHz，向上取整
						P2pSettings.cpuFreqMHz = (P2pSettings.cpuFreqMHz + 999) / 1000;
						if (P2pSettings.cpuFreqMHz >= cpu_restrict && P2pSettings.armV7a
								&& P2pSettings.hasNeon) {
							check_ok = true;
						}
						P2pSettings.cpuSupported = check_ok;
					}
				} else {
					P2pSettings.cpuSupported = true;
					check_ok = true;
				}
			}
		}
        if (!check_ok) {
            AdapterForTLog.loge("Accelerater_Service_Manager", "1-CPU未满足软解要求, abi = " + Build.CPU_ABI + ", hasNeon = " + P2pSettings.hasNeon + ", freq = " + context
					.getSharedPreferences("p2p_init",
							Context.MODE_MULTI_PROCESS).getInt(
							"cpu_restrict", 800));
			return -115;
		} 
		return 1;
	}

	public int isAccAvailable2(final int type) {
		// Any negative prerequisite code collapses into -601, so the specific reason appears only
		// in the log.
		if (checkAccPrerequisites() < 0)
			return -601;
		if (NetworkUtils.isConnected()) {
			NetworkUtils.isWifi();
		}
		// Each type has its own switch, and a missing value defaults to "1" (enabled): vod gives
		// -603, live -604 and download -605 when turned off.
		if (type == 1
				&& !"1".equals(
				ApasConfigClient.InstanceHolder.instance.getConfigValue(
						"app_initialize",
						"p2p_vod", "1"))) {
			return -603;
		}
		if (type == 3
				&& !"1".equals(
				ApasConfigClient.InstanceHolder.instance.getConfigValue(
						"app_initialize",
						"p2p_live", "1"))) {
			return -604;
		}
		if (type == 2
				&& !"1".equals(
				ApasConfigClient.InstanceHolder.instance.getConfigValue(
						"app_initialize",
						"p2p_download", "1"))) {
			return -605;
		}
		return 1;
	}



	/**
	 * 启动某个加速服务
	 *
	 * @param context
	 *              上下文
	 * @param type
	 *              加速类型,  应该选择：<br>
	 *              1 (点播)
	 *              2 (下载)
	 *              3 (直播)
	 *
	 * @return  0, 表示启动流程已执行; <br>
	 *          -1, 表示加速不可用 <br>
	 *
	 */
	public int startAcc2(Context context, int type) {
	    if (isValidVersion(getVersionByType(type))) {
			ApasConfigClient.InstanceHolder.instance.setRequestInfo("pcdn_version", getVersionByType(type));
		}
		String pcdnSoVersion = PcdnNG.getSoVersion();
		if (isValidVersion(pcdnSoVersion)) {
			ApasConfigClient.InstanceHolder.instance.setExtraDyfilcInfo2("new_pcdn_version", pcdnSoVersion);
		}

		String pcdnLiveVersion = PcdnLive.getSoVersion();
		if (isValidVersion(pcdnLiveVersion)) {
			ApasConfigClient.InstanceHolder.instance.setExtraDyfilcInfo2("pcdn_live_version", pcdnLiveVersion);
		}


		AdapterForTLog.loge("[PCDN_TAG]", "AcceleraterServiceManager startAcc");
		// Keeps the application context, which later registers the receiver and feeds
		// getNetworkType.
		this.context = context.getApplicationContext();

		PcdnLive.InitConfig liveConfig = new PcdnLive.InitConfig();

		liveConfig.utdid = UTDevice.getUtdid(context);
		liveConfig.ownerID = "YOUR_PCDN_OWNER_ID";
		liveConfig.appPackageName = context.getPackageName();

		try {
			PackageManager packageManager = context.getPackageManager();
			String versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
			if (versionName.length() > 0) {
				liveConfig.appVersion = versionName;
			}
		} catch (Throwable t) {
			// ignore
		}

		// The native engines are initialised before the availability check, so they are loaded
		// even when startAcc2 then returns -1.
		PcdnLive.loadAndInit(liveConfig, false);

		PcdnNG.InitConfig initConfig = new PcdnNG.InitConfig();

		initConfig.abilityFlags = PcdnNG.ABILITY_ENABLE_L2 | PcdnNG.ABILITY_ENABLE_L3;

		File dir = null;
		try {
			String storageState = Environment.getExternalStorageState();
			// Storage root fallback: when external storage is mounted or not removable, use the
			// external cache, then external files, then a fixed path under the package name;
			// otherwise use the internal cache. The final fixed path covers anything that threw or
			// stayed null.
			if (Environment.MEDIA_MOUNTED.equals(storageState)
					|| !Environment.isExternalStorageRemovable()){
				dir = context.getExternalCacheDir();
				if (dir == null) {
					dir = context.getExternalFilesDir(null);
				}
				try {
					if (dir == null) {
						/**
						 * In this case we have to hard coding the path
						 */
						dir = new File("/storage/emulated/0" + File.separator + context.getPackageName());
					}
				} catch (Throwable t) {
					// ignore
				}
			} else {
				dir = context.getCacheDir();
			}
		} catch (Throwable ignore) {
		}
		if (dir == null) {
			dir = new File("/storage/emulated/0/newacc");
		}

		// The data and meta subfolders are created up front so the engine receives paths that
		// exist.
		File pathData = new File(MiscUtils.concatPath(dir.getAbsolutePath(), "/data"));
		pathData.mkdirs();
		initConfig.fileRootPath = pathData.getAbsolutePath();

		File pathMeta = new File(MiscUtils.concatPath(dir.getAbsolutePath(), "/meta"));
		pathMeta.mkdirs();
		initConfig.fileMetaPath = pathMeta.getAbsolutePath();

		initConfig.usedPath = MiscUtils.concatPath(dir.getAbsolutePath(), "/files/accmeta_vod/pcdn");

		initConfig.utdid = UTDevice.getUtdid(context);
		initConfig.ownerID = "YOUR_PCDN_OWNER_ID";
		initConfig.appPackageName = context.getPackageName();

		initConfig.liveSoVersion = PcdnLive.getSoVersion();
		MiscUtils.logDebug(MiscUtils.withPrefix("live so version:"),
				initConfig.liveSoVersion, "[PCDN_TAG]");

		try {
			PackageManager packageManager = context.getPackageManager();
			String versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
			if (versionName.length() > 0) {
				initConfig.appVersion = versionName;
			}
		} catch (Throwable t) {
			// ignore
		}

		PcdnNG.setExternalLogCallback(new PcdnNG.ExternalLogCallback() {
			@Override
			public void externalLog(String content) {

				AdapterForTLog.loge("[PCDN_NG]", content);
			}
		});

		PcdnNG.setReporterCallback(new PcdnNG.ReporterCallback() {
		});

		PcdnNG.init(initConfig);

		// 直播sdk 初始化
		initPcdnLive(context);

		int ret = isAccAvailable2(type);

		if (ret < 0) {
			// isAccAvailable2 runs again for each log line, so the prerequisite checks repeat
			// here.
			Logger2.log("Accelerater_Service_Manager", "startAcc() error : isAccAvailable()=" + isAccAvailable2(type));
			AdapterForTLog.loge("[PCDN_TAG]", "startAcc() error : isAccAvailable()=" + isAccAvailable2(type));

			return -1;
		}

		//仅当首次初始化才添加网络监听
		synchronized (this){
			if(!started){
				started = true;
				IntentFilter networkIntentFilter = new IntentFilter();
				networkIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
				this.context.registerReceiver(networkReceiver, networkIntentFilter);

				if (NetworkUtils.isConnected()) {
					NetworkUtils.isWifi();
				}
			}
		}
		MiscUtils.logDebug(MiscUtils.withPrefix("startAcc() success :"), accTypes[type], "[PCDN_TAG]");
		
		//传入监听器，接收来自底层的message
		String listenerType = accTypes[type];
		// The listener is registered only for vod, down or live, so type 0 logs an error and
		// continues without it.
		if (listenerType == null) {
			Log.e("PCDN_TAG", "[SDK] PcdnSetNativeMsgListener invoked failed,type null");
		} else if (!"vod".equals(listenerType) && !"down".equals(listenerType) && !"live".equals(listenerType)) {
			MiscUtils.logError("[SDK] PcdnSetNativeMsgListener failed,wrong type: ", listenerType, "PCDN_TAG");
		} else {
			PcdnAcc.setNativeMsgListener(this);
		}
		
		//开启加速并传入utdid信息
		boolean networkConnected = NetworkUtils.isConnected();
		// Upload is enabled only on connected Wi-Fi; the connectivity receiver and the delayed
		// thread later correct the value.
		boolean upload = networkConnected && NetworkUtils.isWifi();
		StringBuilder extSB = new StringBuilder(
				MiscUtils.withPrefix("utdid=")
						.append(UTDevice.getUtdid(context))
						.toString());
		if (upload) {
			extSB = new StringBuilder(MiscUtils.concatPath(extSB.toString(), "&upload=1"));
		} else {
			extSB = new StringBuilder(MiscUtils.concatPath(extSB.toString(), "&upload=0"));
		}

		StringBuilder upgradeSB = new StringBuilder();
		String channelId = ChannelUtil.getChannelId();
		// Channel "212200" turns engine upgrades off; every other channel turns them on.
		if ("212200".equals(channelId)) {
			upgradeSB.append("&upgrade=0");
		} else {
			upgradeSB.append("&upgrade=1");
		}
		extSB = new StringBuilder(MiscUtils.concatPath(extSB.toString(), upgradeSB.toString()));

		MiscUtils.logInfo("pcdn start ext:", extSB.toString(), "Accelerater_Service_Manager");

		String ext = extSB.toString();
		Context appContext = this.context;
		String startType = accTypes[type];
		// Everything under the PcdnApi class lock shares its static preferences, memory and engine
		// fields; any throwable is logged and swallowed, so the ready broadcast still follows.
		synchronized (PcdnApi.class) {
			if (PcdnApi.preferences == null) {
				PcdnApi.preferences = appContext.getSharedPreferences("pcdnconfigs", 0);
			}
			try {
				if (appContext == null || startType == null || ext == null) {
					Log.e("PCDN_TAG", "[SDK] start invoked failed,context or clientid or type or ext null");
				} else {
					// 仅首次启动时读取内存信息（单位 MB）
					if (PcdnApi.totalMem == 0L && PcdnApi.availMem == 0L) {
						ActivityManager activityManager = (ActivityManager) appContext
								.getSystemService(Context.ACTIVITY_SERVICE);
						ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
						if (activityManager != null) {
							activityManager.getMemoryInfo(memoryInfo);
							PcdnApi.availMem = memoryInfo.availMem / 1024L / 1024L;
							PcdnApi.totalMem = memoryInfo.totalMem / 1024L / 1024L;
						}
					}
					String trimmedExt = ext.trim();
					// With an empty ext the package is appended without a leading '&', so the
					// string never starts with a separator.
					String startParams = trimmedExt
							+ ("".equals(trimmedExt) ? "apppackage=" : "&apppackage=")
							+ appContext.getPackageName();
					String clientId = PcdnApi.getClientId(appContext, "YOUR_PCDN_OWNER_ID");
					startParams = startParams + "&availmem=" + PcdnApi.availMem + "&totalmem=" + PcdnApi.totalMem;
					String versionName = appContext.getPackageManager()
							.getPackageInfo(appContext.getPackageName(), 0).versionName;
					if (versionName.length() > 0) {
						startParams = startParams + "&m-app-ver=" + versionName;
					}
					int startRet;
					if (!"vod".equals(startType) && !"down".equals(startType) && !"live".equals(startType)) {
						startRet = -2;
						Log.e("PCDN_TAG", "[SDK] start get unknown type:" + startType);
					} else {
						startRet = PcdnApi.engine.init(appContext, "YOUR_PCDN_OWNER_ID", clientId, "1", startParams);
						// Native failures are shifted by -10 (e.g. -3 becomes -13) to keep them
						// apart from the -2 unknown-type code.
						if (startRet < 0) {
							startRet -= 10;
						}
					}
					// The download context is set up only after a zero result, under the engine's
					// files directory.
					if (startRet == 0) {
						PcdnManager manager = PcdnApi.engine;
						try {
							PcdnAcc.initDownloadContex(manager.context.getFilesDir().getAbsolutePath() + "/.pcdn/");
						} catch (Throwable ignore) {
						}
					}
				}
			} catch (Throwable t) {
				Log.e("PCDN_TAG", "[SDK] start get throwable:" + t.toString());
			}
		}

		Intent readyIntent = new Intent("android.intent.action.PCDN_READY");
		AdapterForTLog.loge("[PCDN_TAG]", "AcceleraterServiceManager send PCDN_READY broadcast");
		// The broadcast and the 0 return follow even when the engine start failed; 0 means only
		// that the start flow ran.
		context.sendBroadcast(readyIntent);

		// The delay lets the engine finish starting before upload, itf-work-mode and net-switch
		// are pushed. itf-work-mode is -1 while the "settings_enable_pcdn" preference is true (its
		// default) and 4 otherwise.
		if (!threadStarted) {
			threadStarted = true;
			new Thread("PlayerAcc") {
				public void run() {
					try {
						sleep(2000);
						if (NetworkUtils.isConnected() && NetworkUtils.isWifi()) {
							PcdnApi.setPcdnValue("vod", "upload=1");
						} else {
							PcdnApi.setPcdnValue("vod", "upload=0");
						}

						String local_itf_work = LoginHelper.getBoolean(
								"youku_ucenter_settings_profile",
								"settings_enable_pcdn", true) ? "-1" : "4";
						AdapterForTLog.loge("Accelerater_Service_Manager", "itf-work-mode " + local_itf_work);
						setPcdnConfig("vod", "itf-work-mode", local_itf_work);

						reportNetSwitch();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
		return 0;
	}

	/**
	 * 停止某类加速
	 *
	 * @param type 加速类型
	 */
	public void stopAcc(int type) {
		AdapterForTLog.loge("[PCDN_TAG]", "AcceleraterServiceManager stopAcc");
		// Uses the same type numbering as startAcc2, so 1, 2 and 3 stop vod, down and live.
		PcdnApi.stop(accTypes[type]);
	}

}
