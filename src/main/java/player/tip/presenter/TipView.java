package player.tip.presenter;

import com.youku.oneplayer.view.BaseView;

/**
 * presenter的view层对应的公共接口
 */
public interface TipView<P extends TipPresenter> extends BaseView<P> {
}
