package app.swipe.consumer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.swipe.PageLoadingState;
import app.swipe.listener.DrawerSwipeListenerBase;

import com.youku.phone.pgcadornmentclub.widget.drawer.YKSwipeWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * A drawer that slides a page's view in from one edge of a swipe wrapper (YKSwipeWrapper.addConsumer)
 * and out again by a drag towards that edge. progress runs from 0 (closed) to 1 (open); a drag
 * released past threshold settles open, otherwise closed. While the page loads a loading
 * indicator shows over it (hideLoading).
 */
public class SwipeDrawer implements PageLoadingState {
    public static final int EDGE_LEFT = 1;
    public static final int EDGE_RIGHT = 2;
    public static final int EDGE_TOP = 4;
    public static final int EDGE_BOTTOM = 8;
    public static final long ANIMATION_DURATION = 250L;

    /** Gives the view the drawer shows. */
    public interface ContentHolder {
        View getContentView();
    }

    public YKSwipeWrapper wrapper;
    public ContentHolder contentHolder;
    public View contentView;
    public ProgressBar loadingView;
    public final List<DrawerSwipeListenerBase> listeners = new ArrayList<>();
    public int edge = EDGE_BOTTOM;
    public int directions = EDGE_BOTTOM;
    /** The edge of the swipe going on; 0 while none. */
    public int state;
    public float progress;
    public float threshold = 0.5f;
    public int backgroundColor;

    private ValueAnimator animator;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private float startProgress;
    private boolean dragging;

    /** The drawer comes from edge and shows the container. */
    public void attachTo(int edge, final ViewGroup container) {
        this.edge = edge;
        this.contentHolder = new ContentHolder() {
            @Override
            public View getContentView() {
                return container;
            }
        };
    }

    public void addSwipeListener(DrawerSwipeListenerBase listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    @Override
    public void setDirections(int directions) {
        this.directions = directions;
    }

    @Override
    public void setEdge(int edge) {
        this.edge = edge;
    }

    @Override
    public void hideLoading() {
        if (loadingView != null && loadingView.getParent() instanceof ViewGroup) {
            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
        }
        loadingView = null;
    }

    /** Called by the wrapper when the drawer is added to it: the drawer shows. */
    public void onAttachedToWrapper(YKSwipeWrapper wrapper) {
        this.wrapper = wrapper;
        onVisibilityChanged(true);
    }

    /** Called by the wrapper when the drawer is taken out of it: its view goes too. */
    public void onDetachedFromWrapper(YKSwipeWrapper wrapper) {
        cancelAnimation();
        detachContent();
        this.wrapper = null;
    }

    /** The drawer shows (true) or hides: a shown drawer puts its content in and slides it in. */
    public void onVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            attachContent(contentHolder == null ? null : contentHolder.getContentView());
            initSwipe();
            animateIn();
        } else {
            animateTo(true, 0f);
        }
    }

    /** Puts the content into the wrapper (at the drawer's edge), with the loading indicator over it. */
    public void attachContent(View content) {
        if (wrapper == null || content == null) {
            return;
        }
        if (contentView != content || content.getParent() != wrapper) {
            detachContent();
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    content.getLayoutParams() != null ? content.getLayoutParams().width : ViewGroup.LayoutParams.MATCH_PARENT,
                    content.getLayoutParams() != null ? content.getLayoutParams().height : ViewGroup.LayoutParams.WRAP_CONTENT,
                    gravityOf(edge));
            wrapper.addView(content, params);
            contentView = content;
        }
        if (backgroundColor != 0) {
            content.setBackgroundColor(backgroundColor);
        }
        if (loadingView == null && content instanceof ViewGroup) {
            loadingView = new ProgressBar(content.getContext());
            ((ViewGroup) content).addView(loadingView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    /** Starts closed, with no swipe going on. */
    public void initSwipe() {
        cancelAnimation();
        state = 0;
        dragging = false;
        setProgress(0f);
    }

    public void animateIn() {
        animateTo(true, 1f);
    }

    /** Closes the drawer (its view leaves the wrapper once closed). */
    public void dismiss(boolean smooth) {
        animateTo(smooth, 0f);
    }

    /** Moves to target progress, animated when smooth; reaching 1 tells onOpened, 0 onClosed. */
    public void animateTo(boolean smooth, final float target) {
        cancelAnimation();
        if (!smooth || contentView == null) {
            setProgress(target);
            onSettled(target);
            return;
        }
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgress((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    onSettled(target);
                }
            }
        });
        animator.start();
    }

    /** Called when the content moved; l, t, r, b are its bounds in the wrapper. */
    public void onLayoutChanged(int left, int top, int right, int bottom) {
        if (wrapper != null) {
            wrapper.invalidate();
        }
    }

    /** A swipe of the drawer began (state: its edge). */
    public void onSwipeStarted(int state, boolean fromTouch, float pointerX, float pointerY) {
        this.state = state;
        for (DrawerSwipeListenerBase listener : new ArrayList<>(listeners)) {
            listener.onDragStart(wrapper, this, edge);
        }
    }

    /** The swipe was let go with the pointer's velocity (px/s): past threshold it settles open, else closed. */
    public void onSwipeReleased(float pointerX, float pointerY) {
        animateTo(true, progress > threshold ? 1f : 0f);
    }

    /** Whether a swipe may start here: the drawer shows and its edge's direction is allowed. */
    public boolean canStartSwipe(int pointerId, float pointerX, float pointerY, float deltaX, float deltaY) {
        return contentView != null && progress > 0f && (directions & edge) != 0;
    }

    /** The wrapper's touches: a drag towards the drawer's edge on its content is taken over. */
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (contentView == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                int slop = ViewConfiguration.get(contentView.getContext()).getScaledTouchSlop();
                if (!dragging && isTowardsEdge(dx, dy) && Math.max(Math.abs(dx), Math.abs(dy)) > slop
                        && isOnContent(downX, downY)
                        && canStartSwipe(event.getPointerId(0), event.getX(), event.getY(), dx, dy)) {
                    startDrag(event);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return false;
        }
        if (velocityTracker != null) {
            velocityTracker.addMovement(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int size = contentSize();
                if (size > 0) {
                    float moved = (edge == EDGE_BOTTOM || edge == EDGE_TOP) ? event.getY() - downY : event.getX() - downX;
                    if (edge == EDGE_TOP || edge == EDGE_LEFT) {
                        moved = -moved;
                    }
                    setProgress(Math.max(0f, Math.min(1f, startProgress - moved / size)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float vx = 0f;
                float vy = 0f;
                if (velocityTracker != null) {
                    velocityTracker.computeCurrentVelocity(1000);
                    vx = velocityTracker.getXVelocity();
                    vy = velocityTracker.getYVelocity();
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                dragging = false;
                for (DrawerSwipeListenerBase listener : new ArrayList<>(listeners)) {
                    listener.onReleased(wrapper, this, edge, progress > threshold, progress);
                }
                onSwipeReleased(vx, vy);
                state = 0;
                return true;
            default:
                return true;
        }
    }

    private void startDrag(MotionEvent event) {
        cancelAnimation();
        dragging = true;
        startProgress = progress;
        downX = event.getX();
        downY = event.getY();
        velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        onSwipeStarted(edge, true, event.getX(), event.getY());
    }

    private void setProgress(float value) {
        progress = value;
        View content = contentView;
        if (content == null) {
            return;
        }
        int size = contentSize();
        float hidden = (1f - value) * size;
        content.setTranslationX(edge == EDGE_RIGHT ? hidden : edge == EDGE_LEFT ? -hidden : 0f);
        content.setTranslationY(edge == EDGE_BOTTOM ? hidden : edge == EDGE_TOP ? -hidden : 0f);
        int left = (int) (content.getLeft() + content.getTranslationX());
        int top = (int) (content.getTop() + content.getTranslationY());
        onLayoutChanged(left, top, left + content.getWidth(), top + content.getHeight());
        for (DrawerSwipeListenerBase listener : new ArrayList<>(listeners)) {
            listener.onProgressChanged(wrapper, this, edge, (int) (value * size), value);
        }
    }

    private void onSettled(float target) {
        if (target >= 1f) {
            for (DrawerSwipeListenerBase listener : new ArrayList<>(listeners)) {
                listener.onOpened(wrapper, this, edge);
            }
        } else if (target <= 0f) {
            detachContent();
            for (DrawerSwipeListenerBase listener : new ArrayList<>(listeners)) {
                listener.onClosed(wrapper, this, edge);
            }
        }
    }

    private void detachContent() {
        hideLoading();
        View content = contentView;
        contentView = null;
        if (content != null && content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private int contentSize() {
        View content = contentView;
        if (content == null) {
            return 0;
        }
        int size = (edge == EDGE_BOTTOM || edge == EDGE_TOP) ? content.getHeight() : content.getWidth();
        if (size <= 0 && wrapper != null) {
            size = (edge == EDGE_BOTTOM || edge == EDGE_TOP) ? wrapper.getHeight() : wrapper.getWidth();
        }
        return size;
    }

    private boolean isTowardsEdge(float dx, float dy) {
        switch (edge) {
            case EDGE_BOTTOM:
                return dy > 0 && Math.abs(dy) > Math.abs(dx);
            case EDGE_TOP:
                return dy < 0 && Math.abs(dy) > Math.abs(dx);
            case EDGE_RIGHT:
                return dx > 0 && Math.abs(dx) > Math.abs(dy);
            case EDGE_LEFT:
                return dx < 0 && Math.abs(dx) > Math.abs(dy);
            default:
                return false;
        }
    }

    private boolean isOnContent(float x, float y) {
        View content = contentView;
        if (content == null) {
            return false;
        }
        float left = content.getLeft() + content.getTranslationX();
        float top = content.getTop() + content.getTranslationY();
        return x >= left && x < left + content.getWidth() && y >= top && y < top + content.getHeight();
    }

    private static int gravityOf(int edge) {
        switch (edge) {
            case EDGE_TOP:
                return Gravity.TOP;
            case EDGE_LEFT:
                return Gravity.LEFT;
            case EDGE_RIGHT:
                return Gravity.RIGHT;
            default:
                return Gravity.BOTTOM;
        }
    }
}
