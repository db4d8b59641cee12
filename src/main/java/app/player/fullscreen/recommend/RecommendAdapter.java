/*
 * Binds a page of recommended items to cover, title and duration views in a RecyclerView. All
 * holders share one static cover height. A posted CoverHeightTask applies it, and the adapter uses
 * it to size the rounded-corner image processing. Tapping a row passes that row's item to the
 * DataBinder set on the adapter.
 */
package app.player.fullscreen.recommend;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.PageList;
import app.fullscreen.presenter.DataBinder;
import app.log3.DimenUtils;

import com.hihonor.youku.video.R;
import com.taobao.phenix.compat.effects.RoundedCornersBitmapProcessor;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class RecommendAdapter extends RecyclerView.Adapter {
    public PageList model;
    public DataBinder listener;

    @Override
    public int getItemCount() {
        // A null model, null items or an empty list all count as zero rows.
        return isEmpty() ? 0 : model.items.size();
    }

    public final boolean isEmpty() {
        return model == null || model.items == null || model.items.isEmpty();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecommendViewHolder2 holder2 = (RecommendViewHolder2) holder;
        // A position past the end, or an empty model, gives a null item, and the holder keeps its
        // previous content.
        PageList.PageItem item = isEmpty() || position >= model.items.size() ? null : (PageList.PageItem) model.items.get(position);
        if (holder2 != null && item != null) {
            holder2.item = item;
            // The width is derived for a 16:9 cover. Example: a screen height of 1080 gives
            // coverHeight 237 (1080 × 0.22 = 237.6, truncated), so the width is 237 × 16 / 9 =
            // 421.
            int width = (int) (RecommendViewHolder2.coverHeight * 16.0f / 9);
            holder2.cover.setImageUrl(item.label, new PhenixOptions()
                    .bitmapProcessors(new RoundedCornersBitmapProcessor(width, RecommendViewHolder2.coverHeight, holder2.cover.getResources().getDimensionPixelSize(R.dimen.player_12px), 0)));
            holder2.title.setText(item.description);
            if (!TextUtils.isEmpty(item.extraInfo)) {
                holder2.duration.setText(item.extraInfo);
                holder2.duration.setVisibility(View.VISIBLE);
            } else {
                holder2.duration.setText("");
                holder2.duration.setVisibility(View.GONE);
            }
            // The binder is copied onto the holder at bind time; the holder's click handler reads
            // it when the row is tapped.
            holder2.listener = listener;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendViewHolder2(View.inflate(parent.getContext(), R.layout.plugin_full_screen_rec_video_holder_layout, null));
    }

    public static class RecommendViewHolder2 extends RecyclerView.ViewHolder {
        /**
         * Computed once when the class loads, from the screen height at that time, and shared by
         * every holder.
         */
        public static int coverHeight = (int) (DimenUtils.getScreenHeight() * 0.22f);

        public TUrlImageView cover;
        public TextView duration;
        public TextView title;
        public DataBinder listener;
        public PageList.PageItem item;

        public RecommendViewHolder2(View itemView) {
            super(itemView);
            cover = (TUrlImageView) itemView.findViewById(R.id.rec_video_cover);
            duration = (TextView) itemView.findViewById(R.id.rec_video_duration);
            title = (TextView) itemView.findViewById(R.id.rec_video_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.bindData(item);
                    }
                }
            });
            // The height is applied in a posted task, not here, so it is set after the constructor
            // has returned.
            cover.post(new CoverHeightTask(this));
        }
    }
}
