/*
 * Presenter contract for the fusion ad, bound to a FusionAdView.
 */
package app.ad.fusion;

import app.main.ad.plugin.base.AdPresenterBase;

public interface FusionAdPresenter extends AdPresenterBase<FusionAdView> {
}
