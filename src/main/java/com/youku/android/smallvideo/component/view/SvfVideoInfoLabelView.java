/*
 * Shows an icon beside a title text, with both child views looked up by id after inflation;
 * SvfVideoInfoView fills them in and sets its click listener.
 */
package com.youku.android.smallvideo.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKImageView;

public class SvfVideoInfoLabelView extends LinearLayout {
    public YKImageView icon;
    public TextView titleText;

    public SvfVideoInfoLabelView(Context context) {
        super(context);
    }

    public SvfVideoInfoLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SvfVideoInfoLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Both fields stay null until inflation finishes, so callers must inflate this view before
        // using icon or titleText.
        this.icon = (YKImageView) findViewById(R.id.svf_show_label_icon);
        this.titleText = (TextView) findViewById(R.id.svf_show_label_title);
    }
}
