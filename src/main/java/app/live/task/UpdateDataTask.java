/*
 * Delivers data to a DataBinder callback inside begin and end traces under the given tag. Unlike
 * the setCallback task, it touches no subscription state.
 */
package app.live.task;

public class UpdateDataTask implements Runnable {

    public final DataBinder host;
    public final String tag;
    public final DataBinder.Callback callback;
    public final DataBinder.Data data;

    public UpdateDataTask(DataBinder host, String tag, DataBinder.Callback callback, DataBinder.Data data){
        this.host = host;
        this.tag = tag;
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void run() {
        DataBinder.trace(this.host, this.tag, "updateData.callback.begin");
        this.callback.onData(this.data);
        DataBinder.trace(this.host, this.tag, "updateData.callback.end");
    }

}
