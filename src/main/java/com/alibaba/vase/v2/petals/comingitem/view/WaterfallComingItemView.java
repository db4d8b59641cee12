/*
 * A card view for a waterfall list. The constructor looks up the cover image and three text views
 * in the inflated layout, and sends a click anywhere on the render view to the presenter's
 * doAction. The presenter then fills the card through the setters: the title is set as given,
 * while the subtitle and summary are shown only when non-empty and hidden otherwise.
 */
package com.alibaba.vase.v2.petals.comingitem.view;

import android.text.TextUtils;
import android.view.View;

import app.vip.center.ImageLoader;

import com.alibaba.vase.v2.petals.comingitem.contract.WaterfallComingItemContract$Presenter;
import com.alibaba.vase.v2.petals.comingitem.contract.WaterfallComingItemContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;
import com.youku.style.StyleVisitor;

public class WaterfallComingItemView<P extends WaterfallComingItemContract$Presenter> extends AbsView<P> implements WaterfallComingItemContract$View<P> {

    /**
     * Each widget field is assigned once in the constructor; the casts require each layout id to
     * resolve to the matching widget type.
     */
    public final YKImageView coverImage;
    public final YKTextView titleView;
    public final YKTextView subtitleView;
    public final YKTextView summaryView;

    public WaterfallComingItemView(View view) {
        super(view);
        coverImage = (YKImageView) view.findViewById(R.id.waterfall_coming_item_img);
        titleView = (YKTextView) view.findViewById(R.id.waterfall_coming_item_title);
        subtitleView = (YKTextView) view.findViewById(R.id.waterfall_coming_item_subtitle);
        summaryView = (YKTextView) view.findViewById(R.id.waterfall_coming_item_summary);
        // The listener reads mPresenter when the click happens, so a presenter attached after
        // construction still receives the action.
        getRenderView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.doAction();
            }
        });
    }

    @Override
    public void setTitle(String textValue) {
        titleView.setText(textValue);
    }

    @Override
    public void setUrl(String url) {
        ImageLoader.loadImage(coverImage, url, false);
    }

    @Override
    public void setSubtitle(String textValue) {
        // TextUtils.isEmpty treats null and "" alike, so a null subtitle hides the view instead of
        // throwing.
        if(!TextUtils.isEmpty(textValue)){
            DebugModule.showView(subtitleView);
            subtitleView.setText(textValue);
        }else {
            DebugModule.hideView(subtitleView);
        }
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor){
        styleVisitor.bindStyle(titleView, "Title");
        styleVisitor.bindStyle(subtitleView, "SubTitle");
        // The summary reuses the "SubTitle" style key, so it is styled the same as the subtitle.
        styleVisitor.bindStyle(summaryView, "SubTitle");
    }

    @Override
    public void setSummary(String textValue) {
        if(!TextUtils.isEmpty(textValue)){
            DebugModule.showView(summaryView);
            summaryView.setText(textValue);
        }else {
            DebugModule.hideView(summaryView);
        }
    }
}
