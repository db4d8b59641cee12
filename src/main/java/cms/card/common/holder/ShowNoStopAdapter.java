package cms.card.common.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.newdetail.cms.card.shownostop.mvp.ShowNoStopPresenter;
import com.youku.resource.widget.YKImageView;

import java.util.List;

import app.core.arch.item.ComponentItem;
import app.detail.anim.adapter.DetailBaseAdapter;
import app.detail.nostop.binding.ShowNoStopClickListener;
import detail.common.util.DetailViewUtils;

/**
 * The rows of the non-stop show card: each show's poster ("img") and title, a tap sent through the
 * card's presenter (ShowNoStopClickListener).
 */
public class ShowNoStopAdapter extends DetailBaseAdapter<ShowNoStopAdapter.ShowHolder, ComponentItem> {
    public ShowNoStopPresenter presenter;

    public ShowNoStopAdapter(ShowNoStopPresenter presenter) {
        this.presenter = presenter;
    }

    /** Replaces the rows with these items (null keeps them). */
    public void setDataList(List<ComponentItem> items) {
        if (items != null) {
            setDataList2(items);
        }
    }

    public static class ShowHolder extends RecyclerView.ViewHolder {
        public final YKImageView imageView;
        public final TextView titleView;

        public ShowHolder(View itemView) {
            super(itemView);
            imageView = (YKImageView) itemView.findViewById(R.id.yk_item_img);
            titleView = (TextView) itemView.findViewById(R.id.title_id);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public ShowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.half_card_land_show_item_ly, parent, false));
    }

    @Override
    public void onBindViewHolder(ShowHolder holder, int position) {
        ComponentItem item = dataList.get(position);
        JSONObject data = item == null || item.getProperty() == null ? null : item.getProperty().getData();
        String title = data == null ? null : data.getString("title");
        String image = data == null ? null : data.getString("img");
        if (holder.titleView != null) {
            holder.titleView.setText(title);
            DetailViewUtils.setPrimaryInfoColor(holder.titleView);
        }
        if (holder.imageView != null) {
            holder.imageView.setImageUrl(TextUtils.isEmpty(image) ? null : image);
        }
        holder.itemView.setOnClickListener(new ShowNoStopClickListener(presenter, item));
    }
}
