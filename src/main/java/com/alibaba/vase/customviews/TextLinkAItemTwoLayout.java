/*
 * An item of a two-item text-link row. initView finds the cover image and title. bindData loads
 * the cover, sets the title and tracking parameters, tags the view with the value, and installs a
 * click listener that runs the value's action. A null value returns early and leaves the previous
 * content and listener in place.
 */
package com.alibaba.vase.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.action.ActionRouter2;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.view.IService;

public class TextLinkAItemTwoLayout extends CommonTextLinkItemTwoLayout {
    public static final int defaultValue = 0;

    public TUrlImageView coverImage;
    public TextView titleView;

    public TextLinkAItemTwoLayout(Context context) {
        super(context);
    }

    public TextLinkAItemTwoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextLinkAItemTwoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        coverImage = (TUrlImageView) findViewById(R.id.iv_cover);
        titleView = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    public void bindData(final BasicItemValue itemValue, IService service, String reportName) {
        if (itemValue == null) {
            return;
        }
        // The error placeholder is set before the load starts, so a failed load shows it.
        coverImage.setErrorImageResId(R.drawable.vase_textlink_img_placeholder);
        DebugModule.loadImageUrl(coverImage, itemValue.img, false, 0, 0);
        titleView.setText(itemValue.title);
        ServiceFacade.setTrackerTagParam(this, DebugModule.buildItemStatParams(itemValue), null);
        setTag(itemValue);
        // Each bind creates a new listener that captures that bind's value. It reads service when
        // clicked, not when bound.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ActionRouter2.doAction(TextLinkAItemTwoLayout.this.service, itemValue.action);
            }
        });
    }
}
