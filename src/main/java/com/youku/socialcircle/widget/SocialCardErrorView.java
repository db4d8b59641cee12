/*
 * Card error view that inflates the social circle's own error layout in place of the base layout,
 * keeping the base class's error image and text fields pointing at its views.
 */
package com.youku.socialcircle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKCardErrorView;

public class SocialCardErrorView extends YKCardErrorView {

    public SocialCardErrorView(Context context) {
        super(context);
    }

    public SocialCardErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.yk_social_card_errorview, this, true);
        this.errorImage = view.findViewById(R.id.error_image);
        this.errorText = view.findViewById(R.id.error_text);
    }
}
