package com.youku.player2.view.slidinguppanel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A layout whose last child is a panel that slides up from the bottom. Collapsed, only
 * {@link #getPanelHeight()} pixels of the panel show; expanded, the whole panel does. The other
 * children fill the layout behind it, dimmed by a fade while the panel is expanded; a tap on the
 * fade goes to the fade click listener.
 */
public class SlidingUpPanelLayout extends ViewGroup {
    public enum PanelState {
        EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING
    }

    /** Listener of the panel (obfuscated names kept from its callers). */
    public interface c_2 {
        /** The user released the panel, which now settles at targetState. */
        void a(PanelState targetState);

        /** The user tapped the collapsed panel. */
        void b();

        /** The panel's state changed from previousState to newState. */
        void c(View panel, PanelState previousState, PanelState newState);

        /** The panel slid; offset is 0 when collapsed and 1 when expanded. */
        void d(View panel, float offset);
    }

    public static final int DEFAULT_PANEL_HEIGHT_DP = 68;
    public static final int DEFAULT_FADE_COLOR = 0x99000000;

    public final List<c_2> panelSlideListeners = new ArrayList<>();
    public final ViewDragHelper dragHelper;
    public final Paint fadePaint = new Paint();
    public PanelState panelState = PanelState.COLLAPSED;
    public PanelState lastNotDraggingState = PanelState.COLLAPSED;
    public int panelHeight;
    public int fadeColor = DEFAULT_FADE_COLOR;
    /** 0 when collapsed, 1 when expanded. */
    public float slideOffset;
    /** Whether the fade is drawn behind the panel (set by {@link #j}). */
    public boolean fadeShown;
    public View.OnClickListener fadeOnClickListener;
    public boolean firstLayout = true;
    public float downX;
    public float downY;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        panelHeight = (int) (DEFAULT_PANEL_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        setWillNotDraw(false);
        dragHelper = ViewDragHelper.create(this, 0.5f, new DragCallback());
    }

    public View getSlideableView() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    public int getPanelHeight() {
        return panelHeight;
    }

    public void setPanelHeight(int panelHeight) {
        this.panelHeight = panelHeight;
        requestLayout();
    }

    public void setFadeOnClickListener(View.OnClickListener listener) {
        fadeOnClickListener = listener;
    }

    public PanelState getPanelState() {
        return panelState;
    }

    /**
     * Moves the panel to state, animated once laid out. DRAGGING cannot be set.
     */
    public void setPanelState(PanelState state) {
        if (state == null || state == PanelState.DRAGGING || state == panelState) {
            return;
        }
        View panel = getSlideableView();
        if (firstLayout || panel == null) {
            setPanelStateInternal(state);
            requestLayout();
            return;
        }
        float target = state == PanelState.EXPANDED ? 1f : state == PanelState.ANCHORED ? 0.5f : 0f;
        int top = computePanelTop(target);
        if (state == PanelState.HIDDEN) {
            top = getMeasuredHeight();
        }
        if (dragHelper.smoothSlideViewTo(panel, panel.getLeft(), top)) {
            pendingState = state;
            postInvalidateOnAnimation();
        } else {
            setPanelStateInternal(state);
        }
    }

    public PanelState pendingState;

    /**
     * Shows the fade for an expanded (or anchored) panel and hides it for the other states.
     */
    public void j(PanelState state) {
        fadeShown = state == PanelState.EXPANDED || state == PanelState.ANCHORED;
        invalidate();
    }

    public void setPanelStateInternal(PanelState state) {
        if (panelState == state) {
            return;
        }
        PanelState previous = panelState;
        panelState = state;
        if (state != PanelState.DRAGGING) {
            lastNotDraggingState = state;
        }
        synchronized (panelSlideListeners) {
            for (c_2 listener : new ArrayList<>(panelSlideListeners)) {
                listener.c(this, previous, state);
            }
        }
    }

    public int computePanelTop(float offset) {
        View panel = getSlideableView();
        int height = panel == null ? 0 : panel.getMeasuredHeight();
        int collapsedTop = getMeasuredHeight() - getPaddingBottom() - panelHeight;
        return (int) (collapsedTop - offset * (height - panelHeight));
    }

    public float computeSlideOffset(int top) {
        View panel = getSlideableView();
        int range = panel == null ? 0 : panel.getMeasuredHeight() - panelHeight;
        if (range <= 0) {
            return 0f;
        }
        return (float) (computePanelTop(0f) - top) / range;
    }

    public void onPanelDragged(int newTop) {
        slideOffset = computeSlideOffset(newTop);
        synchronized (panelSlideListeners) {
            for (c_2 listener : new ArrayList<>(panelSlideListeners)) {
                listener.d(this, slideOffset);
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            int childHeightSpec;
            if (i == getChildCount() - 1 && lp != null && lp.height == LayoutParams.WRAP_CONTENT) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.AT_MOST);
            } else if (i == getChildCount() - 1 && lp != null && lp.height > 0) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(Math.min(lp.height, innerHeight), MeasureSpec.EXACTLY);
            } else {
                childHeightSpec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY);
            }
            child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY), childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View panel = getSlideableView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int top = getPaddingTop();
            if (child == panel) {
                if (firstLayout || dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
                    slideOffset = panelState == PanelState.EXPANDED ? 1f : panelState == PanelState.ANCHORED ? 0.5f : 0f;
                }
                top = panelState == PanelState.HIDDEN ? getMeasuredHeight() : computePanelTop(slideOffset);
            }
            child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        firstLayout = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        firstLayout = true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        } else if (pendingState != null) {
            PanelState state = pendingState;
            pendingState = null;
            setPanelStateInternal(state);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        View panel = getSlideableView();
        if (child != panel && fadeShown && panel != null) {
            fadePaint.setColor(fadeColor);
            fadePaint.setAlpha((int) (Color.alpha(fadeColor) * Math.max(0f, Math.min(1f, slideOffset))));
            canvas.drawRect(0, 0, getWidth(), panel.getTop(), fadePaint);
        }
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return super.onTouchEvent(ev);
        }
        dragHelper.processTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (action == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            int slop = dragHelper.getTouchSlop();
            if (dx * dx + dy * dy < slop * slop) {
                onTap(ev);
            }
        }
        return true;
    }

    /** A tap above the panel goes to the fade listener; a tap on the collapsed panel expands it. */
    public void onTap(MotionEvent ev) {
        View panel = getSlideableView();
        if (panel == null) {
            return;
        }
        if (ev.getY() < panel.getTop()) {
            if (fadeShown && fadeOnClickListener != null) {
                playSoundEffect(android.view.SoundEffectConstants.CLICK);
                fadeOnClickListener.onClick(this);
            }
        } else if (lastNotDraggingState == PanelState.COLLAPSED) {
            synchronized (panelSlideListeners) {
                for (c_2 listener : new ArrayList<>(panelSlideListeners)) {
                    listener.b();
                }
            }
        }
    }

    public class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == getSlideableView() && panelState != PanelState.HIDDEN;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE && dragHelper != null && pendingState == null) {
                View panel = getSlideableView();
                if (panel != null) {
                    slideOffset = computeSlideOffset(panel.getTop());
                    setPanelStateInternal(slideOffset >= 1f ? PanelState.EXPANDED
                            : slideOffset <= 0f ? PanelState.COLLAPSED : PanelState.ANCHORED);
                }
            }
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            setPanelStateInternal(PanelState.DRAGGING);
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            onPanelDragged(top);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            PanelState target;
            if (yvel < 0 || (yvel == 0 && slideOffset > 0.5f)) {
                target = PanelState.EXPANDED;
            } else {
                target = PanelState.COLLAPSED;
            }
            synchronized (panelSlideListeners) {
                for (c_2 listener : new ArrayList<>(panelSlideListeners)) {
                    listener.a(target);
                }
            }
            pendingState = target;
            dragHelper.settleCapturedViewAt(releasedChild.getLeft(), computePanelTop(target == PanelState.EXPANDED ? 1f : 0f));
            postInvalidateOnAnimation();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return Math.max(0, child.getMeasuredHeight() - panelHeight);
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            int collapsedTop = computePanelTop(0f);
            int expandedTop = computePanelTop(1f);
            return Math.min(Math.max(top, expandedTop), collapsedTop);
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return child.getLeft();
        }
    }
}
