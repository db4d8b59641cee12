/*
 * A RecyclerView that maps vertical finger drags to hide, load-more and end callbacks, as
 * ScrollListView does, but tracks drag position only while hideListener is set. It also forwards
 * each move event and horizontal scroll delta to a RecyclerMoveListener, and reports idle to a
 * RecyclerIdleListener. The constructor installs WrappedLinearLayoutManager and the scrollListener
 * field. touchInterceptor, as an item touch listener, stops an enclosing RecyclerView from
 * intercepting while the gesture's direction is undecided or horizontal, and lets it intercept
 * again for vertical moves.
 */
package com.renvomex.searchsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import arch.render.WrappedLinearLayoutManager;

import com.taobao.uikit.feature.view.TRecyclerView;

public class ScrollRecyclerView extends TRecyclerView {
    public RecyclerScrollCallback hideListener;
    public RecyclerMoveListener moveScrollListener;
    public RecyclerIdleListener idleListener;
    public int touchMoveY;
    public int touchDownY;
    public boolean loadingMore = false;
    public int touchSlop;
    public boolean interceptingHorizontal;

    public float touchDownX = 0f;
    public float touchDownRawY = 0f;

    private boolean isDraggedUp() {
        return touchMoveY - touchDownY >= touchSlop;
    }

    public final boolean isDraggedDown() {
        return touchDownY - touchMoveY >= touchSlop;
    }

    public ScrollRecyclerView(Context context) {
        this(context, null);
    }

    /**
     * Returns the largest visible adapter position, or 0 when there is no layout manager or an
     * unhandled type. For a staggered grid it takes the largest span value: spans reporting [14,
     * 17, 15] give 17.
     */
    private int getLastVisiblePosition() {
        int position = 0;
        RecyclerView.LayoutManager lm = getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        } else if (lm instanceof GridLayoutManager) {
            position = ((GridLayoutManager) lm).findLastVisibleItemPosition();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager slm = (StaggeredGridLayoutManager) lm;
            int[] lastPositions = new int[slm.getSpanCount()];
            slm.findLastVisibleItemPositions(lastPositions);
            position = lastPositions[0];
            for (int i : lastPositions) {
                if (i > position)
                    position = i;
            }
        }
        return position;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = (int) ev.getRawY();
                touchMoveY = touchDownY;
                break;
            case MotionEvent.ACTION_MOVE:
                // touchMoveY updates only while hideListener is set; otherwise touchMoveY stays at
                // the down position, so direction checks see no drag. Here loadingMore serves as
                // the once-per-gesture flag for onDragStart.
                if (hideListener != null) {
                    touchMoveY = (int) ev.getRawY();
                    if (!loadingMore && isDraggedDown()) {
                        // 向下拉 触发操作， 同一个拉的过程只触发一次
                        loadingMore = true;
                        hideListener.onDragStart();
                    }
                }

                // Fires on every move event, whether or not a hideListener is set.
                RecyclerMoveListener l = this.moveScrollListener;
                if (l != null) {
                    l.onMove();
                }

                break;

            case MotionEvent.ACTION_UP:
                if (hideListener != null) {
                    // 向上拉
                    if (isDraggedUp()) {
                        hideListener.onHideChanged(false);
                    } else if (isDraggedDown()) {
                        // 向下拉
                        hideListener.onHideChanged(true);
                    }
                }
                // Clears the once-per-gesture guard for the next drag.
                loadingMore = false;
                break;
        }
        // Exceptions from the superclass dispatch are swallowed, and the event is reported as not
        // consumed.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    public ScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        LayoutManager layoutManager = getLayoutManager();
        // Replaces any layout manager the superclass constructor applied from attributes.
        setLayoutManager(new WrappedLinearLayoutManager(context));
        // Field initializers run after super() and before this line, so scrollListener is already
        // non-null here.
        addOnScrollListener(scrollListener);
    }

    /**
     * Walks up the parent chain and returns the nearest RecyclerView ancestor, or null at the
     * root.
     */
    public final RecyclerView findRecyclerParent(ViewParent parent) {
        if (parent == null) {
            return null;
        }
        return parent instanceof RecyclerView
            ? (RecyclerView) parent
            : findRecyclerParent(parent.getParent());
    }

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            RecyclerMoveListener l = ScrollRecyclerView.this.moveScrollListener;
            if (l != null) {
                // Only the horizontal delta is forwarded; dy is not passed on.
                l.onScroll(dx);
            }

            // onScrolled fires on every scroll frame, so onHideChanged can repeat the same value.
            if (hideListener != null) {
                // 向上拉
                if (isDraggedUp()) {
                    hideListener.onHideChanged(false);
                } else if (isDraggedDown()) {
                    // 向下拉
                    hideListener.onHideChanged(true);
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    if (hideListener != null) {
                        // 向上拉 触发操作
                        if (isDraggedUp()) {
                            hideListener.onHideChanged(false);
                        } else if (isDraggedDown()) {
                            // 向下拉 触发操作
                            hideListener.onHideChanged(true);
                        }
                    }
                    break;
                case RecyclerView.SCROLL_STATE_IDLE:
                    RecyclerIdleListener il = ScrollRecyclerView.this.idleListener;
                    if (il != null) {
                        il.onScrollIdle();
                    }
                    if (hideListener != null) {
                        // Load-more and end checks run only when the last gesture moved the finger
                        // up past the slop and an adapter is set.
                        int position = getLastVisiblePosition();
                        Adapter adapter = recyclerView.getAdapter();
                        if (adapter != null) {
                            if (isDraggedDown()) {
                                checkLoadMore();
                                if (position == adapter.getItemCount() - 1) {
                                    if (hideListener != null) {
                                        hideListener.onReachEnd();
                                    }
                                }
                            }
                        }
                    }
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    break;
            }
        }
    };

    public RecyclerView.OnItemTouchListener touchInterceptor = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The horizontal latch and start point reset at each new gesture.
                    interceptingHorizontal = false;
                    touchDownRawY = e.getRawY();
                    touchDownX = e.getRawX();
                    break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_CANCEL:
                    if (interceptingHorizontal) {
                        return false;
                    }
                    float rawY = e.getRawY();
                    float deltaX = Math.abs(e.getRawX() - touchDownX);
                    float deltaY = Math.abs(rawY - touchDownRawY);
                    // Within the slop on both axes the direction is undecided, so the parent is
                    // kept from intercepting.
                    if (deltaX < touchSlop && deltaY < touchSlop) {
                        RecyclerView parentRecycler = findRecyclerParent(getParent());
                        if (parentRecycler != null) {
                            parentRecycler.requestDisallowInterceptTouchEvent(true);
                        }
                        return false;
                    }
                    // Once horizontal, the choice is latched for the rest of the gesture, and
                    // later moves return at the interceptingHorizontal check.
                    if (deltaX > touchSlop && deltaX > deltaY) {
                        // 横向滑动，阻止外层列表拦截
                        RecyclerView parentRecycler = findRecyclerParent(getParent());
                        if (parentRecycler != null) {
                            interceptingHorizontal = true;
                            parentRecycler.requestDisallowInterceptTouchEvent(true);
                        }
                        return false;
                    }
                    // Mostly vertical movement past the slop lets the parent intercept again.
                    RecyclerView parentRecycler = findRecyclerParent(getParent());
                    if (parentRecycler != null) {
                        parentRecycler.requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    interceptingHorizontal = false;
                    break;
            }
            // This listener never claims the gesture itself; it only changes whether the parent
            // may intercept.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    };

    public final void checkLoadMore() {
        if (hideListener != null) {
            int count = getAdapter() != null ? getAdapter().getItemCount() : 0;
            // Threshold is 10 from the end above 20 items, otherwise the count, then minus 3. 50
            // items give 37 and 15 give 12. With 0 items it is -3, so position 0 still triggers
            // onLoadMore.
            int tgt = count > 20 ? count - 10 : count;
            int position = getLastVisiblePosition();
            tgt = tgt - 3;
            if (position >= tgt) {
                hideListener.onLoadMore();
            }
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置列表隐藏监听
     */
    public void setOnScrollHideListener(RecyclerScrollCallback l) {
        this.hideListener = l;
    }

    /**
     * Overloads RecyclerView's own setOnScrollListener by parameter type. It only stores the move
     * listener and leaves the internal scrollListener in place.
     */
    public void setOnScrollListener(RecyclerMoveListener l) {
        this.moveScrollListener = l;
    }


    public void setOnScrollIdleListener(RecyclerIdleListener l) {
        this.idleListener = l;
    }

    public interface RecyclerScrollCallback {

        void onHideChanged(boolean isHide);

        void onLoadMore();

        // 已经滚动到底部
        void onReachEnd();

        void onDragStart();
    }

    /**
     * onMove comes from each ACTION_MOVE, and onScroll from each onScrolled with the horizontal
     * delta.
     */
    public interface RecyclerMoveListener {
        void onMove();

        void onScroll(int dx);
    }

    public interface RecyclerIdleListener {

        void onScrollIdle();

    }

}
