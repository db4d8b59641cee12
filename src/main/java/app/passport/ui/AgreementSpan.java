/*
 * Makes a span of agreement text clickable: a click opens the span's URL in HtmlActivity, then, on
 * the registration or login page, records a click event chosen by which configured URL was opened.
 * The span also draws in its own color without an underline.
 */
package app.passport.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import passport.core.PassportConfig;
import passport.util.PassportHelper;

import com.ali.user.mobile.webview.HtmlActivity;
import com.youku.usercenter.passport.PassportManager;

/**
 * 用户协议，点击进入详细
 */
public class AgreementSpan extends ClickableSpan {

	public Activity activity;
	public String url;
	public int color;
	public String pageName;

	/**
	 * A null activity is rejected here, since onClick starts the web page through it.
	 */
	public AgreementSpan(Activity activity, String link, String title,
			int linkColor, String pageName) {
		this.activity = activity;
		this.url = link;
		this.color = linkColor;
		this.pageName = pageName;
		if (this.activity == null) {
			throw new IllegalArgumentException("No activity");
		}
	}

	@Override
	public void onClick(View widget) {
		Intent intent = new Intent();
		intent.setClass(activity, HtmlActivity.class);
		intent.putExtra("UrlKey", url);
		// The web page is started first; the tracking below only reads state and does not affect
		// where the click leads.
		this.activity.startActivity(intent);

		PassportManager manager = PassportManager.getInstance();
		manager.ensureInit();
		PassportConfig cfg = manager.config;
		if("page_regpassport".equals(pageName)){
			if (TextUtils.equals(url, cfg.agreementUrl)) {
				PassportHelper.trackUiClick(pageName, "YKRegisterUserAgreementClick", "a2h21.8280573.8.1", null);
			}else if(TextUtils.equals(url, cfg.privacyUrl)
					|| TextUtils.equals(url, "https://account.video-site.example/static-resources/configHtml/copyRight.html")){
				PassportHelper.trackUiClick(pageName, "YKRegisterCopyrightAgreementClick", "a2h21.8280573.9.1", null);
			}
		}else if("page_loginpassport".equals(pageName)){
			if (TextUtils.equals(url, cfg.agreementUrl)) {
				PassportHelper.trackUiClick(pageName, "YKQuickSignInRegistrationAgreementClickUserAgreement", "a2h21.8280571.30.4", null);
			}else if(TextUtils.equals(url, cfg.privacyUrl)
					|| TextUtils.equals(url, "https://account.video-site.example/static-resources/configHtml/copyRight.html")){
				PassportHelper.trackUiClick(pageName, "YKQuickSignInRegistrationAgreementClickPrivacyPolicies", "a2h21.8280571.30.5", null);
			}
		}
	}
	
	@Override
    public void updateDrawState(TextPaint ds) {
		// super applies the default link color and underline first, then both are overridden.
		super.updateDrawState(ds);
		ds.setColor(color);
		ds.setUnderlineText(false);
	}
	
}
