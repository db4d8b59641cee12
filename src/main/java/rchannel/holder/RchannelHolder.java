/*
 * Exposes one public static field, instance, of its own type.
 */
package rchannel.holder;

public class RchannelHolder {
    public static RchannelHolder instance;
}
