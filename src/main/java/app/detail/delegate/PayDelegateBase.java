/*
 * Base for detail-page delegates: subclasses bind to the page in attach and free their resources
 * in release2. When the fragment-destroy event arrives, destroy calls release2 first, then
 * unregisters the delegate from eventBus if it is set and still registered.
 */
package app.detail.delegate;

import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.newdetail.ui.activity.interfaces.IPropertyProvider;

import app.detail.activity.ActivityData2;

/**
 * 详情页代理基类
 */
public abstract class PayDelegateBase {
    public EventBus eventBus;
    public IPropertyProvider propertyProvider;

    public abstract void attach(ActivityData2 data);

    /**
     * 通知释放资源
     *
     * @param event
     */
    @Subscribe(eventType = "kubus://detail/notification/on_fragment_destroy")
    public void destroy(Event event) {
        // 释放资源
        release2();

        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    public abstract void release2();
}
