// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh): a small pull-to-refresh layout.
// It hosts one content view plus an optional header and footer, drags the content when the user
// pulls past the content's scroll edge, tells header, footer and listeners, and animates back.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.scwang.smartrefresh.layout.api.RefreshContent;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.impl.ScrollBoundaryDeciderAdapter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    public RefreshState mState = RefreshState.None;
    public int mSpinner;
    public int mTouchSpinner;
    public float mTouchX;
    public float mTouchY;
    public float mLastTouchX;
    public float mLastTouchY;
    public int mTouchSlop;
    public boolean mIsBeingDragged;
    public int mHeaderHeight;
    /** Set by setHeaderHeight: then the header's own measured height no longer changes it. */
    public boolean mHeaderHeightSet;
    public boolean mFooterHeightSet;
    public int mFooterHeight;
    public float mDragRate = 0.5f;
    public float mHeaderMaxDragRate = 2.5f;
    public float mFooterMaxDragRate = 2.5f;
    public int mReboundDuration = 300;
    public Interpolator mReboundInterpolator = new DecelerateInterpolator(2f);
    public boolean mEnableRefresh = true;
    public boolean mEnableLoadMore = true;
    public boolean mEnableAutoLoadMore = true;
    public boolean mEnableScrollContentWhenRefreshed = true;
    public boolean mFooterNoMoreData;
    /** Release past height * rate starts refreshing / loading. */
    public float mHeaderTriggerRate = 1f;
    public float mFooterTriggerRate = 1f;
    /** Footer sits this many px above the bottom edge. */
    public int mFooterInsetStart;
    /** Touches don't reach the content while refreshing or loading. */
    public boolean mDisableContentWhenRefresh;
    /** Whether the header may still be pulled while refreshing. */
    public boolean mAblePullingDownWhenRefreshing = true;
    /** Once there is no more data, the footer can still be pulled into view (without loading). */
    public boolean mEnableFooterFollowWhenLoadFinished;
    /** Whether the content moves up with the footer. */
    public boolean mEnableFooterTranslationContent = true;
    /** Whether a fling at the content's edge bounces; this layout never bounces, so it is kept only as set. */
    public boolean mEnableOverScrollBounce = true;
    public boolean mEnableNestedScroll = true;
    public RefreshHeader mRefreshHeader;
    public RefreshFooter mRefreshFooter;
    public RefreshContent mRefreshContent;
    public RefreshKernel mKernel = new Kernel();
    public ValueAnimator reboundAnimator;
    public OnRefreshListener mRefreshListener;
    public OnLoadMoreListener mLoadMoreListener;
    public OnMultiPurposeListener mOnMultiPurposeListener;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (100 * density);
        mFooterHeight = (int) (60 * density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children from XML: a header and footer are recognised by type, the first other child is the content.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mRefreshHeader == null) {
                mRefreshHeader = (RefreshHeader) child;
                mRefreshHeader.onInitialized(mKernel, mHeaderHeight, (int) (mHeaderHeight * mHeaderMaxDragRate));
            } else if (child instanceof RefreshFooter && mRefreshFooter == null) {
                mRefreshFooter = (RefreshFooter) child;
                mRefreshFooter.onInitialized(mKernel, mFooterHeight, (int) (mFooterHeight * mFooterMaxDragRate));
            } else if (mRefreshContent == null) {
                mRefreshContent = createRefreshContent(child);
            }
        }
        if (mRefreshContent != null) {
            mRefreshContent.setEnableLoadMoreWhenContentNotFull(mEnableLoadMoreWhenContentNotFull);
            mRefreshContent.setUpComponent(mKernel, null, null);
        }
    }

    /** Wraps the content view; subclasses may supply their own content handling. */
    public RefreshContent createRefreshContent(View content) {
        return new Content(content);
    }

    // ---- hosting ----

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        if (header != null) {
            header.onInitialized(mKernel, mHeaderHeight, (int) (mHeaderHeight * mHeaderMaxDragRate));
            addView(header.getView(), partParams(header.getView()));
        }
        return this;
    }

    /** The part's own params when it has margin params, else full width with its own height. */
    private MarginLayoutParams partParams(View part) {
        LayoutParams lp = part.getLayoutParams();
        if (lp instanceof MarginLayoutParams) {
            return (MarginLayoutParams) lp;
        }
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, lp != null ? lp.height : LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mRefreshFooter != null) {
            removeView(mRefreshFooter.getView());
        }
        mRefreshFooter = footer;
        if (footer != null) {
            footer.setNoMoreData(mFooterNoMoreData);
            footer.onInitialized(mKernel, mFooterHeight, (int) (mFooterHeight * mFooterMaxDragRate));
            addView(footer.getView(), partParams(footer.getView()));
        }
        return this;
    }

    public SmartRefreshLayout setRefreshContent(View content) {
        return setRefreshContent(content, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public SmartRefreshLayout setRefreshContent(View content, int width, int height) {
        if (mRefreshContent != null) {
            removeView(mRefreshContent.getView());
        }
        addView(content, 0, new MarginLayoutParams(width, height));
        mRefreshContent = createRefreshContent(content);
        mRefreshContent.setUpComponent(mKernel, null, null);
        return this;
    }

    @Override
    public RefreshHeader getRefreshHeader() {
        return mRefreshHeader;
    }

    @Override
    public RefreshFooter getRefreshFooter() {
        return mRefreshFooter;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mRefreshContent == null) {
            // Content added with plain addView: the first child that is neither header nor footer.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if ((mRefreshHeader == null || child != mRefreshHeader.getView())
                        && (mRefreshFooter == null || child != mRefreshFooter.getView())) {
                    mRefreshContent = createRefreshContent(child);
                    mRefreshContent.setUpComponent(mKernel, null, null);
                    break;
                }
            }
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidthSpec = MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY);
            boolean part = (mRefreshHeader != null && child == mRefreshHeader.getView())
                    || (mRefreshFooter != null && child == mRefreshFooter.getView());
            if (part) {
                LayoutParams lp = child.getLayoutParams();
                int childHeightSpec = lp != null && lp.height > 0
                        ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(childWidthSpec, childHeightSpec);
                int measured = child.getMeasuredHeight();
                if (measured > 0) {
                    if (mRefreshHeader != null && child == mRefreshHeader.getView()) {
                        setPartHeight(mRefreshHeader, measured);
                    } else {
                        setPartHeight(mRefreshFooter, measured);
                    }
                }
            } else {
                child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private void setPartHeight(RefreshInternal part, int height) {
        if (part == mRefreshHeader) {
            if (!mHeaderHeightSet && height != mHeaderHeight) {
                mHeaderHeight = height;
                part.onInitialized(mKernel, height, (int) (height * mHeaderMaxDragRate));
            }
        } else if (!mFooterHeightSet && height != mFooterHeight) {
            mFooterHeight = height;
            part.onInitialized(mKernel, height, (int) (height * mFooterMaxDragRate));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (mRefreshHeader != null && child == mRefreshHeader.getView()) {
                // Above the top edge; moveSpinner slides it in.
                child.layout(left, top - h, left + w, top);
            } else if (mRefreshFooter != null && child == mRefreshFooter.getView()) {
                int bottom = getMeasuredHeight() - getPaddingBottom() - mFooterInsetStart;
                child.layout(left, bottom, left + w, bottom + h);
            } else {
                child.layout(left, top, left + w, top + h);
            }
        }
    }

    // ---- state ----

    @Override
    public RefreshState getState() {
        return mState;
    }

    public void notifyStateChanged(RefreshState state) {
        RefreshState oldState = mState;
        if (oldState == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, oldState, state);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onStateChanged(this, oldState, state);
        }
        if (mOnMultiPurposeListener != null) {
            mOnMultiPurposeListener.onStateChanged(this, oldState, state);
        }
    }

    /** Back to rest: state None once the spinner is closed, otherwise closes it first. */
    public void resetStatus() {
        if (mSpinner != 0) {
            animSpinner(0, 0, mReboundInterpolator, mReboundDuration);
        } else if (mState != RefreshState.None) {
            notifyStateChanged(RefreshState.None);
        }
    }

    /** Offset the header holds while refreshing. */
    public int getRefreshingSpinner() {
        return mHeaderHeight;
    }

    public void setStateRefreshing() {
        notifyStateChanged(RefreshState.Refreshing);
        animSpinner(getRefreshingSpinner(), 0, mReboundInterpolator, mReboundDuration);
        if (mRefreshHeader != null) {
            mRefreshHeader.onStartAnimator(this, mHeaderHeight, (int) (mHeaderHeight * mHeaderMaxDragRate));
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        if (mOnMultiPurposeListener != null) {
            mOnMultiPurposeListener.onRefresh(this);
        }
    }

    public void setStateLoading() {
        notifyStateChanged(RefreshState.Loading);
        animSpinner(-mFooterHeight, 0, mReboundInterpolator, mReboundDuration);
        if (mRefreshFooter != null) {
            mRefreshFooter.onStartAnimator(this, mFooterHeight, (int) (mFooterHeight * mFooterMaxDragRate));
        }
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
        if (mOnMultiPurposeListener != null) {
            mOnMultiPurposeListener.onLoadMore(this);
        }
    }

    // ---- moving ----

    public void moveSpinner(int spinner, boolean isDragging) {
        mSpinner = spinner;
        if (mRefreshContent != null) {
            mRefreshContent.moveSpinner(spinner < 0 && !mEnableFooterTranslationContent ? 0 : spinner);
        }
        if (mRefreshHeader != null && (spinner >= 0 || mRefreshHeader.getView().getTranslationY() != 0)) {
            int offset = Math.max(0, spinner);
            mRefreshHeader.getView().setTranslationY(offset);
            int maxDrag = (int) (mHeaderHeight * mHeaderMaxDragRate);
            float percent = mHeaderHeight == 0 ? 0 : offset * 1f / mHeaderHeight;
            mRefreshHeader.onMoving(isDragging, percent, offset, mHeaderHeight, maxDrag);
            if (mOnMultiPurposeListener != null) {
                mOnMultiPurposeListener.onHeaderMoving(mRefreshHeader, isDragging, percent, offset, mHeaderHeight, maxDrag);
            }
        }
        if (mRefreshFooter != null && (spinner <= 0 || mRefreshFooter.getView().getTranslationY() != 0)) {
            int offset = Math.max(0, -spinner);
            mRefreshFooter.getView().setTranslationY(-offset);
            int maxDrag = (int) (mFooterHeight * mFooterMaxDragRate);
            float percent = mFooterHeight == 0 ? 0 : offset * 1f / mFooterHeight;
            mRefreshFooter.onMoving(isDragging, percent, offset, mFooterHeight, maxDrag);
            if (mOnMultiPurposeListener != null) {
                mOnMultiPurposeListener.onFooterMoving(mRefreshFooter, isDragging, percent, offset, mFooterHeight, maxDrag);
            }
        }
    }

    /**
     * Animates the spinner to endSpinner after delay ms; returns the animator, or null when the
     * spinner is already there. At 0 the layout goes back to rest unless it is refreshing or loading.
     */
    public ValueAnimator animSpinner(final int endSpinner, int startDelay, Interpolator interpolator, int duration) {
        if (mSpinner == endSpinner) {
            if (endSpinner == 0 && mState != RefreshState.Refreshing && mState != RefreshState.Loading) {
                notifyStateChanged(RefreshState.None);
            }
            return null;
        }
        if (reboundAnimator != null) {
            reboundAnimator.cancel();
        }
        final ValueAnimator animator = ValueAnimator.ofInt(mSpinner, endSpinner);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((int) animation.getAnimatedValue(), false);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (reboundAnimator == animator) {
                    reboundAnimator = null;
                }
                if (!canceled && endSpinner == 0 && mState != RefreshState.Refreshing && mState != RefreshState.Loading && mState != RefreshState.TwoLevel) {
                    notifyStateChanged(RefreshState.None);
                }
            }
        });
        reboundAnimator = animator;
        animator.start();
        return animator;
    }

    // ---- touch ----

    private boolean contentCanScroll(int direction) {
        View view = mRefreshContent != null ? mRefreshContent.getView() : null;
        return view != null && view.canScrollVertically(direction);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (mRefreshContent == null || !isEnabled()) {
            return super.dispatchTouchEvent(e);
        }
        float x = e.getX();
        float y = e.getY();
        boolean busy = mState == RefreshState.Refreshing || mState == RefreshState.Loading;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = x;
                mTouchY = y;
                mLastTouchX = x;
                mLastTouchY = y;
                mTouchSpinner = mSpinner;
                mIsBeingDragged = false;
                mRefreshContent.onActionDown(e);
                if (reboundAnimator != null && (mState == RefreshState.PullDownToRefresh || mState == RefreshState.PullUpToLoad)) {
                    // Catches a closing pull where it is.
                    reboundAnimator.cancel();
                    reboundAnimator = null;
                }
                if (!(busy && mDisableContentWhenRefresh)) {
                    super.dispatchTouchEvent(e);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                mLastTouchX = x;
                mLastTouchY = y;
                float dy = y - mTouchY;
                if (!mIsBeingDragged) {
                    if (Math.abs(dy) < mTouchSlop || Math.abs(dy) < Math.abs(x - mTouchX)) {
                        break;
                    }
                    boolean down = dy > 0;
                    // Pushing an open header or footer back is always allowed; opening one needs the content at its edge.
                    boolean canDrag = down
                            ? mTouchSpinner < 0 || (mEnableRefresh && (mTouchSpinner > 0 || mRefreshContent.canRefresh())
                                    && (mAblePullingDownWhenRefreshing || mState != RefreshState.Refreshing))
                            : mTouchSpinner > 0 || (mEnableLoadMore && (mTouchSpinner < 0 || mRefreshContent.canLoadMore())
                                    && (!mFooterNoMoreData || mEnableFooterFollowWhenLoadFinished));
                    if (!canDrag || mState == RefreshState.TwoLevel) {
                        if (busy && mDisableContentWhenRefresh) {
                            return true;
                        }
                        break;
                    }
                    mIsBeingDragged = true;
                    mTouchY = y - (down ? mTouchSlop : -mTouchSlop);
                    dy = y - mTouchY;
                    // Children stop their own gesture.
                    MotionEvent cancel = MotionEvent.obtain(e);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                int spinner = mTouchSpinner + (int) (dy * mDragRate);
                if ((mTouchSpinner >= 0 && spinner < 0 && (!mEnableLoadMore || !mRefreshContent.canLoadMore()
                        || (mFooterNoMoreData && !mEnableFooterFollowWhenLoadFinished)))
                        || (mTouchSpinner <= 0 && spinner > 0 && (!mEnableRefresh || !mRefreshContent.canRefresh()))) {
                    spinner = 0;
                }
                if (spinner > 0) {
                    spinner = Math.min(spinner, mState == RefreshState.ReleaseToTwoLevel ? getMeasuredHeight() : (int) (mHeaderHeight * mHeaderMaxDragRate));
                    if (mState != RefreshState.Refreshing && mState != RefreshState.Loading && mState != RefreshState.ReleaseToTwoLevel) {
                        notifyStateChanged(spinner >= mHeaderHeight * mHeaderTriggerRate ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                    }
                } else if (spinner < 0) {
                    spinner = Math.max(spinner, -(int) (mFooterHeight * mFooterMaxDragRate));
                    if (mState != RefreshState.Refreshing && mState != RefreshState.Loading && !mFooterNoMoreData) {
                        notifyStateChanged(-spinner >= mFooterHeight * mFooterTriggerRate || mEnableAutoLoadMore ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                    }
                } else if (mSpinner != 0 && mState != RefreshState.Refreshing && mState != RefreshState.Loading) {
                    // Pushed back to rest: the content scrolls again under the finger.
                    moveSpinner(0, true);
                    notifyStateChanged(RefreshState.None);
                    mIsBeingDragged = false;
                    mTouchY = y;
                    mTouchSpinner = 0;
                    MotionEvent down = MotionEvent.obtain(e);
                    down.setAction(MotionEvent.ACTION_DOWN);
                    super.dispatchTouchEvent(down);
                    down.recycle();
                    return true;
                }
                moveSpinner(spinner, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    overSpinner();
                    return true;
                }
                break;
            default:
                break;
        }
        if (busy && mDisableContentWhenRefresh) {
            return true;
        }
        return super.dispatchTouchEvent(e);
    }

    /** Hands an event straight to the children, past this layout's drag handling. */
    public boolean superDispatchTouchEvent(MotionEvent e) {
        return super.dispatchTouchEvent(e);
    }

    /** After the user lets go: start refreshing / loading, or close. */
    public void overSpinner() {
        if (mState == RefreshState.ReleaseToTwoLevel) {
            // The header answers TwoLevelReleased by calling startTwoLevel.
            notifyStateChanged(RefreshState.TwoLevelReleased);
            if (mRefreshHeader != null) {
                mRefreshHeader.onReleased(this, mHeaderHeight, (int) (mHeaderHeight * mHeaderMaxDragRate));
            }
        } else if (mState == RefreshState.TwoLevel) {
            animSpinner(getMeasuredHeight(), 0, mReboundInterpolator, mReboundDuration);
        } else if (mState == RefreshState.ReleaseToRefresh) {
            if (mRefreshHeader != null) {
                mRefreshHeader.onReleased(this, mHeaderHeight, (int) (mHeaderHeight * mHeaderMaxDragRate));
            }
            setStateRefreshing();
        } else if (mState == RefreshState.ReleaseToLoad) {
            if (mRefreshFooter != null) {
                mRefreshFooter.onReleased(this, mFooterHeight, (int) (mFooterHeight * mFooterMaxDragRate));
            }
            notifyStateChanged(RefreshState.LoadReleased);
            setStateLoading();
        } else if (mState == RefreshState.Refreshing) {
            animSpinner(mSpinner > getRefreshingSpinner() ? getRefreshingSpinner() : (mSpinner < 0 ? 0 : mSpinner), 0, mReboundInterpolator, mReboundDuration);
        } else if (mState == RefreshState.Loading) {
            animSpinner(mSpinner < -mFooterHeight ? -mFooterHeight : (mSpinner > 0 ? 0 : mSpinner), 0, mReboundInterpolator, mReboundDuration);
        } else {
            animSpinner(0, 0, mReboundInterpolator, mReboundDuration);
        }
    }

    // ---- RefreshLayout ----

    @Override
    public void autoRefresh() {
        autoRefresh(0, mReboundDuration, 1f);
    }

    @Override
    public void autoRefresh(int delayed, final int duration, final float dragRate) {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.None) {
                    return;
                }
                notifyStateChanged(RefreshState.PullDownToRefresh);
                ValueAnimator pull = animSpinner((int) (mHeaderHeight * dragRate), 0, mReboundInterpolator, duration);
                if (pull == null) {
                    setStateRefreshing();
                    return;
                }
                pull.addListener(new AnimatorListenerAdapter() {
                    boolean canceled;

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        canceled = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!canceled && mState == RefreshState.PullDownToRefresh) {
                            setStateRefreshing();
                        }
                    }
                });
            }
        }, Math.max(0, delayed));
    }

    @Override
    public void finishRefresh() {
        finishRefresh(0, true);
    }

    @Override
    public void finishRefresh(boolean success) {
        finishRefresh(0, success);
    }

    public void finishRefresh(int delayed, final boolean success) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.Refreshing) {
                    return;
                }
                notifyStateChanged(RefreshState.RefreshFinish);
                int wait = mRefreshHeader != null ? mRefreshHeader.onFinish(SmartRefreshLayout.this, success) : 0;
                if (mOnMultiPurposeListener != null && mRefreshHeader != null) {
                    mOnMultiPurposeListener.onHeaderFinish(mRefreshHeader, success);
                }
                if (wait < Integer.MAX_VALUE) {
                    if (mSpinner == 0) {
                        notifyStateChanged(RefreshState.None);
                        return;
                    }
                    ValueAnimator animator = animSpinner(0, wait, mReboundInterpolator, mReboundDuration);
                    ValueAnimator.AnimatorUpdateListener along = mEnableScrollContentWhenRefreshed && mRefreshContent != null
                            ? mRefreshContent.scrollContentWhenFinished(mSpinner) : null;
                    if (animator != null && along != null) {
                        animator.addUpdateListener(along);
                    }
                }
            }
        }, Math.max(0, delayed));
    }

    @Override
    public void finishLoadMore() {
        finishLoadMore(0, true, false);
    }

    @Override
    public void finishLoadMore(boolean success) {
        finishLoadMore(0, success, false);
    }

    @Override
    public void finishRefresh(int delayed) {
        finishRefresh(delayed, true);
    }

    @Override
    public void finishLoadMore(int delayed) {
        finishLoadMore(delayed, true, false);
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        finishLoadMore(0, true, true);
    }

    public void finishLoadMore(int delayed, final boolean success, final boolean noMoreData) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (noMoreData) {
                    setNoMoreData(true);
                }
                if (mState != RefreshState.Loading) {
                    return;
                }
                notifyStateChanged(RefreshState.LoadFinish);
                int wait = mRefreshFooter != null ? mRefreshFooter.onFinish(SmartRefreshLayout.this, success) : 0;
                if (mOnMultiPurposeListener != null && mRefreshFooter != null) {
                    mOnMultiPurposeListener.onFooterFinish(mRefreshFooter, success);
                }
                if (wait < Integer.MAX_VALUE) {
                    if (mSpinner == 0) {
                        notifyStateChanged(RefreshState.None);
                        return;
                    }
                    // The newly loaded items scroll up into the space the footer leaves.
                    ValueAnimator animator = animSpinner(0, wait, mReboundInterpolator, mReboundDuration);
                    ValueAnimator.AnimatorUpdateListener along = mRefreshContent != null
                            ? mRefreshContent.scrollContentWhenFinished(mSpinner) : null;
                    if (animator != null && along != null) {
                        animator.addUpdateListener(along);
                    }
                }
            }
        }, Math.max(0, delayed));
    }

    @Override
    public void setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
    }

    /** Kept until the content exists, then handed to it. */
    public boolean mEnableLoadMoreWhenContentNotFull = true;

    @Override
    public void setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mEnableLoadMoreWhenContentNotFull = enabled;
        if (mRefreshContent != null) {
            mRefreshContent.setEnableLoadMoreWhenContentNotFull(enabled);
        }
    }

    @Override
    public boolean isEnableLoadMore() {
        return mEnableLoadMore;
    }

    @Override
    public boolean isEnableRefresh() {
        return mEnableRefresh;
    }

    public void setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
    }

    @Override
    public void setEnableScrollContentWhenRefreshed(boolean enabled) {
        mEnableScrollContentWhenRefreshed = enabled;
    }

    @Override
    public void setFooterHeight(float heightDp) {
        mFooterHeight = (int) (heightDp * getResources().getDisplayMetrics().density);
        mFooterHeightSet = true;
        if (mRefreshFooter != null) {
            mRefreshFooter.onInitialized(mKernel, mFooterHeight, (int) (mFooterHeight * mFooterMaxDragRate));
        }
        requestLayout();
    }

    @Override
    public void setHeaderHeight(float heightPx) {
        mHeaderHeight = (int) heightPx;
        mHeaderHeightSet = true;
        if (mRefreshHeader != null) {
            mRefreshHeader.onInitialized(mKernel, mHeaderHeight, (int) (mHeaderHeight * mHeaderMaxDragRate));
        }
        requestLayout();
    }

    @Override
    public void setHeaderMaxDragRate(float rate) {
        mHeaderMaxDragRate = rate;
    }

    @Override
    public void setFooterMaxDragRate(float rate) {
        mFooterMaxDragRate = rate;
    }

    @Override
    public void setHeaderTriggerRate(float rate) {
        mHeaderTriggerRate = rate;
    }

    @Override
    public void setFooterTriggerRate(float rate) {
        mFooterTriggerRate = rate;
    }

    /** Footer inset from the bottom edge, in dp. */
    public void setFooterInsetStart(float insetDp) {
        mFooterInsetStart = (int) (insetDp * getResources().getDisplayMetrics().density);
        requestLayout();
    }

    @Override
    public void setDisableContentWhenRefresh(boolean disable) {
        mDisableContentWhenRefresh = disable;
    }

    @Override
    public void setEnableFooterFollowWhenLoadFinished(boolean enabled) {
        mEnableFooterFollowWhenLoadFinished = enabled;
    }

    @Override
    public void setEnableNestedScroll(boolean enabled) {
        mEnableNestedScroll = enabled;
        setNestedScrollingEnabled(enabled);
    }

    public void setDragRate(float rate) {
        mDragRate = rate;
    }

    public void setReboundDuration(int duration) {
        mReboundDuration = duration;
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        mFooterNoMoreData = noMoreData;
        if (mRefreshFooter != null) {
            mRefreshFooter.setNoMoreData(noMoreData);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    @Override
    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        setOnLoadMoreListener(listener);
    }

    @Override
    public void setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        mOnMultiPurposeListener = listener;
    }

    public boolean isRefreshing() {
        return mState == RefreshState.Refreshing;
    }

    public boolean isLoading() {
        return mState == RefreshState.Loading;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (reboundAnimator != null) {
            reboundAnimator.cancel();
            reboundAnimator = null;
        }
    }

    /** The kernel the layout hands to its header and footer. */
    public class Kernel implements RefreshKernel {
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }

        @Override
        public RefreshKernel moveSpinner(int spinner, boolean isDragging) {
            SmartRefreshLayout.this.moveSpinner(spinner, isDragging);
            return this;
        }

        @Override
        public RefreshKernel animSpinner(int endSpinner) {
            SmartRefreshLayout.this.animSpinner(endSpinner, 0, mReboundInterpolator, mReboundDuration);
            return this;
        }

        @Override
        public RefreshKernel setState(RefreshState state) {
            notifyStateChanged(state);
            return this;
        }

        @Override
        public RefreshKernel startTwoLevel(boolean open) {
            if (open) {
                notifyStateChanged(RefreshState.TwoLevel);
                SmartRefreshLayout.this.animSpinner(getMeasuredHeight(), 0, mReboundInterpolator, mReboundDuration);
            } else {
                notifyStateChanged(RefreshState.TwoLevelFinish);
                SmartRefreshLayout.this.animSpinner(0, 0, mReboundInterpolator, mReboundDuration);
            }
            return this;
        }
    }

    /** Default content: shifted by translation, refreshable at its scroll edges. */
    public static class Content implements RefreshContent {
        public final View view;
        public int lastSpinner;
        public ScrollBoundaryDeciderAdapter boundary = new ScrollBoundaryDeciderAdapter();

        public Content(View view) {
            this.view = view;
        }

        @Override
        public View getView() {
            return view;
        }

        @Override
        public View getScrollableView() {
            return view;
        }

        @Override
        public void setUpComponent(RefreshKernel kernel, View fixedHeader, View fixedFooter) {
            // A plain view needs no wiring: its own scroll state is read on each touch.
        }

        @Override
        public void onActionDown(MotionEvent e) {
            boundary.mActionEvent = new PointF(e.getX() - view.getLeft(), e.getY() - view.getTop());
        }

        @Override
        public boolean canRefresh() {
            return boundary.canRefresh(view);
        }

        @Override
        public boolean canLoadMore() {
            return boundary.canLoadMore(view);
        }

        @Override
        public void moveSpinner(int spinner) {
            view.setTranslationY(spinner);
        }

        @Override
        public ValueAnimator.AnimatorUpdateListener scrollContentWhenFinished(int spinner) {
            if (spinner == 0 || !view.canScrollVertically(spinner < 0 ? 1 : -1)) {
                return null;
            }
            lastSpinner = spinner;
            return new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    view.scrollBy(0, value - lastSpinner);
                    lastSpinner = value;
                }
            };
        }

        @Override
        public void setScrollBoundaryDecider(ScrollBoundaryDecider decider) {
            boundary.boundary = decider;
        }

        @Override
        public void setEnableLoadMoreWhenContentNotFull(boolean enable) {
            boundary.mEnableLoadMoreWhenContentNotFull = enable;
        }
    }
}
