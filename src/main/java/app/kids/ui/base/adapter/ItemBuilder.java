package app.kids.ui.base.adapter;

/**
 * Makes the row holders of an ItemList, one per view type.
 */
public interface ItemBuilder {
    ItemViewHolder build(int viewType);
}
