/*
 * A ConstraintLayout that passes its own size and visibility changes on to registered listeners
 * and can be told to claim touch events. The listener lists are created on the first add and
 * reject duplicates. onSizeChanged and onVisibilityChanged notify them from a snapshot. Detaching
 * from the window empties both lists, so anything that must keep listening has to register again
 * after the view is reattached. setTouchHoldEnabled sets a flag that onTouchEvent ORs into its
 * result.
 */
package com.youku.newdetail.cms.card.simplecollection.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.modules.detail.view.widget.size.OnSizeChangeListener;
import app.main.detail.page.widget.touch.TouchHoldController;
import app.core.detail.ui.widget.listener.VisibilityChangedListener;

import com.youku.newdetail.ui.view.protocol.IViewSize;

import java.io.Serializable;
import java.util.ArrayList;

public class SimpleCollectionLayout extends ConstraintLayout implements IViewSize, Serializable, TouchHoldController {
    /**
     * Null until the first addOnSizeChangeListener call; notifySizeChange and
     * removeOnSizeChangeListener treat null as having no listeners.
     */
    private ArrayList<OnSizeChangeListener> mOnSizeChangeListenerList;
    private ArrayList<VisibilityChangedListener> mOnVisibilityChangedListenerList;
    /**
     * When true, onTouchEvent reports every event as handled.
     */
    private boolean mTouchHoldEnabled = false;

    public SimpleCollectionLayout(Context context) {
        this(context, null);
    }

    public SimpleCollectionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleCollectionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void notifySizeChange(int width, int height) {
        if (mOnSizeChangeListenerList == null) {
            return;
        }
        // iterate over a copy so listeners may unregister themselves while being notified
        ArrayList<OnSizeChangeListener> onSizeChangeListenerList = (ArrayList) mOnSizeChangeListenerList.clone();
        // len is read from the snapshot, so a listener added during this loop is first called on
        // the next change.
        int len = onSizeChangeListenerList.size();
        for (int i = 0; i < len; i++) {
            onSizeChangeListenerList.get(i).onSizeChanged(width, height);
        }
    }

    private void notifyVisibilityChanged(int visibility) {
        if (mOnVisibilityChangedListenerList == null) {
            return;
        }
        // Uses the same snapshot approach as for size listeners, so a listener may remove itself
        // from inside onVisibilityChanged.
        ArrayList<VisibilityChangedListener> onVisibilityChangedListenerList = (ArrayList) mOnVisibilityChangedListenerList.clone();
        int len = onVisibilityChangedListenerList.size();
        for (int i = 0; i < len; i++) {
            onVisibilityChangedListenerList.get(i).onVisibilityChanged(visibility);
        }
    }

    @Override public void addOnSizeChangeListener(OnSizeChangeListener listener) {
        if (mOnSizeChangeListenerList == null) {
            mOnSizeChangeListenerList = new ArrayList<>(3);
        }
        // contains uses equals, so registering the same listener twice leaves one entry, and that
        // listener is notified once per change.
        if (!mOnSizeChangeListenerList.contains(listener)) {
            mOnSizeChangeListenerList.add(listener);
        }
    }

    public void addOnVisibilityChangedListener(VisibilityChangedListener listener) {
        if (mOnVisibilityChangedListenerList == null) {
            mOnVisibilityChangedListenerList = new ArrayList<>(3);
        }
        if (!mOnVisibilityChangedListenerList.contains(listener)) {
            mOnVisibilityChangedListenerList.add(listener);
        }
    }

    /**
     * The lists are cleared rather than set to null, so later add calls reuse them. Listeners
     * registered before detach are not called after reattach.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mOnSizeChangeListenerList != null) {
            mOnSizeChangeListenerList.clear();
        }
        if (mOnVisibilityChangedListenerList != null) {
            mOnVisibilityChangedListenerList.clear();
        }
    }

    /**
     * Calls super first, then forwards only the new width and height; the old values are not
     * passed on.
     */
    @Override public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        notifySizeChange(w, h);
    }

    /**
     * super runs first, so normal press and click handling still happens. If super returns false
     * but the hold flag is set, returning true still claims ACTION_DOWN, which keeps the rest of
     * the gesture coming to this view instead of its parents.
     */
    @Override public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event) || mTouchHoldEnabled;
    }

    /**
     * Android calls this for visibility changes of this view or any ancestor, and changedView is
     * not checked, so listeners hear about both and receive only the visibility value.
     */
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        notifyVisibilityChanged(visibility);
    }

    @Override public void removeOnSizeChangeListener(OnSizeChangeListener listener) {
        if (mOnSizeChangeListenerList == null) {
            return;
        }
        // Duplicates are never added, so removing the first match removes the listener entirely; a
        // listener that was never added is ignored.
        mOnSizeChangeListenerList.remove(listener);
    }

    public void removeOnVisibilityChangedListener(VisibilityChangedListener listener) {
        if (mOnVisibilityChangedListenerList == null) {
            return;
        }
        mOnVisibilityChangedListenerList.remove(listener);
    }

    @Override public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }

    @Override
    public void setTouchHoldEnabled(boolean enabled) {
        mTouchHoldEnabled = enabled;
    }
}
