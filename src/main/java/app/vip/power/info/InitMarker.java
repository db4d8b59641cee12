package app.vip.power.info;

/**
 * Marks the constructors the VIP info module builds its singletons with; callers pass null. It has
 * no instances.
 */
public final class InitMarker {
    private InitMarker() {
    }
}
