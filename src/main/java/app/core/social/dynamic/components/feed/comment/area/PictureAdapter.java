package app.core.social.dynamic.components.feed.comment.area;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.pom.feed.property.PictureDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture grid of a feed comment: one square image per picture, itemWidth x itemHeight px
 * with itemSpacing px between them. Several pictures use the multi-item size, one picture the
 * single-item size (both from the screen width: a third of it, two thirds for a single one).
 * displayMode 1 crops the pictures to fill their cell, other modes fit them in.
 */
public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.PictureHolder> {
    public final Context context;
    public final List<PictureDTO> pictureList = new ArrayList<>();
    public int spanCount = 1;
    public float itemSpacing;
    public int multiItemSize;
    public int singleItemSize;
    public int itemWidth;
    public int itemHeight;
    public int displayMode;

    public PictureAdapter(Context context) {
        this.context = context;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.multiItemSize = screenWidth / 3;
        this.singleItemSize = screenWidth * 2 / 3;
    }

    public static class PictureHolder extends RecyclerView.ViewHolder {
        public final TUrlImageView imageView;

        public PictureHolder(TUrlImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }

    @NonNull
    @Override
    public PictureHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TUrlImageView imageView = new TUrlImageView(parent.getContext());
        return new PictureHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull PictureHolder holder, int position) {
        PictureDTO picture = pictureList.get(position);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(itemWidth > 0 ? itemWidth : ViewGroup.LayoutParams.MATCH_PARENT,
                itemHeight > 0 ? itemHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
        int spacing = (int) itemSpacing;
        params.setMargins(0, 0, spacing, spacing);
        holder.imageView.setLayoutParams(params);
        holder.imageView.setScaleType(displayMode == 1 ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        holder.imageView.setImageUrl(picture != null ? picture.url : null);
    }

    @Override
    public int getItemCount() {
        return pictureList.size();
    }
}
