/*
 * A feed presenter for this item type that keeps the parent's initialization unchanged. Its guide
 * is dismissed by closing it through GuideHelper, using the page context of the bound item.
 */
package com.alibaba.vase.v2.petals.child.feed;

import android.view.View;

import app.shared.child.feed.util.GuideHelper;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.child.guide.basic.ChildFeedPresenter;
import com.youku.arch.view.IService;

public class ChildFvPresenter extends ChildFeedPresenter{
    public ChildFvPresenter(String pageName, String pageProp, View componentRootView, IService iService, String id) {
        super(pageName, pageProp, componentRootView, iService, id);
    }

    @Override
    public void dismissGuide() {
        GuideHelper.closeGuide(mData.getPageContext());
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
    }
}
