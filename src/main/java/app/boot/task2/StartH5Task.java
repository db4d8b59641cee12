/*
 * Checks whether the first activity was launched from a link URI of a particular shape. run
 * registers ColdStartH5Callback through AppUtils2.registerFirstActivityCallback. On activity
 * creation, the callback inspects the launch intent's URI, sets the cold-start-H5 flag on
 * YkBootManager, prepares the web layer on a match, and records ATTACH_TIME.
 */
package app.boot.task2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.youku.phone.Youku;
import com.youku.phone.boot.YkBootManager;

import app.ActivityCallback;
import app.boot.task.BootEnvironment;
import app.boot.task.BootTask;
import c.q0.g4.util.AppUtils2;
import app.core.web.util.WebUtils;

public final class StartH5Task extends BootTask {
	
	public StartH5Task() {
		super("StartH5Task");
	}
	
	@Override
	public void run() {
		AppUtils2.registerFirstActivityCallback(BootEnvironment.application, new ColdStartH5Callback());
	}
	
	public static class ColdStartH5Callback implements ActivityCallback {
		
		@Override
		public void onActivityCreated(Activity activity, Bundle bundle) {
			try {
				Intent intent = activity.getIntent();
				// An intent without a data URI, or with any extras, returns early; neither the
				// flag nor ATTACH_TIME is touched.
				if (intent == null || intent.getData() == null) {
					return;
				}
				if (intent.getExtras() != null) {
					return;
				}
				Uri uri = intent.getData();
				// A match needs the scheme and host checked here, compared case-insensitively,
				// plus non-empty source, refer and url query parameters. For example, a URI with
				// the right scheme and host but no refer parameter sets the flag to false.
				if (!("youku".equalsIgnoreCase(uri.getScheme()) && "http".equalsIgnoreCase(uri.getHost()))
						    || TextUtils.isEmpty(uri.getQueryParameter("source")) || TextUtils.isEmpty(uri.getQueryParameter("refer"))
						    || TextUtils.isEmpty(uri.getQueryParameter("url"))) {
					YkBootManager.instance.setColdStartH5(false);
				} else {
					// prepareWeb runs only on a match, after the flag is set.
					YkBootManager.instance.setColdStartH5(true);
					WebUtils.prepareWeb();
				}
				// Recorded on both branches once the URI check is done.
				Youku.ATTACH_TIME = System.currentTimeMillis();
			} catch (Throwable e) {
				// Any Throwable is printed and swallowed, so a failure here does not escape the
				// activity-created callback.
				e.printStackTrace();
			}
		}
	}
}
