/*
 * Registry type whose nested Listener receives an object plus integer flags.
 */
package app.listener;

public interface ListenerRegistry {
    /**
     * 监听回调。
     */
    public interface Listener {
        public void onEvent(Object object, int flags);
    }
}
