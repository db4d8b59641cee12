package com.youku.android.smallvideo.component.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * The show a video belongs to, as the expanded child-mode video info shows it: cover, show title
 * and subtitle. Taps on the cover or the title go to the listener set on this view.
 */
public class SvfChildVideoShowInfoView extends LinearLayout {
    public TUrlImageView coverImage;
    public TextView titleText;
    public TextView subtitleText;

    public SvfChildVideoShowInfoView(Context context) {
        super(context);
    }

    public SvfChildVideoShowInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SvfChildVideoShowInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        coverImage = (TUrlImageView) findViewById(R.id.svf_child_show_cover);
        titleText = (TextView) findViewById(R.id.svf_child_show_title);
        subtitleText = (TextView) findViewById(R.id.svf_child_show_subtitle);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        super.setOnClickListener(listener);
        coverImage.setOnClickListener(listener);
        titleText.setOnClickListener(listener);
    }

    public void setShowTitle(String title) {
        titleText.setText(title);
    }

    /** An empty subtitle hides its line. */
    public void setShowSubtitle(String subtitle) {
        subtitleText.setText(subtitle);
        subtitleText.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
    }

    /** No cover hides the image. */
    public void setShowCover(String coverUrl) {
        if (TextUtils.isEmpty(coverUrl)) {
            coverImage.setVisibility(View.GONE);
        } else {
            coverImage.setVisibility(View.VISIBLE);
            coverImage.setImageUrl(coverUrl);
        }
    }
}
