package com.youku.node.creator;

import com.youku.arch.v2.creator.ComponentCreator;

/**
 * Creates the components of the node page's load-more footers (14000, 14001, 14002, 30629, 17503, 14169); the
 * parts come from the default creation, and the presenters configured for these types do the rest.
 */
public class LoadMoreComponentCreator extends ComponentCreator {
}
