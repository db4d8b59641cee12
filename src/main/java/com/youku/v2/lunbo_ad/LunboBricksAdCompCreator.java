package com.youku.v2.lunbo_ad;

import com.youku.arch.v2.creator.ComponentCreator;

/**
 * Creates the bricks carousel components whose presenters place ads among the bricks. The home
 * page registers it for types 14313, 14314 and 14319; the parts come from the default creation,
 * and the presenters configured for these types do the rest.
 */
public class LunboBricksAdCompCreator extends ComponentCreator {
}
