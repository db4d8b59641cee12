/*
 * Listener contract with refresh and destroy hooks, plus two nested callback types that each take
 * a single boolean.
 */
package app.vip.power;

public interface UserActionListener {

    interface BooleanCallback {
        public void onResult(boolean z);
    }

    interface ToggleCallback {
        public void onResult(boolean b);
    }

    void onDestroy();

    void onRefresh();
}
