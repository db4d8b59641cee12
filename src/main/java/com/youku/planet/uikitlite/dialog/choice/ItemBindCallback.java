package com.youku.planet.uikitlite.dialog.choice;

/**
 * The callback a multi-select row gets when bound: it leads back, through the bind listener, to
 * the dialog.
 */
public class ItemBindCallback implements MultiItemHolderView.Callback {
    public final ItemBindListener listener;

    public ItemBindCallback(ItemBindListener listener) {
        this.listener = listener;
    }
}
