/*
 * Clickable span for the right button of smart anti-share text. A click hands the stored URL to a
 * new Nav, reports code 6209 with that URL, and calls showVipError with button2, an empty scm and
 * intelligence. It draws in a fixed light color with no underline.
 */
package app.ad.util2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import upload.core.AdUtils2;

import com.taobao.android.nav.Nav;

public class SmartRightLinkSpan extends ClickableSpan {
    public final Context context;
    public final String url;

    /**
     * The argument order is context then URL, the reverse of SmartLeftLinkSpan's constructor.
     */
    public SmartRightLinkSpan(Context context, String str) {
        this.context = context;
        this.url = str;
    }

    @Override
    public void onClick(View view) {
        new Nav(this.context).k(this.url);
        AdUtils2.report("YoukuAdSdkshowVipError", "6209",
                "触发防分享点击右侧按钮：Url = [" + this.url + "]");
        ad.weex.util.AdHelper.showVipError("button2", "", "intelligence");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#F7C3A6"));
        ds.setUnderlineText(false);
    }
}
