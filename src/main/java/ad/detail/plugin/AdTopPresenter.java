/*
 * Presenter contract for the top bar; the view calls goBack on back clicks.
 */
package ad.detail.plugin;

import com.youku.oneplayer.view.BasePresenter;

public interface AdTopPresenter<V> extends BasePresenter<V> {
    /**
     * 点击返回
     */
    void goBack();
}
