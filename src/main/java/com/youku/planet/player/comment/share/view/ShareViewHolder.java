/*
 * Holds one share-target cell's title, image and icon-font views, looked up once from the item
 * layout so a list adapter can fill them without repeated lookups.
 */
package com.youku.planet.player.comment.share.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKIconFontTextView;

public class ShareViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText;
    public ImageView imageView;
    public YKIconFontTextView iconFontText;

    public ShareViewHolder(View itemView) {
        super(itemView);
        this.titleText = (TextView) itemView.findViewById(R.id.item_title);
        this.imageView = (ImageView) itemView.findViewById(R.id.item_img);
        this.iconFontText = (YKIconFontTextView) itemView.findViewById(R.id.share_grideview_item_fonticon);
    }
}
