/*
 * Declares the data side of a comment card: its position among sibling items, its bundle and raw
 * item, the parsed comment value with its publisher, and the page objects (container, component,
 * fragment, event bus) and report parameters that presenters read.
 */
package com.youku.comment.petals.basecontent.contract;

import android.os.Bundle;

import app.core.arch.model.ModuleComponent;
import app.core.arch.page.PageHost;
import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.page.GenericFragment;
import com.youku.kubus.EventBus;
import com.youku.planet.postcard.vo.PublisherBean;
import com.youku.planet.v2.CommentItemValue;
import com.youku.uikit.arch.BaseContract$Model;
import com.youku.uikit.report.ReportParams;

public interface BaseContentItemContract$Model<D extends ComponentItem> extends BaseContract$Model<D> {
    @Override
    int brotherCount();
    @Override
    Bundle getBundle();
    @Override
    Object getData();
    @Override
    ComponentItem getItem();
    /**
     * The parsed comment value that the view binds to, including its publisher and report fields.
     */
    CommentItemValue getCommentItemValue();
    PageHost getContainer();
    ModuleComponent getComponent();
    PublisherBean getPublisher();
    int getIndex();
    EventBus getEventBus();
    @Override
    GenericFragment getFragment();
    ReportParams getReport();
}
