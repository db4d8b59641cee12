package app.binder;

import android.content.Context;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

/**
 * The pending error resolutions of one API client: the message of each error code until it is
 * resolved, and the client's config (sent with the resolution result).
 */
public class ResolutionHelper {
    /** The client that owns a helper. */
    public interface ResolutionOwner {
        ResolutionHelper getHelper();
    }

    /** Hears the result of a resolution (an ApiRequest.ResponseCallback). */
    public interface ResolutionCallback {
    }

    public final Context context;
    public final Map<String, String> config = new HashMap<>();
    private final SparseArray<String> errors = new SparseArray<>();

    public ResolutionHelper(Context context) {
        this.context = context;
    }

    /** Records the error code's message while its resolution runs. */
    public void putError(int code, String message) {
        errors.put(code, message);
    }

    /** The message of the error code ("" when none is recorded). */
    public String getErrorMessage(int code) {
        String message = errors.get(code);
        return message != null ? message : "";
    }

    /** The error code is resolved. */
    public void resetCode(int code) {
        errors.remove(code);
    }
}
