/*
 * Toggles the presenter's chat status on click; the click is ignored while the keyboard is shown
 * or when no presenter exists yet.
 */
package app.elralor.view;

import android.view.View;

import com.youku.virtuallover.SpacePresenter;

/** 重新加载点击监听器 */
public final class SpaceReloadClickListener implements View.OnClickListener {

    /** 单聊空间页活动 */
    public final SpaceUiController spaceActivity;

    /** 构造函数 */
    public SpaceReloadClickListener(SpaceUiController spaceActivity) {this.spaceActivity = spaceActivity;}

    @Override
    public final void onClick(View it) {
        if(spaceActivity.keyboardShown) return;
        SpacePresenter presenter = spaceActivity.presenter;
        if(presenter != null) presenter.toggleChatStatus();
    }
}
