/*
 * Clickable span for the left button of CRM anti-share text. A click hands the stored URL to a new
 * Nav for the context, reports code 6208 with that URL, then calls showVipError with button1, the
 * stored scm and crm. It draws the link in a fixed blue with no underline.
 */
package app.ad.util2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.core.ads.AdConfig;
import upload.core.AdUtils2;

import com.taobao.android.nav.Nav;

public class CrmLeftLinkSpan extends ClickableSpan {
    public final Context context;
    public final String url;
    public final String scm;

    /**
     * The argument order is url, context, scm, which differs from CrmRightLinkSpan's constructor.
     */
    public CrmLeftLinkSpan(String url, Context context, String scm) {
        this.url = url;
        this.context = context;
        this.scm = scm;
    }

    @Override
    public void onClick(View view) {
        boolean debug = AdConfig.debug;
        new Nav(this.context).k(this.url);
        AdUtils2.report("YoukuAdSdkshowVipError", "6208",
                "触发防分享点击左侧按钮：Url = [" + this.url + "]");
        ad.weex.util.AdHelper.showVipError("button1", this.scm, "crm");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super runs first so the color and underline set after it override the default link
        // styling.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#0D9BFF"));
        ds.setUnderlineText(false);
    }
}
