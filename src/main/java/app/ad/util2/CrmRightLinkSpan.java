/*
 * Clickable span for the right button of CRM anti-share text. A click first runs a Passport step
 * for button type "2", hands the stored URL to a new Nav, reports code 6209 with that URL, then
 * calls showVipError with button2, the stored scm and crm. It draws the link in a fixed light
 * color with no underline.
 */
package app.ad.util2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import upload.core.AdUtils2;

import com.taobao.android.nav.Nav;
import com.youku.usercenter.passport.api.Passport;

public class CrmRightLinkSpan extends ClickableSpan {
    public final Context context;
    public final String buttonType;
    public final String url;
    public final String scm;

    public CrmRightLinkSpan(String buttonType, Context context, String url, String scm) {
        this.buttonType = buttonType;
        this.context = context;
        this.url = url;
        this.scm = scm;
    }

    @Override
    public void onClick(View view) {
        // Only when the button type is "2" and Passport.D() returns true is Passport.H() called
        // before navigating. Every other type goes straight to navigation.
        if ("2".equals(this.buttonType) && Passport.D())
            Passport.H();
        new Nav(this.context).k(this.url);
        AdUtils2.report("YoukuAdSdkshowVipError", "6209",
                "触发防分享点击右侧按钮：Url = [" + this.url + "]");
        ad.weex.util.AdHelper.showVipError("button2", this.scm, "crm");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#F7C3A6"));
        ds.setUnderlineText(false);
    }
}
