package core.media.preview.kraken.instance.registry;

/**
 * Which Kraken video component owns the preview player now: the instance id of the component that
 * started playing last. A component releases its player on destroy only while it is that owner.
 */
public class InstanceRegistry {

    private static final InstanceRegistry INSTANCE = new InstanceRegistry();

    /** The owner's instance id (YoukuVideoComponent.getInstanceId()); null before any play. */
    public volatile String instanceId;

    public static InstanceRegistry getInstance() {
        return INSTANCE;
    }
}
