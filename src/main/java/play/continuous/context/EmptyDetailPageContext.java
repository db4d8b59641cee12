/*
 * Implements the detail page context service so that nothing happens. Both lifecycle callbacks
 * ignore their arguments, `setIActivity` discards what it is given, and every getter, including
 * the service name, returns null. Callers that use this object must handle null providers and null
 * activity data.
 */
package play.continuous.context;

import app.detail.activity.ActivityData2;
import app.detail.activity.MethodProvider;
import app.detail.activity.PresenterProvider;
import app.core.service.base.ServiceAttachParams;
import app.core.service.base.ServiceHost;

import com.youku.newdetail.pageservice.property.DetailPageContextService;
import com.youku.newdetail.ui.activity.interfaces.IPropertyProvider;

/**
 * 空的详情页上下文
 */
public class EmptyDetailPageContext implements DetailPageContextService {
    @Override
    public void onServiceAttached(ServiceHost process, ServiceAttachParams params) {

    }

    @Override
    public void onServiceWillDetach() {

    }

    @Override
    public IPropertyProvider getPropertyProvider() {
        // Null here, and from the method and presenter providers below, means no provider is
        // available; callers must check before use.
        return null;
    }

    @Override
    public MethodProvider getMethodProvider() {
        return null;
    }

    @Override
    public PresenterProvider getPresenterProvider() {
        return null;
    }

    @Override
    public String getServiceName() {
        return null;
    }

    @Override
    public ActivityData2 getActivityData() {
        return null;
    }

    @Override
    public void setIActivity(ActivityData2 activityData) {

    }
}
