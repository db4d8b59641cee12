package vip.ui.diff;

import com.youku.vip.ui.component.coverflow.CoverFlowPresenter$a;

import e.t.a.t_2;

/**
 * b, c and d all forward to the same a(position, count, null). A subclass that is not a
 * CoverFlowPresenter$a makes the cast throw ClassCastException.
 */
public abstract class CoverFlowListUpdates implements t_2 {
    @Override
    public void b(int position, int count) {
        ((CoverFlowPresenter$a) this).a(position, count, null);
    }

    @Override
    public void c(int position, int count) {
        ((CoverFlowPresenter$a) this).a(position, count, null);
    }

    @Override
    public void d(int position, int count) {
        ((CoverFlowPresenter$a) this).a(position, count, null);
    }
}
