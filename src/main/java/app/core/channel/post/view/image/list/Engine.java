package app.core.channel.post.view.image.list;

import app.core.ui.list.adapter.MultiTypeAdapter;

/** Rows of a post's image strip: every item is a post image. */
public class Engine extends MultiTypeAdapter {
    public static final int TYPE_IMAGE = 0;

    @Override
    public int getItemType(Object data) {
        return TYPE_IMAGE;
    }

    @Override
    public Class getHolderClass(Object data) {
        return PostImageHolder.class;
    }
}
