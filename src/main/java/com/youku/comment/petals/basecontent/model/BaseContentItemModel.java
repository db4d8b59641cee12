/*
 * Holds one comment card's data. parseModel stores the item, takes its property as the
 * CommentItemValue, stamps that value with the report parameters and encoded object id from the
 * bundle, and records the component. The getters then serve these to the presenter, returning null
 * for component-derived or page-derived values that are not available.
 */
package com.youku.comment.petals.basecontent.model;

import app.core.arch.model.ModuleComponent;
import app.core.arch.page.PageHost;
import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.page.GenericFragment;
import com.youku.comment.petals.basecontent.contract.BaseContentItemContract$Model;
import com.youku.kubus.EventBus;
import com.youku.planet.postcard.vo.PublisherBean;
import com.youku.planet.v2.CommentItemValue;
import com.youku.uikit.arch.BaseModel;
import com.youku.uikit.report.ReportParams;

/**
 * M:
 * 1.解析Model数据
 * 2.getter 方法
 */
public class BaseContentItemModel<D extends ComponentItem> extends BaseModel<D> implements BaseContentItemContract$Model<D> {

    public CommentItemValue mCommentItemValue;
    public ModuleComponent mComponent;

    @Override
    public ModuleComponent getComponent() {
        return mComponent;
    }

    @Override
    public PageHost getContainer() {
        return mComponent == null ? null : mComponent.getContainer();
    }

    @Override
    public EventBus getEventBus() {
        // Walks item to page context to event bus, returning null if either link is missing, for
        // example before parseModel has run.
        return iItem == null ? null : iItem.getPageContext() == null ? null : iItem.getPageContext().getEventBus();
    }

    @Override
    public int getIndex() {
        // Unlike the other getters this has no null check, so it needs parseModel to have set
        // iItem first.
        return iItem.getIndex();
    }

    @Override
    public GenericFragment getFragment() {
        return iItem == null ? null : iItem.getPageContext() == null ? null : iItem.getPageContext().getFragment();
    }

    @Override
    public PublisherBean getPublisher() {
        return mCommentItemValue != null ? mCommentItemValue.publisher : null;
    }
    @Override
    public ReportParams getReport(){
        // Reads the serialized ReportParams stored under "utBundleInfo" and casts it; a missing
        // key yields null.
        return (ReportParams) getBundle().getSerializable("utBundleInfo");
    }

    @Override
    public void parseModel(ComponentItem item) {
        // iItem must be set first because getReport and getBundle may rely on the stored item. The
        // item's property must be a non-null CommentItemValue, since its fields are written
        // immediately.
        iItem = (D) item;
        mCommentItemValue = (CommentItemValue)item.getProperty();
        mCommentItemValue.reportParams = getReport();
        mCommentItemValue.objectIdEncoded = getBundle().getString("objectCode");
        mComponent = item.getComponent();
    }

    @Override
    public CommentItemValue getCommentItemValue() {
        return mCommentItemValue;
    }

}
