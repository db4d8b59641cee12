package com.youku.vip.ui.home.v2.page.creator.component;

import com.youku.arch.v2.creator.ComponentCreator;

/**
 * Component creator of the VIP page's universal config (VipUniversalConfigTable). The VIP page has
 * no component types of its own here, so it creates components exactly as the shared
 * ComponentCreator does.
 */
public class VipComponentCreator extends ComponentCreator {
}
