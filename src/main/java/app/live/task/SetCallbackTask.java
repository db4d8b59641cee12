/*
 * Runs a DataBinder callback with its data and traces the callback's begin and end under the
 * binder's tag. After the callback it clears the subscription's pending field, so the listener no
 * longer refers to this delivery.
 */
package app.live.task;

public class SetCallbackTask implements Runnable {

    public final DataBinder host;
    public final String tag;
    public final DataBinder.Callback callback;
    public final DataBinder.Data data;

    /**
     * This may be null, and then nothing is cleared.
     */
    public final DataBinder.Subscription listener;

    public SetCallbackTask(DataBinder host, String tag, DataBinder.Callback callback, DataBinder.Data data, DataBinder.Subscription listener){
        this.host = host;
        this.tag = tag;
        this.callback = callback;
        this.data = data;
        this.listener = listener;
    }

    @Override
    public void run() {
        DataBinder.trace(this.host, this.tag, "setCallback.callback.begin");
        this.callback.onData(this.data);
        DataBinder.trace(this.host, this.tag, "setCallback.callback.end");
        // This line is reached only if onData returns normally, so an exception leaves pending
        // set.
        if (this.listener != null) {
            this.listener.pending = null;
        }
    }
}
