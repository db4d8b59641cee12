/*
 * Callback that receives one value of type T1 through onValue.
 */
package app.vip.center;

public interface ValueCallback2<T1> {
    void onValue(T1 v);
}
