/*
 * Wraps a subclass's content view in a StateView so the fragment can switch between the content
 * and state screens such as loading, failed and no-network. onCreateView builds the StateView and
 * registers the content as its SUCCESS view. onViewCreated then applies the subclass's initial
 * state without animation, and later showState calls switch with animation. Failed and no-network
 * message views get a click listener that leads to onRetry.
 */
package com.youku.planet.player.common.uiframework;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.youku.video.R;
import com.youku.player.ui.widget.Loading;

public abstract class StateViewFragment extends BaseFragment implements StateView.OnConfigStateViewListener{
    public StateView stateView;

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract StateView.State getInitialState();

    public abstract void onRetry();

    /**
     * Only a click on the view with id loadingview_failed calls onRetry; clicks on other views are
     * ignored.
     */
    public View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.loadingview_failed) {
                onRetry();
            }
        }
    };


    @Override
    public void onConfigStateView(View stateMessageView, StateView.State state) {
        if (state == StateView.State.FAILED || state == StateView.State.NO_NETWORK) {
            stateMessageView.setOnClickListener(retryListener);
        }
    }

    /**
     * Re-shows the current view only while the state is LOADING, passing that state's ordinal; in
     * other states it does nothing.
     */
    @Override
    public void onRetryLoading() {
        if (stateView.getCurrentState() == StateView.State.LOADING) {
           stateView.showView(stateView.getStateView(stateView.currentState),true,stateView.currentState.ordinal());
        }
    }

    /** Loads the page again from the start: the page shows its loading state first. */
    public void reload() {
        showState(StateView.State.LOADING);
    }

    /**
     * Does nothing until onCreateView has created stateView.
     */
    public void showState(StateView.State state) {
        if(stateView!=null){
            stateView.setState(state, true);
        }
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        stateView = new StateView(inflater.getContext(), null);
        // The content is inflated with stateView as its container, so its layout params resolve
        // against it; the listener is registered before any state is shown.
        View content = createContentView(inflater, stateView, savedInstanceState);
        stateView.setOnConfigStateViewListener(this);
        stateView.setStateView(StateView.State.SUCCESS, content);
        return stateView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes false, so the first state appears without the animated path that showState uses.
        stateView.setState(getInitialState(),false);
    }

    @Override
    public void onDestroyView() {
        // Stops the animation only when the loading screen is showing and its loading_view child
        // is a Loading widget.
        if (stateView != null) {
            View stateShowingView = stateView.getStateView(stateView.currentState);
            if (stateView.currentState == StateView.State.LOADING && stateShowingView != null) {
                View loadingView = stateShowingView.findViewById(R.id.loading_view);
                if (loadingView instanceof Loading) {
                    ((Loading) loadingView).stopAnimation();
                }
            }
        }
        super.onDestroyView();
    }
}
