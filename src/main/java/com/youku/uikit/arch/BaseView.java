package com.youku.uikit.arch;

import android.view.View;

import com.youku.arch.v2.view.AbsView;

import java.util.Map;

/** Base of the uikit card views. */
public abstract class BaseView<P> extends AbsView<P> implements BaseContract$View<P> {
    public BaseView(View view) {
        super(view);
    }

    public <T extends View> T findViewById(int id) {
        return renderView.findViewById(id);
    }

    /** Views that show the model's data override this; the others ignore it. */
    @Override
    public void bindData(Object data) {
    }

    /** Returns whether the message was consumed; a plain view consumes none. */
    @Override
    public boolean onMessage(String type, Map params) {
        return false;
    }
}
