package shared.bullettime.player.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.yk.sixdof.bullet.holder.BulletVerticalHolder;
import com.yk.sixdof.data.VideoBean;

import java.util.List;

import shared.bullettime.player.NativeBridge;

/**
 * Rows of the vertical bullet-time feed. The row at selectedPosition plays its clip through the
 * shared NativeBridge player; the other rows show their cover and play icon.
 */
public class BaseActivity2<T extends VideoBean> extends RecyclerView.Adapter<BulletVerticalHolder> {

    public final Context context;
    public final RecyclerView recyclerView;
    /** Set by reference by the feed view. */
    public List<T> videoList;
    public String screenId;
    public int selectedPosition;
    public PowerQueryCallback powerQueryCallback;

    public BaseActivity2(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return videoList == null ? 0 : videoList.size();
    }

    @Override
    public BulletVerticalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ykl_bullet_time_vertical_item, parent, false);
        return new BulletVerticalHolder(view);
    }

    @Override
    public void onBindViewHolder(BulletVerticalHolder holder, int position) {
        T video = videoList.get(position);
        holder.titleView.setText(video.title);
        holder.playTimeView.setText(video.time);
        holder.tagView.setText(video.tag);
        holder.tagView.setVisibility(TextUtils.isEmpty(video.tag) ? View.GONE : View.VISIBLE);
        holder.playContainerBg.setImageUrl(video.coverUrl);
        boolean selected = position == selectedPosition;
        holder.playIcon.setVisibility(selected ? View.GONE : View.VISIBLE);
        holder.rootView.setSelected(selected);
        if (selected && video.dataType == 0 && !TextUtils.isEmpty(video.videoId)
                && (powerQueryCallback == null || powerQueryCallback.canAutoPlay())) {
            NativeBridge.sharedFrameRef().play(holder.playContainer, video.videoId);
        }
    }

    /** Asked before the selected row starts its clip by itself. */
    public interface PowerQueryCallback {
        default boolean canAutoPlay() {
            return true;
        }
    }
}
