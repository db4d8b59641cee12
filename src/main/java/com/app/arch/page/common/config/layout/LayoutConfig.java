package com.app.arch.page.common.config.layout;

/**
 * The layouts a page inflates; 0 keeps the page's default for that part.
 */
public class LayoutConfig {

    public int layoutResId;
    public int refreshLayoutResId;
    public int recyclerViewResId;
}
