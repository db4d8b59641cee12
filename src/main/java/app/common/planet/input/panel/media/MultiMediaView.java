package app.common.planet.input.panel.media;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.planet.input.InputConfig;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.planet.input.plugin.multimediapanel.ImageVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The row of pictures and gifs picked for the comment: a horizontal list of thumbnails; tapping
 * one takes it out. imageList is the list the input sends ("img"/"gif"); selectedImages is the
 * same list, which the media panels add to.
 */
public class MultiMediaView extends FrameLayout {
    public final List<ImageVo> imageList = new ArrayList<>();
    public final List<ImageVo> selectedImages = imageList;
    public InputConfig config;
    public Map<String, Object> chatEditData;
    public final RecyclerView recyclerView;

    public MultiMediaView(Context context) {
        super(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new MediaAdapter());
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows images (the list is copied in) and keeps the input's data map to update on removal. */
    public void setData(List<ImageVo> images, Map<String, Object> data) {
        if (images != imageList) {
            imageList.clear();
            if (images != null) {
                imageList.addAll(images);
            }
        }
        chatEditData = data;
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /** Takes the item at position out of the list. */
    public void remove(int position) {
        if (position < 0 || position >= imageList.size()) {
            return;
        }
        imageList.remove(position);
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyItemRemoved(position);
        }
    }

    public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int size = (int) (72 * parent.getResources().getDisplayMetrics().density);
            TUrlImageView image = new TUrlImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
            params.rightMargin = size / 9;
            image.setLayoutParams(params);
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            ((TUrlImageView) holder.itemView).setImageUrl(imageList.get(position).url);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    remove(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return imageList.size();
        }
    }
}
