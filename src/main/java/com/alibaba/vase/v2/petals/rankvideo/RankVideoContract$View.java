/*
 * Declares the operations a ranked video card view offers its presenter. These are setters for
 * title, summary, rank, image, marks, reason, favor and reservation state. The view also returns
 * its cover, mask, top and bottom views, plus a frame layout that serves as the video container.
 * Hooks to start playback, report progress, scale, reset, clear and update the views let the
 * presenter drive the card through its states.
 */
package com.alibaba.vase.v2.petals.rankvideo;

import android.view.View;
import android.widget.FrameLayout;

import app.feed.util.Marker;

import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.v2.view.IContract$View;

public interface RankVideoContract$View<P extends RankVideoContract$Presenter> extends IContract$View<P> {
    void clearViews();

    View getBottomView();

    View getCoverView();

    View getMaskView();

    View getTopView();

    FrameLayout getVideoContainer();

    boolean isShowing();

    void onPlayStart();

    void resetState();

    void setCornerMark(Marker marker);

    void setDesc(String str);

    void setFavor(boolean z, boolean z2, FavorDTO favorDTO);

    void setFavorVisible(boolean z);

    void setImage(String str);

    void setMark(Mark mark);

    void setOnClickListener(View.OnClickListener onClickListener);

    void setPlayProgress(int i2, int i3);

    void setRank(int i2);

    void setReason(Reason reason);

    void setReserveStatus(boolean z, String str);

    void setReserved(boolean z);

    void setScaleState(boolean z, float f2);

    void setSummaryText(String str);

    void setSummaryType(String str);

    void setTag(String str);

    void setTitle(String str);

    void setTitleAndSubtitle(String str, String str2);

    void updateViews();
}
