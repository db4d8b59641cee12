package com.youku.v2.tele_play;

import com.youku.arch.v2.creator.ComponentCreator;

/**
 * Creates the components of the tele-play module. The home page registers it for types 14316 and
 * 14317; the parts come from the default creation, and the presenters configured for these types
 * do the rest.
 */
public class TelePlayComponentCreator extends ComponentCreator {
}
