package search.request;

import android.text.TextUtils;

/** A search request run off the main thread; its listener hears how it ended. */
public abstract class SearchTaskBase {

    public interface TaskListener {
        void onError(SearchTaskBase task, int error, String reason);

        void onComplete(SearchTaskBase task);
    }

    /** The error code of a failed run, and its reason. */
    public int errorCode;
    public String errorReason;

    /** Runs the request on the calling thread; true when it succeeded. */
    public abstract boolean run();

    /**
     * The value of the first query parameter starting with paramKey (which includes the "=", e.g.
     * "keyword="), not URL-decoded; "" when there is none.
     */
    public String getQueryValue(String uri, String paramKey) {
        if (TextUtils.isEmpty(uri)) {
            return "";
        }
        String params = uri.substring(uri.indexOf("?") + 1);
        for (String p : params.split("&")) {
            if (p.startsWith(paramKey)) {
                return p.replace(paramKey, "");
            }
        }
        return "";
    }
}
