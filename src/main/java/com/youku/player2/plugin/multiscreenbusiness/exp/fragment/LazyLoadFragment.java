/*
 * Holds back a wrapped content fragment until this host has both a view and a visible hint.
 * onViewCreated and setUserVisibleHint each set one of the two flags, and whichever comes second
 * calls attachContentFragment, which commits one replace into the container per view lifetime.
 * With lazyLoadEnabled false the content is attached as soon as the view exists. contentFragment
 * must be assigned before the view is created.
 */
package com.youku.player2.plugin.multiscreenbusiness.exp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.log3.ViewUtils;

import com.hihonor.youku.video.R;

import androidx.fragment.app.FragmentTransaction;

public class LazyLoadFragment extends Fragment {

    /**
     * Set once the replace transaction is committed; it keeps later visibility hints from
     * attaching contentFragment a second time within the same view.
     */
    public boolean childAttached = false;

    public Fragment contentFragment;

    public boolean visibleHint = false;

    public boolean viewCreated = false;

    public boolean lazyLoadEnabled = true;

    public boolean hasLeftPadding;

    public boolean hasTopPadding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Dropping the saved child fragment state before super.onCreate keeps it from being
        // restored, so child content only ever comes from attachContentFragment.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lazy_load_exp, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewCreated = true;

        View layout = view.findViewById(R.id.layout_lazy_load_exp);
        // The padding flags must be set before the view is created. Left padding is 30dp when
        // hasLeftPadding is set, while top (18dp) and right (30dp) both follow hasTopPadding.
        layout.setPadding((hasLeftPadding ? ViewUtils.dpToPx(getContext(), 30.0F) : 0),
                (hasTopPadding ? ViewUtils.dpToPx(getContext(), 18.0F) : 0),
                (hasTopPadding ? ViewUtils.dpToPx(getContext(), 30.0F) : 0),
                0);

        if (lazyLoadEnabled) {
            if (viewCreated && visibleHint) {
                attachContentFragment();
            }
        } else {
            attachContentFragment();
        }
    }

    public final void attachContentFragment() {
        if (!childAttached) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.layout_lazy_load_exp,
                    contentFragment, null);
            // commitAllowingStateLoss lets the attach go through even after the host state has
            // been saved.
            transaction.commitAllowingStateLoss();
            if (lazyLoadEnabled) {
                // Under lazy loading this only runs while the host is visible, so the child is
                // marked visible at once.
                contentFragment.setUserVisibleHint(true);
            }
            childAttached = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (lazyLoadEnabled) {
            visibleHint = isVisibleToUser;
            if (visibleHint && viewCreated && isVisibleToUser) {
                attachContentFragment();
            }
        }
        // Hints reach the content fragment whether or not lazy loading is on, but only once it has
        // been added.
        if (contentFragment != null && contentFragment.isAdded()) {
            contentFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    /**
     * Clearing all three flags makes a recreated view wait for visibility again and then attach
     * the content anew.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        visibleHint = false;
        viewCreated = false;
        childAttached = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        visibleHint = false;
    }
}
