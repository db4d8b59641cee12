package app.core.ui.list.adapter;

/**
 * Maps the data objects of an ItemList to their view types and to the BaseViewHolder class that
 * shows them. Objects of one type must use one holder class.
 */
public abstract class MultiTypeAdapter {

    public abstract int getItemType(Object data);

    public abstract Class getHolderClass(Object data);
}
