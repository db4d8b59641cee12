package app.cyvirix.view;

import com.youku.oneplayer.view.BaseView;

/**
 * Adds nothing beyond BaseView; pairs the view with CyviRixPresenter.
 */
public interface CyviRixView extends BaseView<CyviRixPresenter> {

}
