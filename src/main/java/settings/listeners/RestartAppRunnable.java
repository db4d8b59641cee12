/*
 * Restarts the app. It sets an AlarmManager alarm to open the welcome activity delayMillis from
 * now and releases DLNA. It then kills every other process under the same uid and finally the
 * current one, leaving the alarm to launch a fresh process.
 */
package settings.listeners;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.youku.dlna.proj.DlnaUtils;

import com.youku.android.youkusetting.activity.DarkModeSwitchActivity;

public class RestartAppRunnable implements Runnable{
	    public final DarkModeSwitchActivity activity;
	    public final Context context;
	    public final long delayMillis;

	    public RestartAppRunnable(DarkModeSwitchActivity activity, Context context, long delayMillis) {
	        this.activity = activity;
	        this.context = context;
	        this.delayMillis = delayMillis;
	    }

	    @Override
	    public void run() {
	        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	        Intent intent = new Intent();
	        intent.setClassName(context.getPackageName(), "com.youku.phone.ActivityWelcome");
	        // Request code 0 with an equal intent matches any existing PendingIntent of the same
	        // kind rather than creating a distinct one.
	        PendingIntent restartIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
	        // RTC uses wall-clock time and does not wake the device, so a sleeping device
	        // relaunches only once it is awake.
	        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + delayMillis, restartIntent);
	        int flag = DarkModeSwitchActivity.DEFAULT_FLAG;
	        DlnaUtils.release();
	        // 结束同一uid下的其他进程
	        try {
	            long uid = context.getApplicationInfo().uid;
	            for (ActivityManager.RunningAppProcessInfo info : ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
	                    .getRunningAppProcesses()) {
	                // The package's main process is skipped here and killed last, so the loop can
	                // finish before the current process ends.
	                if (info.uid == uid && !info.processName.equals(context.getPackageName())) {
	                    android.os.Process.killProcess(info.pid);
	                }
	            }
	        } catch (Exception e) {
	            Log.e("killChildProcesses", e.toString());
	        }
	        try {
	            // Nothing after this runs once it succeeds; the pending alarm is what brings the
	            // app back.
	            android.os.Process.killProcess(android.os.Process.myPid());
	        } catch (Exception e) {
	            Log.e("killAllProcesses", e.toString());
	        }
	    }
	}
