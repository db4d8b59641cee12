package com.youku.gaiax.container.arch.component.compound;

import android.content.Context;

import app.alvenia.layout.compound.CompoundComponent;
import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.adapter.ListDefaultAdapter;

/**
 * The adapter of a compound component: its first item is the left slider, the others the grid on
 * its right; each is drawn with the layout and holder registered for its view type.
 */
public class GaiaXCompoundAdapter extends ListDefaultAdapter<ComponentItem> {
    public final CompoundComponent component;

    public GaiaXCompoundAdapter(Context context, CompoundComponent component) {
        super(context);
        this.component = component;
    }
}
