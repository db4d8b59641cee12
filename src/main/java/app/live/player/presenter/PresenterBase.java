/*
 * Base presenter contract that adds a view-initialization step to BasePresenter.
 */
package app.live.player.presenter;

import com.youku.oneplayer.view.BasePresenter;

/**
 * Presenter基类
 *
 * @param <V>
 */
public interface PresenterBase<V> extends BasePresenter {
    void initView();
}
