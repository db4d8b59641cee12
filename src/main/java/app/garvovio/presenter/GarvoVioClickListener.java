/*
 * Handles a tap on a loop-ad layout. If the click proxy allows it, it opens the bid's landing
 * target and then reports a click exposure. The bid is read from the presenter when the tap
 * happens, so it is the one bound last.
 */
package app.garvovio.presenter;

import android.content.ContextWrapper;
import android.view.View;

import app.ads.AdSdkManager;
import ad.model.AdItem2;
import app.framework.ui.page.activity.ActivityProvider;
import app.ad.click.AdClickProxy;
import app.context.AppContext;

public class GarvoVioClickListener implements View.OnClickListener {

  public final GarvoVioImagePresenter presenter;

  public GarvoVioClickListener(GarvoVioImagePresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onClick(View v) {
    try {
      if (AdClickProxy.isClickAllowed(25, presenter.bidInfo)) {
        AdItem2 item = new AdItem2(presenter.bidInfo.getLandingInfo(), presenter.bidInfo);
        // With no current activity, the application context is used instead, so the click can
        // still be handled.
        ContextWrapper current = ActivityProvider.getCurrentActivity();
        if (current == null) {
          AppContext.initApplication();
          current = AppContext.application;
        }
        new AdClickProxy().handleClick(current, item);
        AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(presenter.bidInfo, "click", false, false);
      }
    } catch (Exception e) {
    }
  }
}
