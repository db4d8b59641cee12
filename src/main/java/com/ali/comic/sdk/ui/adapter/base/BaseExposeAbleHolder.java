package com.ali.comic.sdk.ui.adapter.base;

import android.content.Context;
import android.view.View;

import comic.core.lib.sdk.expose.Exposable;

/**
 * A comic holder whose item is reported when it comes into view.
 */
public abstract class BaseExposeAbleHolder extends BaseViewHolder {

    /** The item is attached to its list's window, so it can be seen. */
    public boolean visible;

    public BaseExposeAbleHolder(View itemView, Context context) {
        super(itemView, context);
        if (itemView != null) {
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    visible = true;
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    visible = false;
                }
            });
        }
    }

    /**
     * Told that the item is in view: a holder that is Exposable reports its exposure unless it
     * already did.
     */
    public void onExpose() {
        if (this instanceof Exposable && !((Exposable) this).hasExposeAll()) {
            ((Exposable) this).reportExpose();
        }
    }
}
