package app.core.detail.fullscreen.recommend;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.detail.dto.DetailBaseItemValue;
import com.youku.newdetail.fullscreenplugin.videorecommend.data.ZoneInfo;

import java.util.List;

/**
 * The list of the play-end recommendations: zone headers and videos, by title, between a blank
 * row at each end (so the first and last entries can scroll to the middle).
 */
public class PlayEndRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_BLANK = 0;
    private static final int TYPE_ZONE = 1;
    private static final int TYPE_VIDEO = 2;

    /** The side that shows the list. */
    public interface VideoRecommendPresenter {
    }

    public final Context context;
    public VideoRecommendPresenter videoRecommendPresenter;
    public List<Object> dataList;

    public PlayEndRecommendAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = dataList.get(position);
        return item instanceof ZoneInfo ? TYPE_ZONE : item instanceof DetailBaseItemValue ? TYPE_VIDEO : TYPE_BLANK;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        int height = viewType == TYPE_BLANK ? parent.getHeight() / 2 : ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setTextColor(viewType == TYPE_ZONE ? Color.LTGRAY : Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, viewType == TYPE_ZONE ? 12 : 14);
        view.setMaxLines(2);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = dataList.get(position);
        TextView view = (TextView) holder.itemView;
        if (item instanceof ZoneInfo) {
            view.setText(((ZoneInfo) item).title);
        } else if (item instanceof DetailBaseItemValue) {
            view.setText(((DetailBaseItemValue) item).getVideoTitle());
        } else {
            view.setText(null);
        }
    }
}
