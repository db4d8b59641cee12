/*
 * Callbacks the finished-ad overlay invokes from its replay and ad-click buttons.
 */
package ad.detail.plugin;

import com.youku.oneplayer.view.BasePresenter;

public interface AdFullOverPresenter<V> extends BasePresenter<V> {
    //点击广告
    void clickAd();
    //重新播放
    void replay();
}
