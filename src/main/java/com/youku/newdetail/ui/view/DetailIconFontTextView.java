/*
 * Centres its text and uses an icon font loaded from the app's assets, so its characters draw as
 * glyphs from that font. Each of the three constructors calls initTypeface after its super call.
 */
package com.youku.newdetail.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.media.base.log.DetailDebugLogKit;
import app.core.debug.api.config.DebugConfig;
import app.style.helper.IconFontHelper;

public class DetailIconFontTextView extends AppCompatTextView {

    public DetailIconFontTextView(Context context) {
        super(context);
        initTypeface();
    }

    public final void initTypeface() {
        setGravity(Gravity.CENTER);
        try {
            // The font comes from the application context's assets, not from the view's context.
            // If loading throws, the default typeface stays and the stack trace prints only in
            // debug builds.
            Typeface typeface = IconFontHelper.loadTypeface(DebugConfig.getAppContext().getResources().getAssets(), "iconfont_detail_page.ttf");
            setTypeface(typeface);
        } catch (Exception e) {
            if (DetailDebugLogKit.isDebugApk) {
                e.printStackTrace();
            }
        }
    }

    public DetailIconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypeface();
    }

    public DetailIconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTypeface();
    }

}
