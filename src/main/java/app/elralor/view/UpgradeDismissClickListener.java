/*
 * Dismisses the upgrade dialog it holds when the dialog's dismiss view is clicked; the clicked
 * view itself is ignored.
 */
package app.elralor.view;

import android.view.View;

import com.youku.virtuallover.view.SpaceUpgradeLevelDialog;

/** 升级关闭点击监听器 */
public final class UpgradeDismissClickListener implements View.OnClickListener {

    /** SpaceUpgradeLevelDialog */
    public final SpaceUpgradeLevelDialog dialog;

    /** 构造函数 */
    public UpgradeDismissClickListener(SpaceUpgradeLevelDialog dialog) {this.dialog = dialog;}

    @Override
    public final void onClick(View it) {dialog.dismiss();}
}
