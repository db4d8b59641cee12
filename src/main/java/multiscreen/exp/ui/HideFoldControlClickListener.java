/*
 * Click handler that closes multi-screen directly through the multi-screen service for the
 * presenter's activity, then posts a request on the player event bus to show the fold bottom
 * control. It does nothing while the presenter has no player context, and it needs the presenter's
 * context to be an Activity.
 */
package multiscreen.exp.ui;

import android.app.Activity;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.core.service.lookup.TLogReporter;

import com.youku.player2.plugin.multiscreenbusiness.exp.MultiScreenExpPresenter;

public class HideFoldControlClickListener implements View.OnClickListener {

    public final MultiScreenExpPresenter presenter;

    public HideFoldControlClickListener(MultiScreenExpPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        if (presenter.playerContext != null) {
            TLogReporter.getMultiScreenService((Activity) presenter.context).hideMultiScreenDirect(
                    presenter.playerContext);
            MiscUtils.postEvent("kubus://player/request/show_fold_bottom_control",
                    presenter.playerContext.getEventBus());
        }
    }
}
