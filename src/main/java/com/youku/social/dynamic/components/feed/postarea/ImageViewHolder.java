package com.youku.social.dynamic.components.feed.postarea;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.pom.feed.property.ActivityData;
import com.youku.arch.v2.pom.feed.property.PictureDTO;
import com.youku.arch.v2.pom.feed.property.ReforgeImageDTO;
import com.youku.resource.widget.YKImageView;
import com.youku.uikit.utils.ActionEvent;
import com.youku.uikit.utils.ActionListener;

import feed.postimage.PostImageAdapter;

/**
 * One cell of the post's picture grid. The adapter fills its fields when it binds; a long press on
 * the picture is reported to the adapter as "ImageViewHolder：on_long_click" with the picture, a
 * click on the "same style" button opens the picture's play-same-style route, and a click on the
 * activity button opens the activity's action.
 */
public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    public static final String ACTION_LONG_CLICK = "ImageViewHolder\uff1aon_long_click";

    public final YKImageView imageView;
    public final ActionListener actionListener;
    public PostImageAdapter adapter;
    public int imageWidth;
    public int imageHeight;
    /** The "+N" text of the last visible cell, or null. */
    public String countText;
    public TextView countView;
    public PictureDTO pictureDto;
    public ReforgeImageDTO reforgeImage;
    public ActivityData activityData;
    public View sameStyleView;
    public TUrlImageView sameStyleIcon;
    public View activityView;
    public View activityBtn;

    public ImageViewHolder(View itemView, ActionListener actionListener) {
        super(itemView);
        this.actionListener = actionListener;
        this.imageView = itemView.findViewById(R.id.post_image);
        if (actionListener instanceof PostImageAdapter) {
            this.adapter = (PostImageAdapter) actionListener;
        }
        if (imageView != null) {
            imageView.setOnLongClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        String url = null;
        if (view != null && view == sameStyleView) {
            ReforgeImageDTO reforge = reforgeImage;
            if (reforge != null && reforge.clientParams != null) {
                url = reforge.clientParams.playSameStyleRoute;
            }
        } else if (view != null && view == activityBtn) {
            ActivityData data = activityData;
            if (data != null && data.action != null) {
                url = data.action.getValue();
            }
        }
        if (!TextUtils.isEmpty(url)) {
            new Nav(view.getContext()).k(url);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (actionListener == null || pictureDto == null) {
            return false;
        }
        actionListener.onAction(ActionEvent.obtainEmptyEvent(ACTION_LONG_CLICK).withData(pictureDto));
        return true;
    }
}
