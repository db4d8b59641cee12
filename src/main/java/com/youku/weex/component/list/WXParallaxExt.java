package com.youku.weex.component.list;

/**
 * The parallax component ("pw-parallax"). Registered with the page engine by class (AdHelper.registerWeexModules) under its tag names.
 */
public class WXParallaxExt {
}
