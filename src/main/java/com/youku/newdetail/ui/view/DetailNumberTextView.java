/*
 * Centres its text and switches to a bold font file from the app's assets. Each of the three
 * constructors applies it after its super call.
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

public class DetailNumberTextView extends AppCompatTextView {

    public DetailNumberTextView(Context context) {
        super(context);
        initTypeface();
    }

    public final void initTypeface() {
        setGravity(Gravity.CENTER);
        try {
            // On a loading failure the view keeps its default typeface; the stack trace prints
            // only in debug builds.
            Typeface typeface = IconFontHelper.loadTypeface(DebugConfig.getAppContext().getResources().getAssets(), "Akrobat-Bold.ttf");
            setTypeface(typeface);
        } catch (Exception e) {
            if (DetailDebugLogKit.isDebugApk) {
                e.printStackTrace();
            }
        }
    }

    public DetailNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypeface();
    }

    public DetailNumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTypeface();
    }

}
