/*
 * Presenter contract that RecommendPlugin implements to refresh recommendation data, show the list
 * and track item clicks.
 */
package recommend2;

import com.youku.oneplayer.view.BasePresenter;

public interface RecommendPresenter2 extends BasePresenter {

    /**更新推荐数据*/
    void updateRecommendData();

    /**显示推荐*/
    void showRecommendList();

    /**推荐 item 点击打点*/
    void trackRecommendClick();

}
