package device.info;

/**
 * The object that binds to the device info service and waits on a {@link BinderWaiter}.
 */
public class ServiceConnectionOwner {
}
