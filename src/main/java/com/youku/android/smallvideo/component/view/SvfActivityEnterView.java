package com.youku.android.smallvideo.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.pom.feed.FeedItemValue;

import java.util.Map;

/**
 * Entry of an activity under a short video's info: the activity's icon and title, a centre and a
 * right image. The video-info binder fills it from the item's "activity" biz area.
 */
public class SvfActivityEnterView extends RelativeLayout {
    public TUrlImageView iconImage;
    public TextView titleText;
    public TUrlImageView centerImage;
    public TUrlImageView rightImage;
    public FeedItemValue feedItem;
    /** Tracking params of the card the entry belongs to. */
    public Map<String, String> utParams;

    public SvfActivityEnterView(Context context) {
        super(context);
    }

    public SvfActivityEnterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SvfActivityEnterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        iconImage = (TUrlImageView) findViewById(R.id.svf_activity_icon);
        titleText = (TextView) findViewById(R.id.svf_activity_title);
        centerImage = (TUrlImageView) findViewById(R.id.svf_activity_center_img);
        rightImage = (TUrlImageView) findViewById(R.id.svf_activity_right_img);
    }

    public void setUtParam(Map<String, String> utParams) {
        this.utParams = utParams;
    }
}
