/*
 * An action callback for ViewActionHelper that holds the presenter and declares no methods of its
 * own.
 */
package detail.mainview.layoutcontrol;

import app.main.detail.feature.action.helper.ViewActionHelper;

public class DetailStateCallback implements ViewActionHelper.ActionCallback {
    public final DetailMainPresenter detailPresenter;

    public DetailStateCallback(DetailMainPresenter vm) {
        this.detailPresenter = vm;
    }
}
