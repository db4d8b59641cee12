package app.detail.anim.adapter;

import e.e.i_2;

public class ItemViewDelegateManager<T> {
    /**
     * Holds the delegates that MultiTypeAdapter.registerDelegate stores under their viewType.
     */
    public i_2<ItemViewDelegate<T>> delegates = new i_2<>(10);

}
