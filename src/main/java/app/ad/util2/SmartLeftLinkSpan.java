/*
 * Clickable span for the left button of smart anti-share text. A click hands the stored URL to a
 * new Nav for the context, reports code 6208 with that URL, and calls showVipError with button1,
 * an empty scm and intelligence. It draws in a fixed blue with no underline.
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

public class SmartLeftLinkSpan extends ClickableSpan {
    public final Context context;
    public final String url;

    public SmartLeftLinkSpan(String str, Context context) {
        this.url = str;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        boolean debug = AdConfig.debug;
        new Nav(this.context).k(this.url);
        AdUtils2.report("YoukuAdSdkshowVipError", "6208",
                "触发防分享点击左侧按钮：Url = [" + this.url + "]");
        ad.weex.util.AdHelper.showVipError("button1", "", "intelligence");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#0D9BFF"));
        ds.setUnderlineText(false);
    }
}
