package com.youku.node.creator;

import com.youku.arch.v2.creator.ComponentCreator;

/**
 * Creates the components of the staggered (two-column) feed. The home page registers it for types
 * 12999; the parts come from the default creation, and the presenters configured for these types
 * do the rest.
 */
public class StaggeredComponentCreator extends ComponentCreator {
}
