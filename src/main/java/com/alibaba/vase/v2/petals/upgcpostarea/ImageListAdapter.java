/*
 * Feeds a RecyclerView grid of up to nine rounded post images and opens an image preview when one
 * is tapped. The owning presenter fills pictures, columnCount, rowCount and the size fields, then
 * notifies the adapter, and binding reads those fields to size each cell. A lone picture that is
 * not type 5 is sized by its own aspect ratio instead of a square cell. Each holder keeps the
 * adapter and its bound picture, which the click handler uses to build the preview's image list
 * and start index.
 */
package com.alibaba.vase.v2.petals.upgcpostarea;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import image.loader.ImageLoader;
import image.loader.ImageRequest;
import app.base.nav.uri.NavUri;
import app.card.image.ImageCardMarker;
import app.card.image.PlaceholderDrawableHandler;
import app.log3.ViewUtils;
import app.core.debug.DebugFlags;
import app.core.debug.api.config.DebugConfig;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.arch.v2.pom.feed.property.PictureDTO;
import com.youku.resource.widget.YKImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageViewHolder> implements ImageCardMarker {
    /**
     * Cells per row, used to find each position's row for the bottom margin; the presenter
     * overwrites it with the span count.
     */
    public int columnCount = 3;
    /**
     * Stays 0 until the presenter supplies a width, and while it is 0 updateItemLayout leaves cell
     * sizes untouched.
     */
    public int containerWidth;
    /**
     * Entries past the ninth are never shown, since getItemCount caps at 9.
     */
    public List<PictureDTO> pictures = new ArrayList(9);
    public int itemSize;
    public int rowCount;
    public float rowSpacing;

    public static final class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageCardMarker adapter;
        public PictureDTO picture;
        public YKImageView imageView;

        /**
         * The inflated item root must be a YKImageView, or this cast throws.
         */
        public ImageViewHolder(View view) {
            super(view);
            YKImageView yKImageView = (YKImageView) view;
            this.imageView = yKImageView;
            yKImageView.setCorner(true, true, true, true);
            this.imageView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    ImageViewHolder imageViewHolder = ImageViewHolder.this;
                    ImageCardMarker callback = imageViewHolder.adapter;
                    // Both references are set in onBindViewHolder; a holder bound to a null
                    // picture ignores taps.
                    if (callback != null) {
                        PictureDTO pictureDTO = imageViewHolder.picture;
                        ImageListAdapter imageListAdapter = (ImageListAdapter) callback;
                        if (pictureDTO != null) {
                            try {
                                List<PictureDTO> list = imageListAdapter.pictures;
                                if (list != null && !list.isEmpty()) {
                                    int position = 0;
                                    JSONArray jSONArray = new JSONArray();
                                    // The start index is found by identity, not equals, so if the
                                    // tapped picture is no longer in the list it stays 0; every
                                    // URL goes into the JSON array in list order.
                                    for (int index = 0; index < imageListAdapter.pictures.size(); index++) {
                                        PictureDTO item = imageListAdapter.pictures.get(index);
                                        if (item == pictureDTO) {
                                            position = index;
                                        }
                                        jSONArray.put(item.url);
                                    }
                                    Context context = view.getContext();
                                    Nav nav = new Nav(context);
                                    String imageList = jSONArray.toString();
                                    NavUri.Builder uriBuilder = NavUri.create("");
                                    NavUri navUri = uriBuilder.getUri();
                                    navUri.builder.authority("planet");
                                    navUri.builder.path("image_preview");
                                    // The query carries the URL array as a JSON string, the start
                                    // index, need_modify false, the view's hash code as requestKey
                                    // and mode 5.
                                    navUri.builder.appendQueryParameter("img_list", imageList);
                                    navUri.builder.appendQueryParameter("position", String.valueOf(position));
                                    navUri.builder.appendQueryParameter("need_modify", "false");
                                    navUri.builder.appendQueryParameter("requestKey", String.valueOf(view.hashCode()));
                                    navUri.builder.appendQueryParameter("mode", String.valueOf(5));
                                    nav.i(navUri.toUri());
                                }
                            } catch (Exception e) {
                                // Failures are swallowed in normal builds and rethrown only when
                                // the debug flag is on.
                                if (DebugFlags.debug) {
                                    throw e;
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        List<PictureDTO> list = this.pictures;
        if (list != null) {
            // A null list counts as empty; 12 pictures still show as 9.
            return Math.min(list.size(), 9);
        }
        return 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(ImageViewHolder imageViewHolder, int position) {
        if (position >= getItemCount()) {
            return;
        }
        PictureDTO pictureDTO = this.pictures.get(position);
        updateItemLayout(imageViewHolder, pictureDTO, position);
        // Set before the null check so the click handler sees the current picture, even when it is
        // null.
        imageViewHolder.adapter = this;
        imageViewHolder.picture = pictureDTO;
        if (pictureDTO == null) {
            // INVISIBLE rather than GONE keeps the cell's space in the grid.
            imageViewHolder.imageView.setVisibility(View.INVISIBLE);
            return;
        }
        imageViewHolder.imageView.setVisibility(View.VISIBLE);
        // Clears badges, URL and placeholder left over from a recycled view before the new image
        // loads.
        imageViewHolder.imageView.hideAll();
        imageViewHolder.imageView.setImageUrl(null);
        imageViewHolder.imageView.setPlaceHoldForeground(null);
        // Type 5 pictures get a GIF badge and load through ImageLoader with a
        // PlaceholderDrawableHandler for this holder as listener; all others go through the other
        // loader without it.
        if (pictureDTO.type == 5) {
            imageViewHolder.imageView.setTopRight("GIF", 4);
            ImageRequest request = ImageLoader.getInstance().load(pictureDTO.url);
            request.listener = new PlaceholderDrawableHandler(imageViewHolder);
            request.fetch();
            return;
        }
        app.vip.center.ImageLoader.loadImage(imageViewHolder.imageView, pictureDTO.url, false);
    }

    public final void updateItemLayout(RecyclerView.ViewHolder viewHolder, PictureDTO pictureDTO, int position) {
        // Nothing is resized for a null picture or before a container width is known, so the
        // holder keeps whatever layout params it already had.
        if (pictureDTO != null && this.containerWidth > 0) {
            int itemCount = getItemCount();
            float ratio = 0.5625f;
            // Square itemSize cells apply unless this is the only picture, at position 0, and not
            // type 5.
            if (itemCount != 1 || position != 0 || pictureDTO.type == 5) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) viewHolder.itemView.getLayoutParams();
                marginLayoutParams.height = this.itemSize;
                marginLayoutParams.width = this.itemSize;
                // The margin is 0 only when the row index position / columnCount equals rowCount;
                // otherwise it is rowSpacing truncated to int.
                marginLayoutParams.bottomMargin = (position / this.columnCount == this.rowCount ? 0 : 1) * ((int) this.rowSpacing);
                viewHolder.itemView.setLayoutParams(marginLayoutParams);
                return;
            }
            // a single picture keeps its own aspect ratio
            ViewGroup.MarginLayoutParams singleLayoutParams = (ViewGroup.MarginLayoutParams) viewHolder.itemView.getLayoutParams();
            int pictureWidth = pictureDTO.width;
            if (pictureWidth > 0 && pictureDTO.height > 0) {
                // Unless both dimensions are positive, ratio stays at 0.5625, a 16:9 landscape
                // shape.
                ratio = (pictureDTO.height * 1.0f) / pictureWidth;
            }
            // Portrait pictures get a fixed 315dp height and a narrower width: 1080x1920 gives
            // ratio 1.78, so width is that height divided by 1.78. Others take the container width
            // capped at 480dp, so 800px wide at ratio 0.5 gives 400px high.
            if (ratio > 1.0f) {
                singleLayoutParams.height = ViewUtils.dp2px(DebugConfig.getAppContext(), 315.0f);
                singleLayoutParams.width = (int) (singleLayoutParams.height / ratio);
            } else {
                singleLayoutParams.width = Math.min(this.containerWidth, ViewUtils.dp2px(DebugConfig.getAppContext(), 480.0f));
                singleLayoutParams.height = (int) (singleLayoutParams.width * ratio);
            }
            singleLayoutParams.bottomMargin = 0;
            viewHolder.itemView.setLayoutParams(singleLayoutParams);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vase_feed_upgc_post_item_view, viewGroup, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(ImageViewHolder imageViewHolder, int position, List list) {
        ImageViewHolder holder = imageViewHolder;
        if (position < getItemCount()) {
            // Empty payloads mean a full rebind; any payload, such as the presenter's resize key,
            // only reapplies the cell layout without reloading the image.
            if (list.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                updateItemLayout(holder, this.pictures.get(position), position);
            }
        }
    }
}
