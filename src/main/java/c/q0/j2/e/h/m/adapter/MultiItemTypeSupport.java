/*
 * Supplies each row's view type and layout id, and the total number of types, to the multi-layout
 * adapter.
 */
package c.q0.j2.e.h.m.adapter;

public interface MultiItemTypeSupport<T> {
    int getItemViewType(int position, T item);

    int getLayoutId(int position, T item);

    int getViewTypeCount();
}
