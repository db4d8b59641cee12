/*
 * View contract for the theatre video component. It exposes the cover image, bottom bar, mask
 * view, player container, header, actor list and its TheatreActorAdapter. It also declares calls
 * for player visibility, tips, hints, progress, loading, mute state, control state and the title,
 * and redeclares getRecyclerView from the horizontal base view.
 */
package com.alibaba.vase.v2.petals.theatrevideo.contract;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.vase.v2.petals.theatrevideo.adapter.TheatreActorAdapter;
import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$View;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public interface TheatreVideoContract$View<P extends TheatreVideoContract$Presenter> extends HorizontalBaseContract$View<P> {
    TUrlImageView getCoverImage();
    View getBottomBar();
    void setPlayerVisible(boolean visible);
    View getMaskView();
    //播放器容器
    FrameLayout getPlayerContainer();

    void showTip(String tip);

    void setControlsState(boolean control, boolean visibile);

    void showHint(String tip);

    void setProgress(int index);

    void hideLoading();

    void setMute(boolean mute);

    boolean isMuted();

    TheatreActorAdapter getActorAdapter();

    View getHeaderView();

    RecyclerView getActorList();
    @Override
    RecyclerView getRecyclerView();

    void setTitle(String title);
}
