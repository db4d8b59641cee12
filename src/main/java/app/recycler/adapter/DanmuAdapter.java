package app.recycler.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.vase.thrid.petals.live.watchtogether.bean.DanmuBean;

import java.util.List;

/**
 * Rows of a watch-together chat list: one line of text per entry, "name: content".
 */
public class DanmuAdapter extends RecyclerView.Adapter<DanmuAdapter.DanmuHolder> {

    public final Context context;
    public final List<DanmuBean> items;

    public DanmuAdapter(Context context, List<DanmuBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public DanmuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        text.setSingleLine(true);
        text.setEllipsize(TextUtils.TruncateAt.END);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new DanmuHolder(text);
    }

    @Override
    public void onBindViewHolder(DanmuHolder holder, int position) {
        DanmuBean bean = items.get(position);
        String content = bean.content == null ? "" : bean.content;
        holder.text.setText(TextUtils.isEmpty(bean.nickName) ? content : bean.nickName + ": " + content);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class DanmuHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public DanmuHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
