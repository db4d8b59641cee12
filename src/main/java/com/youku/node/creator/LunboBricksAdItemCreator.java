package com.youku.node.creator;

import com.youku.arch.v2.creator.ItemCreator;

/**
 * Creates the items of the bricks carousel that may hold an ad. The home page registers it for
 * types 14314; the parts come from the default creation, and the presenters configured for these
 * types do the rest.
 */
public class LunboBricksAdItemCreator extends ItemCreator {
}
