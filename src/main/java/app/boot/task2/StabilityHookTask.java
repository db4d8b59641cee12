/*
 * Installs up to two process-level hooks at boot, each gated by OS level and device checks.
 * ActivityManagerHook.installHook runs on API 28 and below, and at API 29 and 31 only on listed
 * brand or model matches. The Instrumentation hook wraps the existing instance in ActivityThread's
 * mInstrumentation. It applies only on HarmonyOS above API 27 or on one listed brand, and only
 * while a SharedPreferences switch is not "false".
 */
package app.boot.task2;

import android.app.Instrumentation;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.compat.activity.ActivityManagerHook;
import app.compat.activity.InstrumentationWrapper;
import app.boot.task.BootTask;
import app.context.AppContext;
import device.DeviceUtil;

public class StabilityHookTask extends BootTask {
	
	public StabilityHookTask() {
		super("StabilityTask");
	}
	
	@Override
	public void run() {
		final int apiLevel = Build.VERSION.SDK_INT;
		// Above API 28, the hook is installed only at API 29 for a brand containing the listed
		// text, or at API 31 for either listed model. Other versions skip it.
		if (apiLevel <= 28) {
			ActivityManagerHook.installHook();
		} else if (apiLevel == 29
				       && !TextUtils.isEmpty(Build.BRAND)
				       && Build.BRAND.contains("Funbook")) {
			ActivityManagerHook.installHook();
		} else if (apiLevel == 31 && ("PDYM20".equalsIgnoreCase(Build.MODEL) || "PDYT20".equalsIgnoreCase(Build.MODEL))) {
			ActivityManagerHook.installHook();
		}
		boolean useInstrumentationHook = false;
		// The HarmonyOS branch takes precedence above API 27. HarmonyOS at API 27 or below, and
		// every non-HarmonyOS device, fall through to the brand check.
		if (DeviceUtil.isHarmonyOs() && apiLevel > 27) {
			String useInstrumentationHookForHavaOS =
					PreferenceManager.getDefaultSharedPreferences(AppContext.getAppContext()).getString("useInstrumentationHookForHarmony",
							"true");
			// Both keys default to "true". Only a stored "false", in any letter case, disables the
			// hook, so a missing key or any other text leaves it on.
			useInstrumentationHook = !"false".equalsIgnoreCase(useInstrumentationHookForHavaOS);
		} else {
			if ("EEBBK".equalsIgnoreCase(Build.BRAND)) {
				String useInstrumentationHookForEEBBK =
						PreferenceManager.getDefaultSharedPreferences(AppContext.getAppContext()).getString("useInstrumentationHookForEEBBK", "true");
				useInstrumentationHook = !"false".equalsIgnoreCase(useInstrumentationHookForEEBBK);
			}
		}
		if (useInstrumentationHook) {
			Log.e("InstrumentationHookYk", "enter hook logic");
			try {
				// currentActivityThread is static, so the class passed to invoke is ignored as a
				// receiver.
				Class mActivityThreadClass = Class.forName("android.app.ActivityThread");
				Method mtd_currentActivityThread = mActivityThreadClass.getDeclaredMethod("currentActivityThread");//获取currentActivityThread 方法；
				mtd_currentActivityThread.setAccessible(true);
				Object sActivityThread = mtd_currentActivityThread.invoke(mActivityThreadClass);//获取currentActivityThread 方法的返回值；
				Field mInstrumentationField = mActivityThreadClass.getDeclaredField("mInstrumentation");//获取Instrumentation字段
				mInstrumentationField.setAccessible(true);
				Instrumentation mInstrumentation_Origin = (Instrumentation) mInstrumentationField.get(sActivityThread);
				// The wrapper receives the original instance. The field is overwritten only after
				// every earlier reflective step has succeeded, so an exception leaves the original
				// Instrumentation in place.
				mInstrumentationField.set(sActivityThread, new InstrumentationWrapper(mInstrumentation_Origin));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Log.e("InstrumentationHookYk", "start:no hook");
		}
	}
}
