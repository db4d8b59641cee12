package ad.detail.plugin;

import com.youku.oneplayerbase.plugin.playcontrol.PlayControlContract;

/**
 * 广告控制蒙版 view 接口
 */
public interface AdControlView<P extends PlayControlContract.Presenter> extends PlayControlContract.View<P> {

}
