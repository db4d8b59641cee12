/*
 * Starts a hot-patch check when started: reads group name, app version and TTID extras from the
 * intent, initializes the shared hot-patch manager with them, then queries a patch for the group
 * and attaches an empty download listener.
 */
package com.tmall.concrete;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.taobao.updatecenter.hotpatch.DownloadResultListener;
import com.taobao.updatecenter.hotpatch.HotPatchManager;

public class SafeModeService extends Service {
	public DownloadResultListener downloadListener = new DownloadResultListener(){
	};

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; clients only start it.
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String vname = intent.getStringExtra("GROUP_NAME");
		String version = intent.getStringExtra("APP_VERSION");
		String ttid = intent.getStringExtra("TTID");
		HotPatchManager.getInstance().appendInit(getApplication(), version, ttid, null);
		HotPatchManager.getInstance().queryNewHotPatch(vname);
		HotPatchManager.getInstance().setDownloadResultListener(downloadListener);
		// The system won't recreate it after being killed.
		return Service.START_NOT_STICKY;
	}
}
