package app.login.uc.biz.comp.header.honor;

import android.view.ViewTreeObserver;

import com.youku.usercenter.business.uc.component.honorheader.HonorHeaderView;

/** After each layout the honor header checks whether its height changed (and tells the page). */
public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final HonorHeaderView view;

    public GlobalLayoutListener(HonorHeaderView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        view.refreshHeight(false);
    }
}
