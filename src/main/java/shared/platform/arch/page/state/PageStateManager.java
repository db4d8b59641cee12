package shared.platform.arch.page.state;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.page.callback.PageCallbackBase;

import com.youku.arch.page.state.State;
import com.youku.arch.page.state.StateView;

/**
 * Shows the view of the page's current state (content, loading, failure ...) in a StateView and
 * follows the page loader's callbacks to switch between them.
 */
public class PageStateManager extends PageCallbackBase {
    /** When true, the page's own view lives inside getContainerView(). */
    public boolean customLayout;
    /** When false the manager is turned off: it shows no state (loading, failure, no data) views. */
    public boolean enabled = true;
    public final StateConfig stateConfig = new StateConfig();
    private final StateView stateView;
    /** The page's root view, set by the page. */
    public ViewGroup rootView;
    /** Told of each change of state, including a failure while data stays shown. */
    public StateListener stateListener;
    /** Whether the state view is in the page's layout; a page attaching anew clears it. */
    public boolean pageAttached;

    public interface StateListener {
        void onStateChanged(State prevState, State nowState, String bubbleInfo);
    }

    public static class StateConfig {
        public StateViewListener listener;
    }

    public PageStateManager(Context context) {
        this.stateView = new StateView(context, null);
    }

    public ViewGroup getContainerView() {
        return stateView;
    }

    public State getState() {
        return stateView.state;
    }

    /**
     * Shows the given state, with view as its view when not null.
     */
    public void showState(State state, View view) {
        if (!enabled) {
            return;
        }
        // the container takes the view only when it is the page's layout (customLayout); else the
        // page shows its view itself
        if (view != null && customLayout) {
            stateView.setStateView(state, view);
        }
        State prevState = getState();
        stateView.configListener = stateConfig.listener;
        stateView.showState(state);
        if (stateListener != null && prevState != state) {
            stateListener.onStateChanged(prevState, state, null);
        }
    }

    public void setState(State state, View view) {
        showState(state, view);
    }

    /** Sets the view shown for the state, without showing it now. */
    public void setStateView(State state, View view) {
        stateView.setStateView(state, view);
    }

    @Override
    public void onAllPageLoaded() {
    }

    @Override
    public void onFailure(String message) {
        showState(State.FAILED, null);
    }

    @Override
    public void onFailureWithData(String message) {
        State prevState = getState();
        showState(State.SUCCESS, null);
        if (stateListener != null) {
            stateListener.onStateChanged(prevState, State.FAILED_WITH_DATA, message);
        }
    }

    @Override
    public void onLoadNextFailure(String message) {
    }

    @Override
    public void onLoading() {
        showState(State.LOADING, null);
    }

    @Override
    public void onNextPageLoading() {
    }

    @Override
    public void onNoData() {
        showState(State.NO_DATA, null);
    }

    @Override
    public void onNoNetwork() {
        showState(State.NO_NETWORK, null);
    }

    @Override
    public void onSuccess() {
        showState(State.SUCCESS, null);
    }
}
