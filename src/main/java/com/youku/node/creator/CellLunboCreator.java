package com.youku.node.creator;

import com.youku.arch.v2.creator.ItemCreator;

/**
 * Creates the items of the cell carousel. The home page registers it for types 14001 and 14291;
 * the parts come from the default creation, and the presenters configured for these types do the
 * rest.
 */
public class CellLunboCreator extends ItemCreator {
}
