package com.youku.socialcircle.arch;

import com.youku.arch.v2.creator.ModuleCreator;

/**
 * Module creator of the social circle page (registered by SocialConfigTable). Every node becomes a
 * GenericModule, as with the shared ModuleCreator.
 */
public class SocialModuleCreator extends ModuleCreator {
}
