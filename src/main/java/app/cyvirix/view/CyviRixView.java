package app.cyvirix.view;

import com.youku.oneplayer.view.BaseView;

/**
 * Adds nothing beyond BaseView; pairs the view with CyviRixPresenter.
 */
public interface CyviRixView extends BaseView<CyviRixPresenter> {
    /** The view's root (null before it is inflated). */
    android.view.View getView();

}
