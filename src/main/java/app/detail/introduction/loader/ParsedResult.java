/*
 * Carries one parsed page to the callback: the node tree, the more-pages flag and the session
 * string.
 */
package app.detail.introduction.loader;

import com.youku.arch.v2.core.Node;

public class ParsedResult {
    public Node node;
    public boolean hasMore;
    public String session;
}
