/*
 * Shows one title entry with an optional cover image on its right edge, filled from a
 * BasicItemValue. initView finds the two child views, and bindData needs them found first: it
 * loads or hides the cover, sets the title, attaches tracking parameters and the item as the
 * view's tag, and routes clicks to the item's action. When a style visitor is present, it then
 * applies the keyword colour to the title.
 */
package com.alibaba.vase.customviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.action.ActionRouter2;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.view.IService;

public class FlipperTitleItemLayout extends CommonTextLinkItemTwoLayout {

    /**
     * Declared but not read anywhere in this class.
     */
    public static final int defaultIndex = 0;
    public TUrlImageView coverImage;
    public TextView titleView;

    public FlipperTitleItemLayout(Context context) {
        this(context, null);
    }

    public FlipperTitleItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlipperTitleItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        coverImage = (TUrlImageView) findViewById(R.id.iv_cover);
        titleView = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    public void bindData(BasicItemValue item, IService service, String uiStyle) {
        if (item == null) {
            return;
        }

        // A transparent error placeholder means a failed image load shows nothing, instead of a
        // broken-image graphic.
        coverImage.setErrorImageResId(R.color.transparent);
        // An empty or null image URL hides the cover entirely, so the title can use the space.
        if(TextUtils.isEmpty(item.img)){
            DebugModule.hideView(coverImage);
        } else {
            DebugModule.showView(coverImage);
            coverImage.setScaleType(ImageView.ScaleType.FIT_END);
            DebugModule.loadImageUrl(coverImage, item.img, false, 0, 0);
        }
        titleView.setText(item.title);

        // Tracking parameters are built from the item on every bind, so a recycled view reports
        // the item it currently shows.
        ServiceFacade.setTrackerTagParam(this, DebugModule.buildItemStatParams(item), null);

        setTag(item);

        // Each bind installs a fresh listener that replaces the previous one. The captured item is
        // the one bound now, while service is read when the click happens.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ActionRouter2.doAction(FlipperTitleItemLayout.this.service, item.action);
            }
        });

        // 如果定义了 StyleVisitor 那么可以做一些样式的绑定
        if (styleVisitor != null) {
            styleVisitor.bindStyle(titleView, "sceneCardHeaderKeywordColor");
        }
    }

    public void setMaxWidth(int maxWidth){
        // Zero or negative widths are ignored, as is a call made before initView has found the
        // title view.
        if(titleView != null && maxWidth>0){
            titleView.setMaxWidth(maxWidth);
        }
    }

}
