/*
 * Dismisses the first-exit dialog held at construction on any click of the attached view, taking
 * no other action and ignoring the clicked view.
 */
package app.elralor.view;

import android.view.View;

import com.youku.virtuallover.view.SpaceFirstExitDialog;

/** 首次退出弹窗关闭监听器  */
public final class SpaceFirstExitDismissListener implements View.OnClickListener {

    /** SpaceFirstExitDialog */
    public final SpaceFirstExitDialog dialog;

    /** 构造函数 */
    public SpaceFirstExitDismissListener(SpaceFirstExitDialog dialog) {this.dialog = dialog;}

    @Override
    public final void onClick(View it) {dialog.dismiss();}
}
