package com.youku.planet.player.common.uiframework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.player.ui.widget.Loading;

import java.util.EnumMap;

/**
 * Shows one view per page state and only the current one: the content (SUCCESS, set by the
 * page), a loading animation, or a message for failure, no network and no data. A missing state
 * view is made on first use; the failure views carry the id loadingview_failed so a page can
 * retry from a tap, the loading view the id loading_view.
 */
public class StateView extends FrameLayout {

    public enum State {
        SUCCESS,
        LOADING,
        FAILED,
        NO_NETWORK,
        NO_DATA
    }

    /** Told when a state's view is shown, and when LOADING is asked for again while loading. */
    public interface OnConfigStateViewListener {
        default void onConfigStateView(View stateView, State state) {
            onStateViewChanged(stateView, state);
        }

        /** The same call, under the name some pages implement. */
        default void onStateViewChanged(View stateView, State state) {
        }

        default void onRetryLoading() {
        }
    }

    public State currentState = State.SUCCESS;
    public final EnumMap<State, View> stateViews = new EnumMap<>(State.class);
    public OnConfigStateViewListener configListener;

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnConfigStateViewListener(OnConfigStateViewListener listener) {
        this.configListener = listener;
    }

    public State getCurrentState() {
        return currentState;
    }

    /** Uses view for the state; it is visible only while that state is current. */
    public void setStateView(State state, View view) {
        View old = stateViews.put(state, view);
        if (old != null && old != view) {
            removeView(old);
        }
        if (view != null) {
            if (view.getParent() == null) {
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            view.setVisibility(state == currentState ? VISIBLE : GONE);
        }
    }

    /** The view of the state, made on first use for the non-content states. */
    public View getStateView(State state) {
        View view = stateViews.get(state);
        if (view == null && state != State.SUCCESS) {
            view = createStateView(state);
            setStateView(state, view);
        }
        return view;
    }

    private View createStateView(State state) {
        Context context = getContext();
        if (state == State.LOADING) {
            FrameLayout holder = new FrameLayout(context);
            Loading loading = new Loading(context);
            loading.setId(R.id.loading_view);
            holder.addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return holder;
        }
        TextView message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        if (state == State.NO_DATA) {
            message.setText(R.string.no_data_tips);
        } else {
            message.setId(R.id.loadingview_failed);
            message.setText(state == State.NO_NETWORK ? R.string.tips_no_network : R.string.svf_data_load_failed);
        }
        return message;
    }

    public void setState(State state) {
        setState(state, false);
    }

    /** Shows the state's view (fading it in when animate); LOADING again while loading is a retry. */
    public void setState(State state, boolean animate) {
        if (state == currentState && state == State.LOADING && stateViews.get(state) != null) {
            if (configListener != null) {
                configListener.onRetryLoading();
            }
            return;
        }
        currentState = state;
        showView(getStateView(state), animate, state.ordinal());
    }

    /** Shows view as the only visible state view and tells the listener which state it is. */
    public void showView(View view, boolean animate, int stateOrdinal) {
        for (View other : stateViews.values()) {
            if (other != null && other != view) {
                other.setVisibility(GONE);
                Loading loading = other.findViewById(R.id.loading_view) instanceof Loading
                        ? (Loading) other.findViewById(R.id.loading_view) : null;
                if (loading != null) {
                    loading.stopAnimation();
                }
            }
        }
        if (view == null) {
            return;
        }
        view.setVisibility(VISIBLE);
        if (animate) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(200).start();
        }
        View loading = view.findViewById(R.id.loading_view);
        if (loading instanceof Loading) {
            ((Loading) loading).startAnimation();
        }
        if (configListener != null) {
            configListener.onConfigStateView(view, State.values()[stateOrdinal]);
        }
    }
}
