/*
 * Sends a search request described by an intent URI on a background task and reports the outcome
 * to a LoadCallback and, when a cache key is given, to the shared request manager. One SearchTask
 * is created lazily and reused by every startRequest call. Each call fills that task from the
 * intent's extras and from the query of its "uri" extra, then starts a SearchAsyncTask with a
 * listener. cancel flags that same task and cancels its future, so a completion arriving
 * afterwards is dropped.
 */
package search.request;

import android.content.Intent;
import android.text.TextUtils;

import app.service.ServiceLocator;
import app.userinfo.UserInfoProvider;
import app.search.history.AdRequestManager2;

import com.renvomex.searchsdk.network.HttpIntent;
import com.youku.network.YoukuAsyncTask;

public class IntentSearchLoader {

    /**
     * Created on the first startRequest and then reused; each call overwrites its fields and its
     * asyncTask.
     */
    public SearchTask task = null;

    public interface LoadCallback {
        void onSuccess(String result);

        void onFailed(String requestKey, String failReason);
    }

    /**
     * Marks the current task canceled so onComplete drops its result, and interrupts the running
     * future unless it is already canceled; with no task yet, nothing happens.
     */
    public void cancel() {
        if (task != null) {
            task.canceled = true;
            YoukuAsyncTask asyncTask = task.asyncTask;
            if (asyncTask != null && !asyncTask.mFuture.isCancelled()) {
                task.asyncTask.mFuture.cancel(true);
            }
        }
    }

    public void startRequest(final String tag, final String cacheKey,
                             final String intentUri,
                             final LoadCallback callback) {
        Intent intent = new HttpIntent(intentUri);

        if (task == null) {
            task = new SearchTask();
        }
        SearchTask searchTask = task;
        SearchTaskBase.TaskListener listener = new SearchTaskBase.TaskListener() {

            @Override
            public void onError(SearchTaskBase task, int error, String reason) {

                if (callback != null) {
                    callback.onFailed("" + ((SearchTask) task).requestKey, reason);
                }
                if (!TextUtils.isEmpty(cacheKey)) {
                    AdRequestManager2.getInstance().markFailed(
                            cacheKey, ((SearchTask) task).requestKey + "", reason);
                }
            }

            @Override
            public void onComplete(SearchTaskBase task2) {

                SearchTask task = (SearchTask) task2;

                // A canceled task reports nothing, neither to the callback nor to the cache.
                if (task.canceled) return;


                if (callback != null) {
                    // A null result is passed on as an empty string, here and to the cache.
                    callback.onSuccess(task.result != null ? task.result : "");
                }


                if (!TextUtils.isEmpty(cacheKey)) {
                    AdRequestManager2.getInstance().markSucceeded(
                            cacheKey, task.result != null ? task.result : "");

                }

            }

        };
        // When the uri is empty, requestType stays -1 and trackId and keyword keep the values of
        // an earlier request, since only this block assigns them.
        String uri = intent.getStringExtra("uri");
        searchTask.uri = uri;
        // request type derived from the endpoint path, -1 if unknown
        int requestType = -1;
        if (!TextUtils.isEmpty(uri)) {
            String aaid = searchTask.getQueryValue(uri, "aaid=");
            if (!TextUtils.isEmpty(aaid)) {
                // trackId is set only when aaid is present, e.g. aaid=7 and srid=9 give "7_9".
                searchTask.trackId = aaid + "_" + searchTask.getQueryValue(uri, "srid=");
            }
            searchTask.keyword = searchTask.getQueryValue(uri, "keyword=");
            // The first path fragment found decides the type, e.g. a uri containing "/u/sf?" gives
            // 2.
            if (uri.contains("/d/s?")) {
                requestType = 1;
            } else if (uri.contains("/u/sf?")) {
                requestType = 2;
            } else if (uri.contains("/u/s?")) {
                requestType = 3;
            } else if (uri.contains("/user/s?")) {
                requestType = 4;
            } else if (uri.contains("/p/s?")) {
                requestType = 5;
            } else if (uri.contains("/r/r/v2?")) {
                requestType = 6;
            } else if (uri.contains("/r/c?")) {
                requestType = 7;
            } else if (uri.contains("/f/f?")) {
                requestType = 8;
            } else if (uri.contains("/h/h?")) {
                requestType = 9;
            } else if (uri.contains("/i/s?")) {
                requestType = 10;
            } else if (uri.contains("/rq/sn?")) {
                // This path is split further by its scene value, 1 to 3 giving 11 to 13; any other
                // scene leaves -1.
                String scene = searchTask.getQueryValue(uri, "scene=");
                if (TextUtils.equals(scene, "1")) {
                    requestType = 11;
                } else if (TextUtils.equals(scene, "2")) {
                    requestType = 12;
                } else if (TextUtils.equals(scene, "3")) {
                    requestType = 13;
                }
            } else if (uri.contains("/search/backgrand/recom?")) {
                requestType = 14;
            }
        }
        searchTask.requestType = requestType;
        searchTask.method = intent.getStringExtra("method");
        searchTask.setCookie = intent.getBooleanExtra("is_set_cookie", false);
        // The cookie is fetched from the user info service only when the intent asks for it.
        if (searchTask.setCookie) {
            searchTask.cookie = ServiceLocator.get(UserInfoProvider.class).getCookie();
        }
        // Both timeouts fall back to 5000 when the intent has no such extra.
        searchTask.connectTimeout = intent.getIntExtra("connect_timeout", 5000);
        searchTask.readTimeout = intent.getIntExtra("read_timeout", 5000);
        // The async task is stored on the shared task before it runs, which is what lets cancel
        // reach its future.
        searchTask.tag = tag;
        (searchTask.asyncTask = new SearchAsyncTask(searchTask, listener)).execute();
    }

}
