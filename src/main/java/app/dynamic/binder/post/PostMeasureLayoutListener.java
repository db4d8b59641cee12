package app.dynamic.binder.post;

import android.view.View;

import app.log3.SizeUtils;

import com.youku.upgc.dynamic.container.common.presenter.AlveniaCommonPresenter;

/**
 * Watches the hidden view that measures a post's title and hands its height (in design pixels)
 * to the card's data as "titleHeight" whenever it changes.
 */
public class PostMeasureLayoutListener implements View.OnLayoutChangeListener {

    public final AlveniaCommonPresenter presenter;

    public PostMeasureLayoutListener(AlveniaCommonPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int height = bottom - top;
        if (height > 0 && height != oldBottom - oldTop) {
            presenter.updateData("titleHeight", SizeUtils.toDesignPx(height) + "px");
        }
    }
}
