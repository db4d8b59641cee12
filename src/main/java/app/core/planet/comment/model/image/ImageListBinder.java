package app.core.planet.comment.model.image;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.planet.postcard.vo.subvo.PicResVO;
import com.youku.planet.v2.CommentItemValue;

import java.util.ArrayList;
import java.util.List;

import app.core.display.util.CornerUtils;

/**
 * Shows a comment's pictures (content.imgs) in a horizontal list of square thumbnails: one picture
 * takes two thirds of the width, more take a third each (at most 3 unless showAll). The list is
 * hidden when the comment has no picture.
 */
public class ImageListBinder {
    public static final int MAX_COLLAPSED = 3;
    /** The gap (dp) between two pictures of a comment's picture grid. */
    public static final int BASE_SPACING = 3;

    /**
     * Shows a comment's pictures (getImages) as a grid of three columns, a single picture in its
     * own ratio, in a CardImagesAdapterForNewCard: a tap opens the picture preview, a long press
     * offers to collect it as an emoji, and listener hears of the taps. The list is hidden when
     * the comment has no picture.
     *
     * @param width the width (px) the list may use
     */
    public static void bind(CommentItemValue item, Context context, RecyclerView list, int width,
                            app.core.flags.card.event.listener.ContentItemView listener,
                            androidx.fragment.app.Fragment fragment) {
        if (list == null) {
            return;
        }
        if (!CommentItemValue.hasImages(item)) {
            list.setVisibility(View.GONE);
            return;
        }
        list.setVisibility(View.VISIBLE);
        com.youku.planet.postcard.adapter.CardImagesAdapterForNewCard adapter =
                new com.youku.planet.postcard.adapter.CardImagesAdapterForNewCard(context, item,
                        new app.core.planet.post.image.ImageSizeConfig(), fragment, width);
        adapter.listener = listener;
        adapter.setData(item);
        int columns = adapter.getItemCount() == 1 ? 1 : 3;
        RecyclerView.LayoutManager manager = list.getLayoutManager();
        if (!(manager instanceof androidx.recyclerview.widget.GridLayoutManager)
                || ((androidx.recyclerview.widget.GridLayoutManager) manager).getSpanCount() != columns) {
            list.setLayoutManager(new androidx.recyclerview.widget.GridLayoutManager(context, columns));
        }
        list.setAdapter(adapter);
    }

    /**
     * @param width         the width the list may use, in px
     * @param clickListener gets the clicked thumbnail (its tag is the picture's index); may be null
     * @param longClickListener gets long clicks of a thumbnail; may be null
     */
    public static void bindImages(CommentItemValue item, Context context, RecyclerView list, int width,
                                  View.OnClickListener clickListener, View.OnLongClickListener longClickListener,
                                  boolean showAll) {
        if (list == null) {
            return;
        }
        List<PicResVO> imgs = item == null || item.content == null ? null : item.content.imgs;
        if (imgs == null || imgs.isEmpty()) {
            list.setVisibility(View.GONE);
            return;
        }
        List<String> urls = new ArrayList<>();
        for (PicResVO pic : imgs) {
            if (pic == null || pic.mIsPlaceHolder) {
                continue;
            }
            String url = !TextUtils.isEmpty(pic.mPicUrl) ? pic.mPicUrl : pic.getImageUrl();
            if (!TextUtils.isEmpty(url)) {
                urls.add(url);
            }
            if (!showAll && urls.size() >= MAX_COLLAPSED) {
                break;
            }
        }
        if (urls.isEmpty()) {
            list.setVisibility(View.GONE);
            return;
        }
        list.setVisibility(View.VISIBLE);
        if (list.getLayoutManager() == null) {
            list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        }
        int spacing = CornerUtils.toPixels(3);
        int size = urls.size() == 1 ? width * 2 / 3 : (width - 2 * spacing) / 3;
        list.setAdapter(new Adapter(urls, Math.max(size, 1), clickListener, longClickListener));
    }

    public static class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<String> urls;
        public final int size;
        public final View.OnClickListener clickListener;
        public final View.OnLongClickListener longClickListener;

        public Adapter(List<String> urls, int size, View.OnClickListener clickListener,
                       View.OnLongClickListener longClickListener) {
            this.urls = urls;
            this.size = size;
            this.clickListener = clickListener;
            this.longClickListener = longClickListener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TUrlImageView image = new TUrlImageView(parent.getContext());
            image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            image.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TUrlImageView image = (TUrlImageView) holder.itemView;
            image.setImageUrl(urls.get(position));
            image.setTag(position);
            image.setOnClickListener(clickListener);
            image.setOnLongClickListener(longClickListener);
        }

        @Override
        public int getItemCount() {
            return urls.size();
        }
    }
}
