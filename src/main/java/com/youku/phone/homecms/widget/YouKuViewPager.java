package com.youku.phone.homecms.widget;

public class YouKuViewPager extends androidx.viewpager.widget.ViewPager {
    public YouKuViewPager(android.content.Context a0) {
        super(a0);
    }
    public YouKuViewPager(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    private Object exceptionListener;
    public Object setExceptionListener(Object p0) {
        return null;
    }
    private boolean noScroll;
    public Object setNoScroll(boolean p0) {
        return null;
    }

    public interface ExceptionListener {
    }
}
