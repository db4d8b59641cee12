/*
 * Uses HonorNodeToolbar unchanged, built from code with no XML attributes.
 */
package com.youku.node.view.toolbar;

import android.content.Context;

/**
 * 默认style的工具栏
 */
public class DefaultNodeToolbar extends HonorNodeToolbar {

    public DefaultNodeToolbar(Context context) {
        super(context, null);
    }

}
