/*
 * Title row of the official-device section. onFinishInflate looks up the icon, title and two guide
 * icons once, then picks one of two icon, title and color sets from a configuration check on every
 * call. onMeasure reveals the second guide icon when the measured row leaves enough room on the
 * screen.
 */
package com.yunos.tvhelper.ui.trunk.devpicker.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import youku.player.util.PlayerUtils;

import com.hihonor.youku.video.R;
import com.yunos.tvhelper.support.api.ocfg.AppOCfg_multiscreen;

public class DevOfficialTitleView extends LinearLayout {
//region member

    public TextView officialTitle = null;
    /**
     * Their text colors follow the same configuration check as the title.
     */
    public TextView guideIcon1 = null;
    public TextView guideIcon2 = null;
    public ImageView officialIcon = null;
    /**
     * Reused by onMeasure to receive the display size.
     */
    public Point screenSize = new Point();

    public boolean initialized;

//endregion

//region lifecycle

    public DevOfficialTitleView(Context context) {
        super(context);
    }

    public DevOfficialTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DevOfficialTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DevOfficialTitleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

//endregion

//region public

//endregion

//region internal

//endregion

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (!initialized) {
            initialized = true;
            guideIcon2 = (TextView) findViewById(R.id.guide_icon_2);
            guideIcon1 = (TextView) findViewById(R.id.guide_icon_1);
            officialIcon = (ImageView) findViewById(R.id.dev_official_icon);
            officialTitle = (TextView) findViewById(R.id.dev_official_title);
        }
        // Runs outside the initialized guard, so the icon, title and colors are reapplied even on
        // a repeated call.
        if (AppOCfg_multiscreen.isHonorWhiteBox()) {
            officialIcon.setImageResource(R.mipmap.daldalio_tv_icon_hihonor);
            officialTitle.setText("官方投屏设备");
            guideIcon1.setTextColor(Color.parseColor("#F84637"));
            guideIcon2.setTextColor(Color.parseColor("#F84637"));
        } else {
            officialIcon.setImageResource(R.mipmap.daldalio_tv_icon_cibn);
            officialTitle.setText("Acme官方投屏设备");
            guideIcon1.setTextColor(Color.parseColor("#FF008C"));
            guideIcon2.setTextColor(Color.parseColor("#FF008C"));
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Once shown, the second guide icon is never hidden here again. Example: if dpToPixel(70)
        // gives 210 px on a 1080 px wide display, any measured width under 870 px shows it. The
        // context must be an Activity to reach the display.
        if (guideIcon2.getVisibility() == INVISIBLE) {
            ((Activity)getContext()).getWindowManager().getDefaultDisplay().getSize(screenSize);
            int screenWidth = screenSize.x;
            if (getMeasuredWidth() < screenWidth - (int) PlayerUtils.dpToPixel(70.0F)) {
                guideIcon2.setVisibility(VISIBLE);
            }
        }
    }
}
