package com.youku.weex.component.nested;

/**
 * The nested-scroll child component ("nested-child"). Registered with the page engine by class (AdHelper.registerWeexModules) under its tag names.
 */
public class WXNestedChild {
}
