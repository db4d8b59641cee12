package com.youku.arch.v2.adapter;

import android.content.Context;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;

/**
 * Adapter of a weex component's block: shows the component's items with the holders registered
 * for their types, and keeps the component whose raw JSON the weex holders render.
 */
public class WeexAdapter<C extends ModuleComponent> extends ListDefaultAdapter<ComponentItem> {
    public final C component;

    public WeexAdapter(Context context, C component) {
        super(context);
        this.component = component;
    }
}
