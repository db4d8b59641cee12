package app.main.live.container.widget.interactive.gift.view.page.listener;

import app.main.live.container.widget.interactive.gift.view.adapter.MaterialResult;

import com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.view.pageview.GiftBaseRecyclerView;

/** Passes taps on a gift grid's items on to the item click listener set on its view. */
public class GiftAdapterClickListener implements MaterialResult.ItemClickListener {
    public final GiftBaseRecyclerView view;

    public GiftAdapterClickListener(GiftBaseRecyclerView view) {
        this.view = view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onItemClick(int position, Object bean, MaterialResult adapter) {
        if (view.itemClickListener != null) {
            view.itemClickListener.onItemClick(position, bean, adapter);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onItemLongClick(int position, Object bean, MaterialResult adapter) {
        if (view.itemClickListener != null) {
            view.itemClickListener.onItemLongClick(position, bean, adapter);
        }
    }
}
