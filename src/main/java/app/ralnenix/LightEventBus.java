package app.ralnenix;

/**
 * Implemented by RalneNixGroups.GroupBus. post hands a RequestId to the registered listeners'
 * subscribe methods.
 */
public interface LightEventBus {
    public void register(Object listener);
    public void unregister(Object listener);

    public EventResult post(RequestId requestId);

    public void release();
}
