package com.youku.weex.component.list;

/**
 * The list component ("pw-list", "pw-vlist"). Registered with the page engine by class (AdHelper.registerWeexModules) under its tag names.
 */
public class WXListComponentExt {
}
