/*
 * When run, sends a single home-idle broadcast through the context obtained from DebugConfig.
 */
package app.boot.task2;

import android.content.Intent;
import android.os.Build;

import com.alibaba.android.alpha.ExecuteThread;

import app.boot.task.BootTask;
import app.core.debug.api.config.DebugConfig;

public class HomeIdleBroadcastTask extends BootTask {
	
	public HomeIdleBroadcastTask(ExecuteThread execMode) {
		super("HomeIdleBroadcastTask", 0, execMode);
	}
	
	@Override
	public void run() {
		Intent intent = new Intent("com.youku.phone.home.idle");
		// From API 26 onward the intent is limited to this app's own package, which makes it
		// explicit. On older releases it goes out without a package.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			intent.setPackage(DebugConfig.getContext().getPackageName());
		}
		DebugConfig.getContext().sendBroadcast(intent);
	}
}
