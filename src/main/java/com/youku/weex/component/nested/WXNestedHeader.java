package com.youku.weex.component.nested;

/**
 * The nested-scroll header component ("nested-header"). Registered with the page engine by class (AdHelper.registerWeexModules) under its tag names.
 */
public class WXNestedHeader {
}
