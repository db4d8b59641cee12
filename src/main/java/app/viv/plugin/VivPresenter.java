package app.viv.plugin;

import com.youku.oneplayer.view.BasePresenter;

/**
 * ViV插件的Presenter
 */
public interface VivPresenter<V> extends BasePresenter {

}
