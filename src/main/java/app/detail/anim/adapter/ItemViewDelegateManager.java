/*
 * Holds the delegates of a MultiTypeAdapter keyed by view type.
 */
package app.detail.anim.adapter;

import androidx.collection.SparseArrayCompat;

public class ItemViewDelegateManager<T> {
    public SparseArrayCompat<ItemViewDelegate<T>> delegates = new SparseArrayCompat<>(10);

}
