package app.live.widget.dago.room.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.live.dago.widgetlib.view.usercard.UserCardVideo;

import java.util.List;

/**
 * The video grid of a live-room user card. Adapter position 0 is the header view (when one is
 * set), spanning the whole row; item i of {@link #items} is at position i + 1 then.
 */
public class VideoCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_VIDEO = 1;

    public interface Listener {
    }

    public final Context context;
    public final List<UserCardVideo> items;
    public View headerView;
    public Listener listener;

    public VideoCardAdapter(Context context, List<UserCardVideo> items) {
        this.context = context;
        this.items = items;
    }

    public int headerCount() {
        return headerView != null ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? TYPE_HEADER : TYPE_VIDEO;
    }

    @Override
    public int getItemCount() {
        return headerCount() + (items != null ? items.size() : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setFullSpan(true);
            if (headerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            headerView.setLayoutParams(params);
            return new HeaderHolder(headerView);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dago_pgc_user_card_video_item, parent, false);
        return new VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoHolder) {
            UserCardVideo video = items.get(position - headerCount());
            VideoHolder videoHolder = (VideoHolder) holder;
            videoHolder.coverImage.setImageUrl(video != null ? video.img : null);
            videoHolder.titleText.setText(video != null ? video.title : null);
        }
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    public static class VideoHolder extends RecyclerView.ViewHolder {
        public final TUrlImageView coverImage;
        public final TextView titleText;

        public VideoHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_user_card_video_cover);
            titleText = itemView.findViewById(R.id.tv_user_card_video_title);
        }
    }
}
