// Stand-in for the Honor handover SDK's app callback (app.connect.handover.sdk.api.callback): the
// SDK tells the app the state of its handover registration.
package app.connect.handover.sdk.api.callback;

public interface HandoverAppCallback {

    /** The registration's state: 0 registered, a negative code when unregistered or failed. */
    default void onHandoverState(int state) {
        android.util.Log.i("HandoverAppCallback", "handover state " + state);
    }
}
