/*
 * Binds a scene card's data into its child views and sends any tap on the root view to the
 * presenter's doAction. The title paddings and screen width are static: they load once, on the
 * first construction that sees screenWidth at 0, and all instances then share them. The setters
 * hide or show views based on empty strings and on SwitchUtil flags. The icon and title-padding
 * setters hide their views whenever shouldHideLabels is true.
 */
package com.alibaba.vasecommon.petals.phonescenec.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.fold.util.DisplayUtils;
import app.vip.center.ImageLoader;
import app.core.switches.remote.SwitchUtil;

import com.alibaba.vasecommon.petals.phonescenec.contract.PhoneSceneCContract$Presenter;
import com.alibaba.vasecommon.petals.phonescenec.contract.PhoneSceneCContract$View;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.PhoneCommonTitlesWidget;
import com.youku.resource.widget.YKImageView;
import com.youku.style.StyleVisitor;

import java.io.Serializable;
import java.util.Map;

/**
 * android端View层UI绘制
 */
public class PhoneSceneCView extends AbsView<PhoneSceneCContract$Presenter> implements PhoneSceneCContract$View<PhoneSceneCContract$Presenter> {
    /**
     * Start padding for the title when no leading icon is shown. It is read from dim_6.
     */
    public static int defaultTitlePadding;
    /**
     * Start padding used when the leading icon is shown, so the title sits clear of it. It is read
     * from resource_size_28.
     */
    public static int iconTitlePadding;
    /**
     * Also works as the load flag for the statics. A value of 0 means they have not been read yet.
     */
    public static int screenWidth;
    public YKImageView imageView;
    public PhoneCommonTitlesWidget titlesWidget;
    public TUrlImageView iconView;
    public TUrlImageView liveIconView;
    public TextView liveText;
    public TextView summaryView;

    public PhoneSceneCView(View view) {
        super(view);
        this.imageView = (YKImageView) view.findViewById(R.id.yk_item_img);
        this.titlesWidget = (PhoneCommonTitlesWidget) view.findViewById(R.id.yk_item_titles);
        this.iconView = (TUrlImageView) view.findViewById(R.id.vase_phone_secene_icon);
        this.liveIconView = (TUrlImageView) view.findViewById(R.id.yk_item_live_icon);
        this.liveText = (TextView) view.findViewById(R.id.yk_item_live_text);
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The listener is only registered here. mPresenter must be bound before the first
                // tap arrives.
                PhoneSceneCView.this.mPresenter.doAction();
            }
        });
        this.summaryView = (TextView) view.findViewById(R.id.yk_item_live_summary);
        // The static values load only while screenWidth is 0. If getScreenWidth returned 0, the
        // block would run again on the next construction.
        if (screenWidth == 0) {
            Context context = view.getContext();
            Resources resources = context.getResources();
            screenWidth = DisplayUtils.getScreenWidth(context);
            // Runs in the same one-time block, ahead of the setters that query SwitchUtil.
            SwitchUtil.ensureInit();
            iconTitlePadding = resources.getDimensionPixelSize(R.dimen.resource_size_28);
            defaultTitlePadding = resources.getDimensionPixelSize(R.dimen.dim_6);
        }
    }

    /**
     * iconUrl is loaded as an image into iconView. If labels are hidden or iconUrl is empty, the icon is
     * GONE (8) and the title keeps the default start padding. Otherwise the icon is VISIBLE (0)
     * and the title is shifted by iconTitlePadding to clear it.
     */
    @Override
    public void setLbText(String iconUrl) {
        if (SwitchUtil.shouldHideLabels()) {
            this.iconView.setVisibility(View.GONE);
            this.titlesWidget.setTitleStartPadding(defaultTitlePadding);
        } else if (TextUtils.isEmpty(iconUrl)) {
            this.titlesWidget.setTitleStartPadding(defaultTitlePadding);
            this.iconView.setVisibility(View.GONE);
        } else {
            this.iconView.setVisibility(View.VISIBLE);
            this.titlesWidget.setTitleStartPadding(iconTitlePadding);
            ImageLoader.loadImage(this.iconView, iconUrl, true);
        }
    }

    @Override
    public void setLbIcon(String iconUrl) {
        // Both conditions must hold to show the live icon: a non-empty url and labels not hidden.
        // Otherwise the view is hidden, and its image url is left as it was.
        if (!TextUtils.isEmpty(iconUrl) && !SwitchUtil.shouldHideLabels()) {
            DebugModule.showView(this.liveIconView);
            this.liveIconView.setImageUrl(iconUrl);
            return;
        }
        DebugModule.hideView(this.liveIconView);
    }

    @Override
    public void setSummaryStyle(boolean isTwoLineTitle, String subtitle) {
        // With isTwoLineTitle true the title gets two lines and the subtitle is left as it was. With isTwoLineTitle false it
        // gets one line plus subtitle, and the subtitle shows only when it is non-empty.
        if (isTwoLineTitle) {
            this.titlesWidget.setTitleLines(2);
            return;
        }
        this.titlesWidget.setTitleLines(1);
        this.titlesWidget.setSubtitle(subtitle);
        this.titlesWidget.setNeedShowSubtitle(!TextUtils.isEmpty(subtitle));
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        styleVisitor.bindStyle(this.titlesWidget, "Title");
        styleVisitor.bindStyle(this.titlesWidget, "SubTitle");
        // With the full footer style, the whole CardFooter style is bound to the root view.
        // Otherwise only its backgroundColor and border.color are bound.
        if (SwitchUtil.isFullFooterStyle()) {
            styleVisitor.bindStyle(getRenderView(), "CardFooter");
            return;
        }
        styleVisitor.bindStyle(getRenderView(), "CardFooter", "backgroundColor");
        styleVisitor.bindStyle(getRenderView(), "CardFooter", "border.color");
    }

    @Override
    public void setSubtitle(String subtitle) {
        // A null or empty subtitle hides the live text. Its old text stays set but is not shown.
        if (TextUtils.isEmpty(subtitle)) {
            DebugModule.hideView(this.liveText);
            return;
        }
        DebugModule.showView(this.liveText);
        this.liveText.setText(subtitle);
    }

    @Override
    public void setLongTouchEnabled(boolean isEnabled) {
        // The long-touch flag is passed straight to the image view as its force-draw-background
        // setting.
        this.imageView.setForceDrawBg(isEnabled);
    }

    @Override
    public void setMarkInfo(Mark mark) {
    }

    @Override
    public void hideSummary() {
    }

    @Override
    public void setMarkView(Mark mark) {
    }

    @Override
    public void showLongTouchPreview() {
    }

    @Override
    public void hideLongTouchPreview() {
    }

    @Override
    public void setImageUrl(String imageUrl) {
        // The image is loaded with false as the third argument. The icon load in setLbText passes
        // true.
        if (this.imageView != null) {
            ImageLoader.loadImage(this.imageView, imageUrl, false);
        }
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        // The renderView field is read directly. When it is null, the listener is silently
        // dropped.
        View view = this.renderView;
        if (view != null) {
            view.setOnLongClickListener(onLongClickListener);
        }
    }

    @Override
    public void setSummary(String summary, String summaryType, Map<String, Serializable> map) {
        TextView textView = this.summaryView;
        if (textView != null) {
            // An empty summary uses INVISIBLE rather than GONE, so the view keeps its layout
            // space. summaryType and the map are not read.
            if (TextUtils.isEmpty(summary)) {
                this.summaryView.setVisibility(View.INVISIBLE);
                return;
            }
            textView.setVisibility(View.VISIBLE);
            this.summaryView.setText(summary);
        }
    }

    @Override
    public void setTitle(String title) {
        this.titlesWidget.setTitle(title);
    }
}
