package app.occ.env;

/**
 * Keys the one-config-center requests carry; set at boot before the first request.
 */
public final class OccKeys {

    /** The client code sent with config requests (the play ccode of the key center). */
    public static volatile String cCode;

    private OccKeys() {
    }
}
