/*
 * Holds a loaded node tree and its session string, filled by LoadResponseHandler and handed to the
 * fragment's callback.
 */
package app.teldavan.loader;

import com.youku.arch.v2.core.Node;

public class LoadResult {
    public Node node;
    public String session;
}
