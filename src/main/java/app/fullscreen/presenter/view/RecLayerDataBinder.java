/*
 * Forwards page items from the recommendation adapter to the view's presenter. The presenter is
 * looked up on each call, so it must be set by then.
 */
package app.fullscreen.presenter.view;

import app.fullscreen.presenter.DataBinder;
import app.model.PageList;

@SuppressWarnings({"rawtypes","unchecked"})
public class RecLayerDataBinder implements DataBinder {

    public final RecLayerView view;

    public RecLayerDataBinder(RecLayerView view) {
        this.view = view;
    }

    @Override
    public void bindData(PageList.PageItem data) {
        view.presenter.bindData(data);
    }
}
