/*
 * Keeps one shared registry, built on first use of its holder class, carrying an empty default
 * callback.
 */
package app.util3;

public class CallbackRegistry {
    public Callback2 callback= new Callback2() {
    };
    public static class CallbackRegistryHolder {
        public static final CallbackRegistry INSTANCE = new CallbackRegistry();
    }
    public interface Callback2 {

    }

}
