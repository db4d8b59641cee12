package search.request;

import com.youku.network.YoukuAsyncTask;

/** Runs a search task on the network pool and tells its listener the outcome afterwards. */
public class SearchAsyncTask extends YoukuAsyncTask<Object, Void, Boolean> {
    private final SearchTaskBase task;
    private final SearchTaskBase.TaskListener listener;

    public SearchAsyncTask(SearchTaskBase task, SearchTaskBase.TaskListener listener) {
        this.task = task;
        this.listener = listener;
    }

    @Override
    public Boolean doInBackground(Object... params) {
        return task.run();
    }

    @Override
    public void onPostExecute(Boolean ok) {
        if (listener == null) {
            return;
        }
        if (Boolean.TRUE.equals(ok)) {
            listener.onComplete(task);
        } else {
            listener.onError(task, task.errorCode, task.errorReason);
        }
    }
}
