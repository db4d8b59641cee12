package app.sport.lunbo.base;

import android.view.ViewGroup;

import app.core.arch.item.ComponentItem;

/** The video part of a sport banner page: the container the live player is put in, for an item. */
public interface LiveGalleryVideo {
    ViewGroup getPlayerContainer();

    void updateData(ComponentItem item);
}
