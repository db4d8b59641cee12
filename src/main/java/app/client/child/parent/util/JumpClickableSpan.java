package app.client.child.parent.util;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.taobao.android.nav.Nav;

/**
 * A link span in the given colour, without underline, that opens url when tapped.
 */
public class JumpClickableSpan extends ClickableSpan {
    public final String url;
    public final Context context;
    public final int color;

    public JumpClickableSpan(String url, Context context, int color) {
        this.url = url;
        this.context = context;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        if (context != null && !TextUtils.isEmpty(url)) {
            new Nav(context).k(url);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
