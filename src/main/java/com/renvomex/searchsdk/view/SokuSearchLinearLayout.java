/*
 * Handles taps in a strip to the right of a stored x position on the search result view and
 * forwards them to that view's edit click listener. onTouchEvent does this work only when an
 * InterceptTouchListener is set. It reads the result view's stored location, its visibility flags
 * and its pressed flag through that listener. A press counts only if ACTION_DOWN and ACTION_UP
 * both fall in the strip, and the click fires only when the view's context is a
 * NewArchSearchResultActivity.
 */
package com.renvomex.searchsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import app.dimen.SearchLog;
import search.ui.callbacks.SearchResultLayoutListener;

import com.renvomex.searchsdk.new_arch.activities.NewArchSearchResultActivity;

public class SokuSearchLinearLayout extends LinearLayout {
    /**
     * Any listener set here must be a SearchResultLayoutListener. onTouchEvent casts it, and any
     * other type throws ClassCastException.
     */
    public InterceptTouchListener interceptTouchListener;

    public SokuSearchLinearLayout(Context context) {
        super(context);
    }

    public SokuSearchLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SokuSearchLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public InterceptTouchListener getInterceptTouchListener() {
        return interceptTouchListener;
    }

    public void setInterceptTouchListener(InterceptTouchListener interceptTouchListener) {
        this.interceptTouchListener = interceptTouchListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Interception is not changed, so children see events first, and this view gets them only
        // if no child takes them.
        return super.onInterceptTouchEvent(ev);
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        InterceptTouchListener listener = this.interceptTouchListener;
        if (listener != null) {
            // The cast gives access to the result view, whose fields hold all the shared touch
            // state.
            SearchResultLayoutListener layoutListener = (SearchResultLayoutListener) listener;
            SokuSearchResultView resultView = layoutListener.resultView;
            // location only guards for null. The x test itself reads tempLocation from the result
            // view again.
            int[] location = resultView.tempLocation;
            boolean bool = false;
            // 触摸点位于目标区域右侧时，由本布局处理点击
            if (location != null && resultView.editAreaWrapper.getVisibility() == VISIBLE
                    && layoutListener.resultView.clearArea.getVisibility() == VISIBLE
                    && ev.getX() > layoutListener.resultView.tempLocation[0]) {
                // ACTION_DOWN marks a press in the strip, so that a later ACTION_UP can tell it
                // began there.
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    layoutListener.resultView.isTouchAreaPressed = true;
                } else if (MotionEvent.ACTION_UP == ev.getAction()) {
                    SokuSearchResultView currentView = layoutListener.resultView;
                    // The click fires only if the press began in the strip and a listener exists.
                    // The pressed flag is cleared after every ACTION_UP.
                    if (currentView.isTouchAreaPressed && currentView.editClickListener != null) {
                        SearchLog.log("editlayout ontouch call");
                        if (layoutListener.resultView.getContext() instanceof NewArchSearchResultActivity) {
                            layoutListener.resultView.editClickListener.onClick();
                        }
                    }
                    layoutListener.resultView.isTouchAreaPressed = false;
                } else if (MotionEvent.ACTION_CANCEL == ev.getAction()) {
                    layoutListener.resultView.isTouchAreaPressed = false;
                }
                // Every event in the strip is consumed, including moves, so the parent does not
                // handle it too.
                bool = true;
            }
            if(bool){
                return true;
            }
        }
        // Touches outside the strip, or with no listener set, get the default LinearLayout
        // handling.
        return super.onTouchEvent(ev);
    }
    /**
     * Declares no methods. It only serves as a type for the listener field.
     */
    public static interface InterceptTouchListener {
    }
}
