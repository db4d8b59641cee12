package app.core.arch.page.support;

import android.os.Handler;
import android.os.Looper;

/**
 * Work run on a page's DOM thread: doInBackground there, then onPostExecute on the main thread.
 */
public abstract class DomTask<Params, Progress, Result> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    /** Runs the task on the handler's thread with these parameters. */
    public final void executeOn(Handler handler, final Params... params) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                final Result result = doInBackground(params);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
    }
}
