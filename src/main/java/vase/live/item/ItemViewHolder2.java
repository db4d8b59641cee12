/*
 * Holds one item's root view and its image, title and subtitle children.
 */
package vase.live.item;

import android.view.View;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKImageView;

/**
 * 纯粹用来承载View
 */
public class ItemViewHolder2 {

    public final View root;
    public final YKImageView image;
    public final TextView title;
    public final TextView subtitle;

    /**
     * Looks up each child once, when the holder is built. Later code reads the final fields
     * without searching the view tree again.
     */
    public ItemViewHolder2(View root) {
        this.root = root;
        this.image = root.findViewById(R.id.yk_live_item_img);
        this.title = root.findViewById(R.id.yk_live_item_title);
        this.subtitle = root.findViewById(R.id.yk_live_item_subtitle);
    }
}
