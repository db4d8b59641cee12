/*
 * Base view for a guide card that holds the video and play-info containers from the item layout
 * and finds the RecyclerView hosting the card.
 */
package com.alibaba.vase.v2.petals.child.guide;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;

public class BaseGuideView<P extends BaseGuidePresenter> extends AbsView<P> {
    public ViewGroup playInfoContainer;
    public FrameLayout videoContainer;
    public RecyclerView recyclerView;

    public BaseGuideView(View view) {
        super(view);
        videoContainer = (FrameLayout) view.findViewById(R.id.fl_video);
        playInfoContainer = (ViewGroup) view.findViewById(R.id.fl_play_info);
    }

    /**
     * Walks up from renderView to the nearest RecyclerView ancestor and caches it. When none is
     * found it returns null and caches nothing, so the next call walks the parents again.
     */
    public RecyclerView getRecyclerView() {
        if (recyclerView != null) {
            return recyclerView;
        }
        ViewParent parent = renderView.getParent();
        while (parent != null) {
            if (parent instanceof RecyclerView) {
                recyclerView = (RecyclerView) parent;
                return recyclerView;
            }
            parent = parent.getParent();
        }
        return null;
    }
}
