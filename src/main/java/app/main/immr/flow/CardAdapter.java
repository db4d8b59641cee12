package app.main.immr.flow;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.android.oneimmrflow.CardData;
import com.youku.android.oneimmrflow.ItemCard;

import java.util.ArrayList;
import java.util.List;

/** The cards of an immersive flow over its data items; each card is made by the flow's factory. */
public class CardAdapter<DATA extends CardData> extends RecyclerView.Adapter<ItemCard<DATA>> {
    public final List<DATA> items = new ArrayList<>();
    public final FlowContainer<DATA> container;
    public final CardFactory<DATA> factory;
    /** The position whose view type was asked last: the card about to be made is for it. */
    private int typedPosition = -1;

    public CardAdapter(FlowContainer<DATA> container, CardFactory<DATA> factory, List<DATA> items) {
        this.container = container;
        this.factory = factory;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    @Override
    public int getItemViewType(int position) {
        this.typedPosition = position;
        return 0;
    }

    @Override
    public ItemCard<DATA> onCreateViewHolder(ViewGroup parent, int viewType) {
        DATA data = typedPosition >= 0 && typedPosition < items.size() ? items.get(typedPosition) : null;
        return factory.createCard(container, parent, data);
    }

    @Override
    public void onBindViewHolder(ItemCard<DATA> card, int position) {
        card.setData(items.get(position));
        card.onPositionChanged(position);
    }

    @Override
    public void onViewAttachedToWindow(ItemCard<DATA> card) {
        int position = card.getAdapterPosition();
        if (container.module != null && container.module.exposureReporter != null && position >= 0 && position < items.size()) {
            container.module.exposureReporter.onItemVisible(String.valueOf(position), items.get(position), position);
        }
    }

    @Override
    public void onViewRecycled(ItemCard<DATA> card) {
        card.onRecycle();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
