package player.tip.presenter;

import com.youku.oneplayer.view.BasePresenter;

/**
 * 引导提示view模块对应的公共接口
 */
public interface TipPresenter<V extends TipView> extends BasePresenter {
}
