package com.youku.detail.constant;

/**
 * Whether the detail page's main view, scrolled under the player, is expanded or collapsed.
 */
public enum MainViewNestedScrollState {
    EXPANDED,
    COLLAPSED
}
