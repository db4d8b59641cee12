/*
 * Declares what the presenter needs from an item view. It exposes the clickable subviews that the
 * presenter compares against when handling taps, and setters for text, mark, uploader, cover, mute
 * and playing state, plus a reset step run while binding.
 */
package com.alibaba.vase.v2.petals.verticalshortlistitem;

import android.view.View;

import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.IContract$View;

public interface VerticalShortListItemContract$View<P extends VerticalShortListItemContract$Presenter> extends IContract$View<P> {
    View getContentView();

    View getMoreView();

    View getUploaderView();

    View getVolumeView();

    void setMoreVisible(boolean visible);

    void setMuted(boolean muted);

    void setPlaying(boolean playing);

    void resetView();

    void setSummary(String summary);

    void setTitle(String title);

    void setMark(Mark mark);

    void setUploader(UploaderDTO uploaderDTO);

    /**
     * The presenter calls this with the checked flag and its cover listener each time that flag
     * changes.
     */
    void updateCover(boolean checked, String imageUrl, View.OnClickListener onClickListener);

    void setImageUrl(String imageUrl);

    void onPlayStart();

    void setOnClickListener(View.OnClickListener onClickListener);

    View getImageView();
}
