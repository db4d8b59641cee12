/*
 * Declares the data side of a star chat list item: the host page, module component and item it
 * belongs to, its position among siblings, the comment value and publisher it shows, and the
 * fragment, event bus and report parameters it works with. Every method re-declares one from the
 * base content item model, with the item type fixed to ComponentItem.
 */
package com.youku.starchat.contract;

import android.os.Bundle;

import app.core.arch.model.ModuleComponent;
import app.core.arch.page.PageHost;
import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.page.GenericFragment;
import com.youku.comment.petals.basecontent.contract.BaseContentItemContract$Model;
import com.youku.kubus.EventBus;
import com.youku.planet.postcard.vo.PublisherBean;
import com.youku.planet.v2.CommentItemValue;
import com.youku.uikit.report.ReportParams;

public interface StarChatItemContract$Model extends BaseContentItemContract$Model<ComponentItem> {
    @Override
    public PageHost getContainer();

    @Override
    public ModuleComponent getComponent();

    @Override
    public ComponentItem getItem();

    @Override
    public int getIndex();

    @Override
    public Bundle getBundle();

    @Override
    public int brotherCount();

    @Override
    public PublisherBean getPublisher();

    @Override
    public CommentItemValue getCommentItemValue();

    @Override
    public Object getData();

    @Override
    public GenericFragment getFragment();

    @Override
    public EventBus getEventBus();

    @Override
    public ReportParams getReport();
}
