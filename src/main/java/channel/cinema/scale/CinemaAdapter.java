/*
 * Feeds component items to a RecyclerView as a carousel that seems endless: getItemCount reports
 * Integer.MAX_VALUE, and onBindViewHolder maps every position back onto the item list with a
 * modulo, so the cards repeat. Each holder is inflated from one card layout and receives the card
 * size, spacing, padding, service and style visitor given to the constructor. The presenter is
 * handed to the holder on every bind, so it should be set before binding starts.
 */
package channel.cinema.scale;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;

import com.alibaba.vasecommon.petals.cinemaa.holder.CinemaAViewHolder;
import com.hihonor.youku.video.R;
import com.youku.arch.view.IService;
import com.youku.style.StyleVisitor;

import java.util.ArrayList;
import java.util.List;

/**
 * CinemaAdapter
 * <p/>
 * Adapter.
 *
 */
public class CinemaAdapter extends RecyclerView.Adapter {
    public final int cardWidth;
    public final int cardHeight;
    public final int spacing;
    public final int padding;
    public IService service;
    public StyleVisitor styleVisitor;

    public List<ComponentItem> items = new ArrayList<>(16);
    public CinemaAViewHolder.Presenter presenter;

    public CinemaAdapter(int cardWidth, int cardHeight, int spacing, int padding, IService service, StyleVisitor styleVisitor) {
        this.cardWidth = cardWidth;
        this.cardHeight = cardHeight;
        this.spacing = spacing;
        this.padding = padding;
        this.service = service;
        this.styleVisitor = styleVisitor;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so RecyclerView only reuses a recycled holder
        // for the same adapter position.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CinemaAViewHolder aViewHolder = (CinemaAViewHolder) holder;
        // Positions past the list wrap around: with 5 items, position 12 binds items.get(2). The
        // list must be non-empty before any bind, because position 0 with size 0 reaches this
        // branch and divides by zero.
        if (position >= this.items.size()) {
            // The state is reset on both paths before binding, so a reused holder does not keep
            // its earlier state.
            aViewHolder.state = 0;
            aViewHolder.presenter = this.presenter;
            aViewHolder.bind(this.items.get(position % this.items.size()), position);
        } else {
            aViewHolder.state = 0;
            aViewHolder.presenter = this.presenter;
            aViewHolder.bind(this.items.get(position), position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.vase_channel_cinema_card_layout_item, parent, false);
        return new CinemaAViewHolder(v, this.cardWidth, cardHeight, spacing, padding, service, styleVisitor);
    }

    @Override
    public int getItemCount() {
        // Reporting the largest int lets the user keep scrolling in effect without reaching an
        // end.
        return Integer.MAX_VALUE;
    }
}
