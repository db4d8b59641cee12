package app.live.multilook;

import com.youku.oneplayer.view.BaseView;

/**
 * View side of the multi-look panel; adds nothing beyond BaseView.
 */
public interface MultiLookView2 extends BaseView<MultiLookPresenter> {

    /** The panel's view, inflated first when needed. */
    android.view.View getView();
}
