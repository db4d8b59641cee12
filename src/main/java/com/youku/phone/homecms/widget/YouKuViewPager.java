package com.youku.phone.homecms.widget;

public class YouKuViewPager extends androidx.viewpager.widget.ViewPager {
    public YouKuViewPager(android.content.Context a0) {
        super(a0);
    }
    public YouKuViewPager(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    private ExceptionListener exceptionListener;
    /** Hears a measure pass that threw; the pager then measures as empty instead of crashing. */
    public void setExceptionListener(ExceptionListener p0) {
        exceptionListener = p0;
    }
    private boolean noScroll;
    /** With noScroll the pages cannot be swiped; they still change through setCurrentItem. */
    public void setNoScroll(boolean p0) {
        noScroll = p0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (RuntimeException e) {
            if (exceptionListener == null) {
                throw e;
            }
            exceptionListener.onMeasureException();
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }

    public interface ExceptionListener {
        void onMeasureException();
    }
}
