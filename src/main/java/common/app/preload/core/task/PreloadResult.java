package common.app.preload.core.task;

import java.util.LinkedHashMap;
import java.util.Map;

/** The outcome of a preload task: every resource loaded, the counts and the local files (url to path). */
public class PreloadResult {
    /** All resources of the task were loaded. */
    public boolean success;
    public int resourceCount;
    public int successCount;
    public int failCount;
    /** The local file of each loaded resource, by its url. */
    public final Map<String, String> files = new LinkedHashMap<>();
}
