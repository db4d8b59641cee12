/*
 * Renders the flipper's text-link items for a title header, reusing the single text-link presenter
 * with its own item layout. Each inflated item is capped at itemMaxWidth, which the owning
 * container sets, and init prepares the style before the base init runs.
 */
package com.alibaba.vase.v2.petals.title.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.arch.item.ComponentItem;
import style.value.SizeStyleResolver;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.vase.customviews.CommonTextLinkItemTwoLayout;
import com.alibaba.vase.customviews.FlipperTitleItemLayout;
import com.alibaba.vase.v2.petals.textlink.single.contract.TextLinkSingleContract$Model;
import com.alibaba.vase.v2.petals.textlink.single.contract.TextLinkSingleContract$Presenter;
import com.alibaba.vase.v2.petals.textlink.single.presenter.CommonTextLinkSinglePresenter;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.view.IService;
import com.youku.style.StyleVisitor;

public class FlipperTitlePresenter extends CommonTextLinkSinglePresenter
        implements TextLinkSingleContract$Presenter<TextLinkSingleContract$Model, ComponentItem> {

    /**
     * Maximum item width in pixels; 0 until the container assigns it.
     */
    public int itemMaxWidth;

    public FlipperTitlePresenter(String s, String s1, View view, IService iService, String s2) {
        super(s, s1, view, iService, s2);
    }

    @Override
    public CommonTextLinkItemTwoLayout generateItemView(LayoutInflater inflater, ViewGroup parent) {
        int defaultIndex = FlipperTitleItemLayout.defaultIndex;
        FlipperTitleItemLayout itemLayout = (FlipperTitleItemLayout) inflater.inflate(R.layout.vase_flipper_title_item, parent, false);
        itemLayout.setMaxWidth(itemMaxWidth);
        return itemLayout;
    }

    @Override
    public void init(ComponentItem ComponentItem) {
        // A failure while resolving the style margin is swallowed, leaving itemOffset as it was;
        // the trace prints only when debug mode is on.
        try {
            int baseValue = SizeStyleResolver.DEFAULT_VALUE;
            StyleVisitor styleVisitor = DebugModule.resolveStyleVisitor(ComponentItem);
            int margin = SizeStyleResolver.resolveStyleValue(styleVisitor, "youku_module_margin_top");
            itemOffset = margin;
        } catch (Throwable tr) {
            if (DebugConfig.isDebug())
                tr.printStackTrace();
        }

        // Offset and style visitor are set first so they are already in place when the base init
        // runs.
        mView.initStyleVisitor(DebugModule.resolveStyleVisitor(ComponentItem));

        super.init(ComponentItem);

    }

    /**
     * Overridden as empty so the base class applies no item offset for this presenter, even though
     * init still stores itemOffset.
     */
    @Override
    public void applyItemOffset(ComponentItem data) {
        // no-op;
    }

}
