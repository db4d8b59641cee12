package app.core.service.base;

/**
 * A service that a page offers: it is known by its name, and the page attaches it (handing over
 * itself and the attach parameters) and tells it before detaching it.
 */
public interface ServiceComponent {

    String getServiceName();

    void onServiceAttached(ServiceHost host, ServiceAttachParams attachParams);

    void onServiceWillDetach();
}
