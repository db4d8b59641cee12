package app.core.detail.page.funcbar;

import android.view.View;

import com.youku.newdetail.ui.view.DetailFunctionBarPraiseTipsView;

/**
 * Posted once the praise tips bubble is added over the bottom bar: after its first layout it fades
 * the bubble in, unless its owner let go of it meanwhile.
 */
public class PraiseTipsLayoutCallback implements Runnable {
    public final DetailFunctionBarPraiseTipsView tipsView;

    public PraiseTipsLayoutCallback(DetailFunctionBarPraiseTipsView tipsView) {
        this.tipsView = tipsView;
    }

    @Override
    public void run() {
        if (tipsView == null) {
            return;
        }
        if (tipsView.released) {
            tipsView.hide(false);
            return;
        }
        tipsView.setVisibility(View.VISIBLE);
        tipsView.setAlpha(0f);
        tipsView.animate().alpha(1f).setDuration(200).start();
    }
}
