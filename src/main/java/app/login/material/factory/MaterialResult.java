package app.login.material.factory;

import android.view.View;

import com.youku.arch.view.IService;

import java.util.Map;

import app.login.arch.core.FeedModule;

/**
 * Creates the presenter (with its model and view) of an item type from class names.
 */
public interface MaterialResult extends FeedModule {

    /** Null when this factory does not build the type. */
    Object createPresenter(String type, String presenterClass, String modelClass, String viewClass,
            View rootView, IService service, Map extra);
}
