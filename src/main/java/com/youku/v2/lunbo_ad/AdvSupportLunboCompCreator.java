package com.youku.v2.lunbo_ad;

import com.youku.arch.v2.creator.ComponentCreator;

/**
 * Creates the carousel components whose presenters place ads among the slides. The home page
 * registers it for types 14016, 14076, 14204 and 14049; the parts come from the default creation,
 * and the presenters configured for these types do the rest.
 */
public class AdvSupportLunboCompCreator extends ComponentCreator {
}
