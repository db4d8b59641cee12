/*
 * Holds the carousel card's widgets and renders the values the presenter pushes. Title and image
 * are always set, and the subtitle is shown only when non-empty. The mark badge and the image
 * watermark are inflated from ViewStubs on first use and hidden when absent. A click anywhere on
 * the render view goes to the presenter's doAction. markView and waterMarkView stay null until
 * their stub is first inflated, and later binds reuse the inflated view instead of inflating
 * again.
 */
package com.alibaba.vase.v2.petals.lunbotitem.view;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;
import app.core.debug.api.config.DebugConfig;
import app.platform.theme.mark.MarkColors;

import com.alibaba.vase.v2.petals.lunbotitem.contract.LunboTItemContract$View;
import com.alibaba.vase.v2.petals.lunbotitem.contract.LunboTItemContract$Presenter;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.pom.property.WaterMark;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;

/**
 * 轮播小卡片初始化
 */
public class LunboTItemView<P extends LunboTItemContract$Presenter> extends AbsView<P> implements LunboTItemContract$View<P> {

    /**
     * Corner radius in pixels from resource_size_3, used for the mark's gradient background.
     */
    public final int cornerRadius;
    public final YKImageView imageView;
    /**
     * Null until setMark inflates markStub, which is why it is not final.
     */
    public YKTextView markView;
    public final YKTextView titleView;
    public final YKTextView subtitleView;
    public final ViewStub markStub;
    public final ViewStub waterMarkStub;
    /**
     * Resolved once here so that setWaterMark can clear the watermark's background on every bind.
     */
    public final int transparentColor;
    public YKImageView waterMarkView;


    public LunboTItemView(View view) {
        super(view);
        imageView = (YKImageView) view.findViewById(R.id.lunbo_item_img);
        markStub = (ViewStub) view.findViewById(R.id.lunbo_item_mark_vb);
        waterMarkStub = view.findViewById(R.id.lunbo_item_water_mark_vb);
        titleView = (YKTextView)view.findViewById(R.id.lunbo_item_title);
        subtitleView = (YKTextView)view.findViewById(R.id.lunbo_item_subtitle);
        transparentColor = view.getResources().getColor(R.color.transparent);
        // mPresenter is read when the click happens, not when the listener is set, so the
        // presenter may be attached after construction.
        getRenderView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.doAction();
            }
        });
        cornerRadius = DimenUtils.getDimen(renderView.getContext(), R.dimen.resource_size_3);
    }

    @Override
    public void setImage(String imageUrl) {
        ImageLoader.load(imageView, imageUrl, false);
    }

    @Override
    public void setSubtitle(String text) {
        // Null and empty text both hide the subtitle rather than leaving a blank line.
        if(TextUtils.isEmpty(text)){
            DebugModule.hideView(subtitleView);
        }else {
            DebugModule.showView(subtitleView);
            subtitleView.setText(text);
        }
    }

    @Override
    public void setWaterMark(WaterMark mark) {
        // A null mark or an empty img hides the watermark, and before its first inflation
        // waterMarkView is still null here.
        if(mark == null || TextUtils.isEmpty(mark.img)){
            DebugModule.hideView(waterMarkView);
        }else {
            // A ViewStub can be inflated only once, so inflation happens only while waterMarkView
            // is still null and later binds reuse it.
            if (waterMarkView == null && waterMarkStub != null) {
                waterMarkView = (YKImageView) waterMarkStub.inflate();
            }
            if(waterMarkView != null){
                waterMarkView.setScaleType(ImageView.ScaleType.FIT_START);
                waterMarkView.setBgColor(transparentColor);
                DebugModule.showView(waterMarkView);
                waterMarkView.setCorner(true, false, false, false);
                ImageLoader.load(waterMarkView, mark.img, true);
            }
        }
    }

    @Override
    public void setTitle(String text) {
        titleView.setText(text);
    }

    @Override
    public void setMark(Mark mark) {
        // The badge needs mark.data.text, so a mark without data or without text hides it.
        if (mark == null || mark.data == null || TextUtils.isEmpty(mark.data.text)) {
            DebugModule.hideView(this.markView);
        } else {
            if (markStub != null) {
                if (markStub != null) {
                    if(markView == null){
                        markView = (YKTextView) markStub.inflate();
                    }
                    // The start, end and text colours are all looked up by the same type code
                    // taken from the mark.
                    int code = DebugModule.getMarkTypeCode(mark);
                    DebugConfig.prepare();
                    int startColor = MarkColors.getStartColor(code);
                    DebugConfig.prepare();
                    int endColor = MarkColors.getEndColor(code);
                    // The gradient starts with placeholder zero colours and gets its real start
                    // and end colours from setColors below, running top-left to bottom-right.
                    GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{0, 0});
                    background.setCornerRadius(cornerRadius);
                    background.setColors(new int[]{startColor, endColor});
                    markView.setBackground(background);
                    DebugConfig.prepare();
                    markView.setTextColor(MarkColors.getTextColor(code));
                    markView.setText(mark.data.text);
                    DebugModule.showView(this.markView);
                }
            } else {
                DebugModule.hideView(this.markView);
            }
        }
    }
}
