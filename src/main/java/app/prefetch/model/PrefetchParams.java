/*
 * Holds a URL and its string parameters for a prefetch.
 */
package app.prefetch.model;

import java.util.Map;

public class PrefetchParams {
    public String url;
    public Map<String, String> params;
}
