package app.main.vip.ui.component.flashsale;

import android.content.Context;

import app.fold.util.DisplayUtils;
import app.home.util.HomeUtils;
import app.pip.state.ResponsiveIntelligence;

import com.hihonor.youku.video.R;
import com.youku.vip.ui.component.flashsale.FlashsaleCpView;

/**
 * Lays the flash-sale list out again after the window changed size: the card width is measured
 * from the screen as the view does when created, a new adapter takes it and the cards shown
 * before are shown again.
 */
public class RefreshRunnable implements Runnable {

    private final FlashsaleCpView view;

    public RefreshRunnable(FlashsaleCpView view) {
        this.view = view;
    }

    @Override
    public void run() {
        Context context = view.getRenderView().getContext();
        int columnSpacing = context.getResources().getDimensionPixelSize(R.dimen.youku_column_spacing);
        int marginLeft = context.getResources().getDimensionPixelSize(R.dimen.youku_margin_left);
        int itemWidth = DisplayUtils.getScreenWidth(context) - marginLeft - columnSpacing;
        if (ResponsiveIntelligence.isResponsiveSupported()) {
            itemWidth = Math.min(itemWidth, HomeUtils.dpToPx(context, 612.0f));
        }
        view.itemWidth = itemWidth;
        view.initView();
        view.showDataList(view.nodes);
    }
}
