/*
 * Operations a track rank item presenter calls on its view. The view exposes the card and
 * follow-button views so clicks can be dispatched, clears recycled state with reuse, then fills in
 * the image, mark, rank, texts and follow state.
 */
package com.alibaba.vase.v2.petals.trackrank;

import android.view.View;

import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.IContract$View;

public interface TrackRankItemContract$View<P extends TrackRankItemContract$Presenter> extends IContract$View<P> {
    View getClickView();

    View getTrackButton();

    void loadImage(String imageUrl);

    void reuse();

    void setMarkView(Mark mark);

    void setOnClickListener(View.OnClickListener listener);

    void setRank(int rank);

    void setSubtitle(String subtitle);

    void setSummaryAndType(String summary, String summaryType);

    void setTitle(String title);

    void setTrackInfo(FavorDTO favorDTO);
}
