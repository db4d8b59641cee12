package com.youku.sport.components.sportlunbo.livelunbo.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.resource.widget.YKImageView;

import app.core.arch.item.ComponentItem;
import app.sport.lunbo.video.LiveGalleryVideoView;

/**
 * A page of the sport live banner (layout vase_viewpager_lunbo_item): cover image (gifImg, else
 * img), title (else subtitle) and the video area.
 */
public class ViewPagerLiveGalleryItemHolder extends ViewPagerLiveBaseViewHolder {
    public YKImageView coverImage;
    public TextView titleView;

    public ViewPagerLiveGalleryItemHolder(View itemView) {
        super(itemView);
        coverImage = itemView.findViewById(R.id.yk_item_img);
        titleView = itemView.findViewById(R.id.title);
        coverView = coverImage;
        mLiveGalleryVideoView = (LiveGalleryVideoView) itemView.findViewById(R.id.yk_item_video_container);
    }

    @Override
    public void setData(ComponentItem item) {
        super.setData(item);
        BasicItemValue value = DebugModule.getBasicItemValue(item);
        if (value == null) {
            return;
        }
        if (coverImage != null) {
            coverImage.setImageUrl(!TextUtils.isEmpty(value.gifImg) ? value.gifImg : value.img);
        }
        if (titleView != null) {
            titleView.setText(!TextUtils.isEmpty(value.title) ? value.title : value.subtitle);
        }
        if (mLiveGalleryVideoView != null) {
            mLiveGalleryVideoView.updateData(item);
        }
    }
}
