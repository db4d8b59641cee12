/*
 * Binds a card view. The constructor looks up the title, subtitle, icon and cover stub, puts a
 * click listener on the whole render view, and applies a card padding taken from resources. The
 * getters expose the child views, bindStyle maps them to style keys, and getDefaultBgColor returns
 * the resolved secondary background colour.
 */
package com.alibaba.vasecommon.petals.sceneb.view;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import c.a.u.d.scenebview.SceneBViewClickListener;
import app.log3.ViewUtils;

import com.alibaba.vasecommon.petals.sceneb.contract.PhoneSceneBContract$Presenter;
import com.alibaba.vasecommon.petals.sceneb.contract.PhoneSceneBContract$View;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.AbsView;
import com.youku.style.StyleVisitor;

public class PhoneSceneBView extends AbsView<PhoneSceneBContract$Presenter> implements PhoneSceneBContract$View<PhoneSceneBContract$Presenter> {
    public TextView titleView;
    public TextView subtitleView;
    public TUrlImageView iconView;
    public ViewStub coverStub;
    public TUrlImageView coverIcon;
    public int cardPadding;
    //背景颜色
    public int backgroundColor;

    public PhoneSceneBView(View view) {
        super(view);
        coverStub = view.findViewById(R.id.vb_cover);
        titleView = view.findViewById(R.id.tv_title);
        subtitleView = view.findViewById(R.id.tv_subtitle);
        iconView = view.findViewById(R.id.iv_icon);
        //设置卡片点击事件
        getRenderView().setOnClickListener(new SceneBViewClickListener(this));
        // Resolved once here, so getDefaultBgColor returns a cached value rather than reading
        // resources on each call.
        backgroundColor = view.getResources().getColor(R.color.ykn_secondary_background);
        cardPadding = view.getResources().getDimensionPixelOffset(R.dimen.resource_size_6);
        ViewUtils.applyCardPadding(view, cardPadding);
    }

    @Override
    public int getDefaultBgColor() {
        return backgroundColor;
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        styleVisitor.bindStyle(titleView, "Title");
        styleVisitor.bindStyle(subtitleView, "SubTitle");
        styleVisitor.bindStyle(getRenderView(), "CardFooter");
    }

    @Override
    public TUrlImageView getIcon() {
        return iconView;
    }

    @Override
    public TextView getSubTitle() {
        return subtitleView;
    }

    @Override
    public TextView getTitle() {
        return titleView;
    }

    @Override
    public TUrlImageView getBgImage() {
        // A ViewStub can be inflated only once, since inflating removes it from the hierarchy. The
        // cached coverIcon keeps later calls from inflating again, and the cover view is created
        // only when it is first asked for.
        if (null == coverIcon) {
            coverIcon = (TUrlImageView) coverStub.inflate();
        }
        return coverIcon;
    }
}
