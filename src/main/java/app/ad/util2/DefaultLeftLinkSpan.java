/*
 * Clickable span for the left link of the default anti-share text. A click hands the stored URL to
 * a new Nav for the context and calls showVipError with button1, an empty scm and default. Unlike
 * the CRM and smart spans, it sends no report. It draws in a blue with no underline.
 */
package app.ad.util2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.core.ads.AdConfig;

import com.taobao.android.nav.Nav;

public class DefaultLeftLinkSpan extends ClickableSpan {
    public final Context context;
    public final String url;

    public DefaultLeftLinkSpan(String str, Context context) {
        this.url = str;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        boolean debug = AdConfig.debug;
        new Nav(this.context).k(this.url);
        ad.weex.util.AdHelper.showVipError("button1", "", "default");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#2692FF"));
        ds.setUnderlineText(false);
    }
}
