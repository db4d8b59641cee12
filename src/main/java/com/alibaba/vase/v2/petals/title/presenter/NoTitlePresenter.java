/*
 * Sets the height of a header view that has no title: zero when the module is collapsed or of type
 * 10004, a cached default height when the module asks for the default, and otherwise the module's
 * top-margin style value. The height is recomputed only when init receives a different item.
 */
package com.alibaba.vase.v2.petals.title.presenter;

import android.view.View;
import android.view.ViewGroup;

import common.base.arch.util.ModuleTypeChecker;
import app.core.arch.item.ComponentItem;
import style.value.SizeStyleResolver;

import com.alibaba.vase.v2.petals.title.contract.NoTitleViewContract$Presenter;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.Map;

public class NoTitlePresenter extends AbsPresenter<com.alibaba.vase.v2.petals.title.contract.NoTitleViewContract$Model<ComponentItem>, com.youku.arch.v2.view.IContract$View, ComponentItem> implements NoTitleViewContract$Presenter<com.alibaba.vase.v2.petals.title.contract.NoTitleViewContract$Model<ComponentItem>, ComponentItem> {
    /**
     * Pixel size of dim_9, shared by all instances and loaded on the first construction; -1 marks
     * it as not yet loaded.
     */
    public static int defaultTitleHeight = -1;

    public NoTitlePresenter(String s, String s1, View view, IService iService, String s2) {
        super(s, s1, view, iService, s2);
        if (defaultTitleHeight == -1) {
            defaultTitleHeight = mView.getRenderView().getResources().getDimensionPixelSize(R.dimen.dim_9);
        }
    }

    public NoTitlePresenter(String s, String s1, View view, IService iService, Map map) {
        super(s, s1, view, iService, map);
        if (defaultTitleHeight == -1) {
            defaultTitleHeight = mView.getRenderView().getResources().getDimensionPixelSize(R.dimen.dim_9);
        }
    }

    @Override
    public void init(ComponentItem data) {
        // Compared before super.init replaces mData; rebinding the same item returns early and
        // keeps the current height.
        boolean fullWidth = data != mData;
        super.init(data);
        if (!fullWidth)
            return;
        int baseValue = SizeStyleResolver.DEFAULT_VALUE;
        int moduleTopMargin = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(data), "youku_module_margin_top");
        if (mView != null && mView.getRenderView() != null) {
            View currentView = mView.getRenderView();
            ViewGroup.LayoutParams lp = currentView.getLayoutParams();
            if (ModuleTypeChecker.isCollapsed(data) || (data.getModule() != null && data.getModule().getType() == 10004)) {
                // Layout params are reassigned only when the height changes, so an unchanged
                // height does not request a new layout.
                if (lp.height != 0) {
                    lp.height = 0;
                    currentView.setLayoutParams(lp);
                }
            } else if (ModuleTypeChecker.isDefaultHeight(data)) {
                if (lp.height != defaultTitleHeight) {
                    lp.height = defaultTitleHeight;
                    currentView.setLayoutParams(lp);
                }
            } else {
                // moduleTopMargin is resolved before the branches from the style key
                // youku_module_margin_top.
                if (lp.height != moduleTopMargin) {
                    lp.height = moduleTopMargin;
                    currentView.setLayoutParams(lp);
                }
            }
        }
    }

    /**
     * Config updates are ignored; the height changes only through init.
     */
    @Override
    public void updateConfig(Map data) {
    }
}
