package detail.cms.loader;

import com.youku.arch.v2.core.Node;

/** What a detail page load gave: the page's node tree. */
public class PageResult {
    public Node node;
}
