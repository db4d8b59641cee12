package app.phone.push;

/**
 * Whether the push channel is bound to this app.
 */
public class AgooStatus {
    public static volatile boolean bindSuccess;
}
