/*
 * Copies one remote value into the private "ACCS_SDK" SharedPreferences each time onConfigUpdate
 * fires. The string returned for group "accs" and key "yk_retry_connect" is parsed, stored under
 * the same key, logged, then applied.
 */
package app.boot.task2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.taobao.orange.OrangeConfigImpl;

import app.context.AppContext;
import app.sdk.orange.OrangeConfigListener;

public class AccsRetryConfigListener implements OrangeConfigListener {
	
	public AccsRetryConfigListener(OrangeConfigTask task) {
	}
	
	@Override
	public void onConfigUpdate(String s, boolean b) {
		SharedPreferences.Editor edit = AppContext.getAppContext().getSharedPreferences("ACCS_SDK", Context.MODE_PRIVATE).edit();
		String value = OrangeConfigImpl.a.a("accs","yk_retry_connect","false");
		// Boolean.parseBoolean yields true only for a case-insensitive "true"; a null or any other
		// text stores false.
		boolean configCanRetryAfterConnectResponse = Boolean.parseBoolean(value);
		edit.putBoolean("yk_retry_connect",configCanRetryAfterConnectResponse);
		Log.e("YKAccs.init","accs yk_retry_connect value: "+configCanRetryAfterConnectResponse);
		// apply() writes asynchronously, so the log line above runs before the value reaches disk.
		edit.apply();
	}
}
