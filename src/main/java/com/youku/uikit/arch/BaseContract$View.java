package com.youku.uikit.arch;

import android.content.Context;

import com.youku.arch.v2.view.IContract$View;

import java.util.Map;

/** View side of the uikit cards: shows the model's data and takes messages. */
public interface BaseContract$View<P> extends IContract$View<P> {
    void bindData(Object data);

    boolean onMessage(String type, Map params);

    Context getContext();
}
