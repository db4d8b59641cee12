package app.net.mtop.config;

/**
 * Request settings shared by the mtop request builders.
 */
public class RequestConstants {
    /** Request timeout in ms. */
    public static final int pojoClass = 10 * 1000;
}
