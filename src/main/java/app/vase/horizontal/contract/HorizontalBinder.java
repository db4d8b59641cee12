/*
 * Single-method contract for binding a ComponentItem into a HorizontalBaseContract view using a
 * given Context.
 */
package app.vase.horizontal.contract;

import android.content.Context;

import app.core.arch.item.ComponentItem;

import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$View;

public interface HorizontalBinder {
    void bind(Context context, ComponentItem item, HorizontalBaseContract$View view);
}
