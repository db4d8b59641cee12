package com.youku.newdetail.pageservice.property;

import app.detail.activity.ActivityData2;
import app.detail.activity.MethodProvider;
import app.detail.activity.PresenterProvider;
import app.core.service.base.ServiceAttachParams;
import app.core.service.base.ServiceHost;

import com.youku.newdetail.ui.activity.interfaces.IPropertyProvider;

/**
 * The detail page's context as a page service: its property, method and presenter providers and
 * the activity data, for code that only holds the activity.
 */
public interface DetailPageContextService {

    String getServiceName();

    void onServiceAttached(ServiceHost host, ServiceAttachParams params);

    void onServiceWillDetach();

    IPropertyProvider getPropertyProvider();

    MethodProvider getMethodProvider();

    PresenterProvider getPresenterProvider();

    ActivityData2 getActivityData();

    void setIActivity(ActivityData2 activityData);
}
