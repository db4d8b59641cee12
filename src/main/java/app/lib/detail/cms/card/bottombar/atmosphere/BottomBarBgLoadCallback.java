package app.lib.detail.cms.card.bottombar.atmosphere;

import android.graphics.drawable.Drawable;

import app.detail.playend.DrawableCallback;

import com.youku.newdetail.cms.card.bottombar.mvp.IntroBottombarPresenter;
import com.youku.newdetail.ui.view.DetailFunctionBar;

/**
 * Puts the campaign's (atmosphere) background picture behind the function bar card once it has
 * loaded; a failed load leaves the bar without a background.
 */
public class BottomBarBgLoadCallback implements DrawableCallback {
    public final IntroBottombarPresenter presenter;

    public BottomBarBgLoadCallback(IntroBottombarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDrawableReady(String key, Drawable drawable) {
        DetailFunctionBar bar = getBar();
        if (bar != null) {
            bar.setBackground(drawable);
        }
    }

    @Override
    public void onFail() {
        DetailFunctionBar bar = getBar();
        if (bar != null) {
            bar.setBackground(null);
        }
    }

    private DetailFunctionBar getBar() {
        return presenter == null || presenter.getView() == null ? null : presenter.getView().getDetailBottomBar();
    }
}
