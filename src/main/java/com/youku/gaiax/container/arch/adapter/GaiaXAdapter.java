package com.youku.gaiax.container.arch.adapter;

import android.content.Context;

import com.youku.gaiax.container.arch.component.single.AlveNiaSingleAdapter;

/** The adapter of a single-item template layout (the single-item template adapter). */
public class GaiaXAdapter extends AlveNiaSingleAdapter {
    public GaiaXAdapter(Context context) {
        super(context);
    }
}
