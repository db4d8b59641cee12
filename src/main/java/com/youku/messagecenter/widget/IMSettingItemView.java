package com.youku.messagecenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hihonor.youku.video.R;

/**
 * A choice row of the IM privacy settings: a title (the setting_title attribute) and a check mark
 * (img_right) at the right that the page shows on the chosen row.
 */
public class IMSettingItemView extends RelativeLayout {
    public TextView titleView;
    public ImageView checkView;

    public IMSettingItemView(Context context) {
        this(context, null);
    }

    public IMSettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.message_im_setting_item, this, true);
        titleView = (TextView) findViewById(R.id.tv_title);
        checkView = (ImageView) findViewById(R.id.img_right);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
        String title = typedArray.getString(R.styleable.SettingItemView_setting_title);
        typedArray.recycle();
        if (title != null) {
            titleView.setText(title);
        }
    }
}
