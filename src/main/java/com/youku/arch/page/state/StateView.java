/*
 * Switches a frame layout between one child view per page state, showing only the current state's
 * view. Each state's entry holds either a layout id, inflated the first time that state is shown,
 * or a view supplied directly; the first XML child becomes the SUCCESS view. showState attaches or
 * inflates the new view, calls the optional configListener, then hides the previous state's view.
 */
package com.youku.arch.page.state;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.login.page.state.listener.NativeBridge;

import java.util.HashMap;

public class StateView extends FrameLayout {

    public State state = State.SUCCESS;
    /**
     * A layout id of -1, as the constructor sets for every state, means the state shows only a
     * view given through setStateView.
     */
    public final HashMap<State, StateEntry> stateViews = new HashMap();
    public NativeBridge configListener;

    public static class StateEntry {
        public int layoutId;
        public View view;
    }

    public StateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setLayoutId(State.FAILED, -1);
        this.setLayoutId(State.SUCCESS, -1);
        this.setLayoutId(State.LOADING, -1);
        this.setLayoutId(State.NO_DATA, -1);
        this.setLayoutId(State.ONLY_WIFI, -1);
        this.setLayoutId(State.NO_COPYRIGHT, -1);
        this.setLayoutId(State.NO_NETWORK, -1);
        this.showState(this.state);
    }

    public void setStateView(State state, View view) {
        StateView.StateEntry entry = this.stateViews.get(state);
        if (entry == null) {
            entry = new StateView.StateEntry();
            this.stateViews.put(state, entry);
        }

        if (entry.view != view) {
            if (entry.view != null && entry.view.getParent() == this) {
                this.removeView(entry.view);
            }

            // Detaching from another parent first lets showState later call addView without
            // Android's exception for a view that already has a parent.
            if (view != null && view.getParent() != null && view.getParent() != this) {
                ((ViewGroup)view.getParent()).removeView(view);
            }

            entry.view = view;
        }

        // The view is not attached here; showState adds it when its state is shown, but its
        // visibility already follows the current state.
        if (view != null) {
            view.setVisibility(this.state == state ? VISIBLE : GONE);
        }
    }

    /**
     * Keeps any view already in the entry, so a new id is inflated only while the entry has no
     * view.
     */
    public void setLayoutId(State state, int layoutId) {
        StateView.StateEntry entry = this.stateViews.get(state);
        if (entry == null) {
            entry = new StateView.StateEntry();
        }

        entry.layoutId = layoutId;
        this.stateViews.put(state, entry);
    }

    public void showState(State state) {
        State oldState = this.state;
        this.state = state;
        StateEntry curEntry = this.stateViews.get(state);
        if (curEntry != null) {
            View curView = curEntry.view;
            if (curView == null) {
                int layoutId = curEntry.layoutId;
                // Ids of zero or below, such as -1, inflate nothing and leave the view null.
                if (layoutId > 0) {
                    curView = LayoutInflater.from(this.getContext()).inflate(layoutId, this, false);
                }

                if (curView != null) {
                    this.addView(curView);
                }

                curEntry.view = curView;
            } else {
                // A view set directly (no layout id) is attached here if it is not a child yet
                if (curEntry.layoutId <= 0 && this.indexOfChild(curView) < 0) {
                    this.addView(curView);
                }

                curView.setVisibility(VISIBLE);
            }
            // The listener is called even when the state has neither view nor layout, so it can
            // receive a null view.
            if (this.configListener != null) {
                this.configListener.onConfigStateView(curView, state);
            }
        }

        StateView.StateEntry oldEntry = this.stateViews.get(oldState);
        // Showing the same state again yields the same entry, so nothing is hidden; a state
        // without an entry leaves the old view visible.
        if (oldEntry != null && curEntry != null && oldEntry != curEntry) {
            View oldView = oldEntry.view;
            View curView = curEntry.view;
            if (oldView != null && oldView != curView) {
                oldView.setVisibility(GONE);
            }
        }

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The child is already attached and the default state is SUCCESS, so it stays visible and
        // is not added twice.
        final View childView = this.getChildAt(0);
        if (childView != null) {
            this.setStateView(State.SUCCESS, childView);
        }
    }
}
