/*
 * Shows an empty-state layout. After the view is created it finds the empty view and passes it to
 * DebugModule.showView, and it passes it again each time the fragment is told it is visible to the
 * user.
 */
package com.youku.player2.plugin.multiscreenbusiness.exp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;

public class ExpEmptyFragment extends Fragment {

    /**
     * Null until onViewCreated runs, so a visible hint that arrives before the view exists hands
     * null to showView.
     */
    public View emptyView;

    public static final int DEFAULT_FLAG = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exp_empty, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyView = view.findViewById(R.id.layout_empty_view_exp);
        DebugModule.showView(emptyView);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            DebugModule.showView(emptyView);
        }
    }
}
