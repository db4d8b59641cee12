package com.youku.newdetail.pageservice.property;

import app.core.service.base.ServiceAttachParams;
import app.core.service.base.ServiceHost;
import app.detail.activity.ActivityData2;
import app.detail.activity.MethodProvider;
import app.detail.activity.PresenterProvider;

import com.youku.newdetail.ui.activity.interfaces.IPropertyProvider;

/**
 * The detail page's context service: the page's data (its player page) and the three providers
 * taken from it (the page's state, its calls and its presenters), for the parts of the page that
 * look the page up by its code. Everything answers null until the page data is set and after the
 * service is detached.
 */
public class DetailPageContextServiceImpl implements DetailPageContextService {
    private volatile ActivityData2 activityData;
    private String pageCode;

    @Override
    public String getServiceName() {
        return DetailPageContextService.class.getName();
    }

    @Override
    public void onServiceAttached(ServiceHost host, ServiceAttachParams params) {
        pageCode = host == null ? null : host.getPageCode();
    }

    @Override
    public void onServiceWillDetach() {
        activityData = null;
    }

    /** The code of the page the service is attached to; null before. */
    public String getPageCode() {
        return pageCode;
    }

    @Override
    public IPropertyProvider getPropertyProvider() {
        ActivityData2 data = activityData;
        return data == null ? null : data.getPropertyProvider();
    }

    @Override
    public MethodProvider getMethodProvider() {
        ActivityData2 data = activityData;
        return data == null ? null : data.getMethodProvider();
    }

    @Override
    public PresenterProvider getPresenterProvider() {
        ActivityData2 data = activityData;
        return data == null ? null : data.getPresenterProvider();
    }

    @Override
    public ActivityData2 getActivityData() {
        return activityData;
    }

    @Override
    public void setIActivity(ActivityData2 activityData) {
        this.activityData = activityData;
    }
}
