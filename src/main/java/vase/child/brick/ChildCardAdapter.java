/*
 * Base RecyclerView adapter for child cards. Subclasses create holders through
 * createChildViewHolder. The adapter gives each new holder the presenter and service, then binds
 * items from the items list by position. The list is assigned directly to the field, and a null
 * list reports zero items.
 */
package vase.child.brick;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.vase.v2.petals.child.brick.ChildVh;
import com.youku.arch.view.IService;
import com.youku.phone.child.vase.base.CPresenter;

import java.util.List;

public abstract class ChildCardAdapter<T> extends RecyclerView.Adapter {

    public LayoutInflater inflater;
    public List<T> items;
    public CPresenter presenter;
    public IService service;

    @Deprecated
    public ChildCardAdapter(Context ctx, IService service) {
        inflater = LayoutInflater.from(ctx);
        this.service = service;
    }

    public ChildCardAdapter(Context ctx, CPresenter presenter) {
        inflater = LayoutInflater.from(ctx);
        this.presenter = presenter;
        this.service = presenter.getService();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void onBindViewHolder(ChildVh holder, int position) {
        // Positions outside the list are skipped and the holder keeps its previous data.
        if (position >= 0 && position < items.size()) {
            // The item is stored on the holder before bind, so bind and later clicks can read
            // holder.data.
            holder.data = items.get(position);
            holder.bind(position, holder.data);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((ChildVh) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ChildVh holder = createChildViewHolder(parent, viewType);
        if (presenter != null) {
            holder.presenter = presenter;
            holder.service = presenter.getService();
        }
        // A service given explicitly wins over the presenter's because it is assigned second.
        if (service != null) {
            holder.service = service;
        }
        return holder;
    }

    public abstract ChildVh createChildViewHolder(ViewGroup parent, int viewType);

}
