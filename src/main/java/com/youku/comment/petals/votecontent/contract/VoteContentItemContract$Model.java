/*
 * Restates the base content-item model contract for vote comment cards, fixing its item type to
 * ComponentItem. Each accessor is redeclared with @Override and adds no new member. Presenters
 * read the item, its position and siblings, the comment value, the publisher, the page containers,
 * the event bus and the report parameters through it.
 */
package com.youku.comment.petals.votecontent.contract;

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

public interface VoteContentItemContract$Model extends BaseContentItemContract$Model<ComponentItem> {
    @Override
    int brotherCount();

    @Override
    Bundle getBundle();

    @Override
    CommentItemValue getCommentItemValue();

    @Override
    ModuleComponent getComponent();

    @Override
    PageHost getContainer();

    @Override
    Object getData();

    @Override
    EventBus getEventBus();

    @Override
    GenericFragment getFragment();

    @Override
    int getIndex();

    @Override
    ComponentItem getItem();

    @Override
    PublisherBean getPublisher();

    @Override
    ReportParams getReport();
}
