/*
 * Contract CacheView calls back into: it supplies the host activity and current video info and is
 * told when the cache page is hidden.
 */
package app.cache.series;

import com.youku.oneplayer.view.BasePresenter;

import androidx.fragment.app.FragmentActivity;

import app.detail.data.DetailVideoInfo;

public interface CacheViewPresenter extends BasePresenter {

    /**
     * 获取页面上下文
     */
    FragmentActivity getActivity();

    /**
     * 获取视频信息
     */
    DetailVideoInfo getDetailVideoInfo();

    /**
     * 隐藏cache页面后回调
     */
    void onHide();
}
