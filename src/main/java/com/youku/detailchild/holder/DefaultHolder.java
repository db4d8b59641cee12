/*
 * Fallback holder whose bindData does nothing, leaving the inflated view as it was laid out.
 */
package com.youku.detailchild.holder;

import android.view.View;

import com.youku.detailchild.base.ChildBaseHolder;

public class DefaultHolder extends ChildBaseHolder<Object>{
    public DefaultHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(Object item) {

    }
}
