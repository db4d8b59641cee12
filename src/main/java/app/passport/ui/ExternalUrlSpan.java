/*
 * Variant of the agreement span whose click hands the URL to UrlLauncher with the manager's
 * context, skipping the in-app web page and the click tracking.
 */
package app.passport.ui;

import android.app.Activity;
import android.view.View;

import app.web.util.UrlLauncher;

import com.youku.usercenter.passport.PassportManager;

public class ExternalUrlSpan extends AgreementSpan {

	public ExternalUrlSpan(Activity activity, String link, String title,
			int linkColor, String pageName) {
		super(activity, link, title, linkColor, null);
	}
	
	@Override
	public void onClick(View widget) {
		PassportManager manager = PassportManager.getInstance();
		manager.ensureInit();
		UrlLauncher.openUrl(manager.context, url);
	}

}
