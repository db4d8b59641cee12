/*
 * Finishes the space page on click, except while keyboardShown is true; clicks made while the
 * keyboard is shown are ignored.
 */
package app.elralor.view;

import android.view.View;

/** 退出点击监听器 */
public final class SpaceExitClickListener implements View.OnClickListener {

    /** 单聊空间页活动 */
    public final SpaceUiController spaceActivity;

    /** 构造函数 */
    public SpaceExitClickListener(SpaceUiController spaceActivity) {this.spaceActivity = spaceActivity;}

    @Override
    public final void onClick(View it) {
        if(spaceActivity.keyboardShown) return;
        spaceActivity.activity.finish();
    }
}
