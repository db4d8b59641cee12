package app.player.subscribe2;

import com.youku.oneplayer.view.BasePresenter;

/**
 * 频道订阅引导的Presenter
 */
public interface SubscribePresenter extends BasePresenter{
    // 订阅
    void subscribe(String uid);
    // 返回
    void onBackClick();
}
