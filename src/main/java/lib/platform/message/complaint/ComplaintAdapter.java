package lib.platform.message.complaint;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.messagecenter.complaint.ComplaintVo;

import java.util.ArrayList;
import java.util.List;

import lib.platform.message.activity.ComplaintItemClickListener;

/** The complaint page's list: one row per complaint kind; a tap goes to itemClickListener. */
public class ComplaintAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final ComplaintDataSource dataSource;
    public final ArrayList<ComplaintVo> items = new ArrayList<>();
    public ComplaintItemClickListener itemClickListener;

    public ComplaintAdapter(Context context, ComplaintDataSource dataSource) {
        this.context = context;
        this.dataSource = dataSource;
    }

    public void setData(List<ComplaintVo> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(dataSource.createItemView(parent)) {
        };
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (itemClickListener != null && position >= 0 && position < items.size()) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        dataSource.bindItemView(holder.itemView, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
