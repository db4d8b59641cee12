/*
 * Adds a typed binding step to the inflating holder: subclasses receive one item of type T in
 * onDataBind, after the constructor has inflated and initialized the views.
 */
package search.ui.callbacks.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class TypedViewHolder<T> extends InflatedViewHolder {
    public TypedViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent);
    }

    public TypedViewHolder(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        super(inflater, parent, attachToRoot);
    }

    public abstract void onDataBind(T data);
}
