package com.youku.weex.component.nested;

/**
 * The nested-scroll parent component ("nested-parent"). Registered with the page engine by class (AdHelper.registerWeexModules) under its tag names.
 */
public class WXNestedParent {
}
