/*
 * Vertical scroll container for search suggestions; its single child is contentLayout, and it
 * creates a SuggestionPresenterImpl on construction. Every move gesture inside it calls
 * SearchActivity.hideIme when hosted there. Once setOnScrollListener supplies a listener and
 * handler, touches drive scrollState: 2 while dragging, then a runnable checks every 50 ms and
 * reports 3 while the offset changes and 1 once it stops. setVisibility shows the activity's
 * search content when the suggestions are hidden and hides it when they are shown, and posts
 * events to the fragment's event bus.
 */
package com.renvomex.searchsdk.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.common.helpers.MiscUtils;
import common.collection.ListUtils;
import search.detail.SuggestionViewListener;
import search.ui.callbacks.SuggestionPresenter;
import search.ui.callbacks.SuggestionPresenterImpl;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.activity.SearchActivity;
import com.renvomex.searchsdk.new_arch.fragments.NewArchSearchFragment;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;

import java.util.HashMap;

public class SuggestionView extends ScrollView implements SokuSearchView.SuggestionListener {

    public static final int DEFAULT_STATE = 0;
    public OnScrollListener scrollListener;

    /**
     * 1 means the offset held still between two checks, 2 means a finger is moving, and 3 means it
     * is still moving after release.
     */
    public int scrollState = 1;
    public Handler handler;
    public int lastScrollY = 0;
    /**
     * Compares scrollY with the value from the previous check. Example: lastScrollY 0 and scrollY
     * 120 after release give state 3, store 120 and check again 50 ms later; a second 120 gives
     * state 1 and stops.
     */
    public Runnable scrollRunnable = new Runnable() {

        @Override
        public void run() {
            int scrollY = getScrollY();
            if (scrollY == lastScrollY) {
                scrollState = 1;
                if (scrollListener != null) {
                    ((SuggestionPresenterImpl.ScrollCallback) scrollListener).onScrollStateChanged(1);
                }
                handler.removeCallbacks(scrollRunnable);
            } else {
                scrollState = 3;
                if (scrollListener != null) {
                    ((SuggestionPresenterImpl.ScrollCallback) scrollListener).onScrollStateChanged(3);
                }
                lastScrollY = getScrollY();
                handler.postDelayed(scrollRunnable, 50);
            }
        }

    };

    public SuggestionView(Context context) {
        this(context, null);
    }

    public SuggestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(ListUtils.getColor( "ykn_primaryBackground"));
        // The context must be an Activity, or this cast throws.
        activity = (Activity) getContext();

        // An empty click listener makes the view clickable, so taps on its empty area are consumed
        // here.
        setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        suggestionController = new SuggestionPresenterImpl(this);
        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // ScrollView holds only one direct child, so all suggestion rows go into contentLayout.
        addView(contentLayout, layoutParams);
    }

    public LinearLayout contentLayout;

    public SuggestionPresenter suggestionController;

    public Activity activity;

    public OnVisibleChangedListener visibleChangedListener;

    public boolean hasResults() {
        if (suggestionController == null) return false;
        return suggestionController.hideSuggestions();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE){
            if (activity!=null && activity instanceof SearchActivity){
                ((SearchActivity)activity).hideIme();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // handler stays null until setOnScrollListener, so no scroll state is tracked before that.
        if (handler != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    scrollState = 2;
                    ((SuggestionPresenterImpl.ScrollCallback) scrollListener).onScrollStateChanged(2);
                    handler.removeCallbacks(scrollRunnable);
                    break;
                case MotionEvent.ACTION_UP:
                    // The first check runs at once and compares against the last offset seen,
                    // which is not reset on release.
                    handler.post(scrollRunnable);
                    break;
            }
        }

        return super.onTouchEvent(ev);
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
        handler = new Handler(Looper.getMainLooper());
    }

    public void setOnVisibleChangedListener(OnVisibleChangedListener listener) {
        visibleChangedListener = listener;
    }

    /**
     * Content is made INVISIBLE while suggestions are VISIBLE, and VISIBLE otherwise.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        OnVisibleChangedListener listener = visibleChangedListener;
        if (listener != null) {
            boolean visible = visibility == VISIBLE;
            // The listener must be a SuggestionViewListener, since its activity is read.
            SuggestionViewListener suggestionListener = (SuggestionViewListener) listener;
            // the search result content is hidden while suggestions are shown
            View content = suggestionListener.activity.findViewById(R.id.search_content);
            if (content != null) {
                // The state event is posted only when the content's visibility really flips: "0"
                // as suggestions cover visible content, "1" as hidden content comes back.
                if (content.getVisibility() == VISIBLE && visible || content.getVisibility() != VISIBLE && !visible) {
                    Event event = new Event("event_suggestion_state");
                    HashMap<String, String> data = new HashMap<>();
                    data.put("suggestionState", visible ? "0" : "1");
                    event.data = data;
                    if (suggestionListener.activity.fragment instanceof GenericFragment) {
                        ((GenericFragment) suggestionListener.activity.fragment).getPageContext().getEventBus().post(event);
                    }
                }
                content.setVisibility(visible ? INVISIBLE : VISIBLE);
            }
            // Unlike the state event, this visibility event is posted on every call.
            if (suggestionListener.activity.fragment instanceof NewArchSearchFragment) {
                EventBus eventBus = ((NewArchSearchFragment) suggestionListener.activity.fragment).getEventBus();
                if (eventBus != null) {
                    eventBus.post(new Event(visible ? "PHONE_SOKU_SUG_VIS" : "PHONE_SOKU_SUG_GONE"));
                }
            }
        }
    }

    public interface OnScrollListener {

    }

    public interface OnVisibleChangedListener {
    }

}
