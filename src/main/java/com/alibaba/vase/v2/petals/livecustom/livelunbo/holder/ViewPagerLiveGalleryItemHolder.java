/*
 * Concrete gallery page holder. Its hook creates a GalleryViewHolderLive for the info area, and
 * its constructor then adds a GalleryPlayerHolder over the same item view, so setData binds player
 * fields and playback can start and stop. The player holder exists only after the base
 * constructor, initView included, has finished.
 */
package com.alibaba.vase.v2.petals.livecustom.livelunbo.holder;

import android.view.View;

import vase.live.gallery.holder.BaseGalleryHolder;
import vase.live.gallery.holder.GalleryPlayerHolder;
import vase.live.gallery.holder.GalleryViewHolderLive;

import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class ViewPagerLiveGalleryItemHolder extends ViewPagerLiveBaseViewHolder {
    public ViewPagerLiveGalleryItemHolder(View view, IService iService, AbsPresenter absPresenter) {
        super(view, iService, absPresenter);
        this.mLiveGalleryVideoView = new GalleryPlayerHolder(view);
    }

    @Override
    public BaseGalleryHolder initCellCardVideo() {
        return this.mCellCardVideo == null ? new GalleryViewHolderLive(this.mContext, this.mItemView, this.mService, this.mPresenter) : this.mCellCardVideo;
    }
}
