/*
 * Builds and shows the level-upgrade dialog on the space page with the given title, subtitle and
 * image address; it is a Runnable so the work can be posted. Each dialog view is filled only if
 * present, and the confirm, close and dismiss views each just dismiss the dialog.
 */
package app.elralor.view;

import android.view.View;
import android.widget.TextView;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.virtuallover.view.SpaceUpgradeLevelDialog;

/** 单聊空间页升级提示窗运行器 */
public final class SpaceUpgradeLevelDialogRunnable implements Runnable {

    /** 单聊空间页活动 */
    public final SpaceUiController spaceActivity;

    /** 标题 */
    public final String title;

    /** 副标题 */
    public final String subtitle;

    /** 图片 */
    public final String imageUrl;

    /** 构造函数 */
    public SpaceUpgradeLevelDialogRunnable(SpaceUiController spaceActivity, String title, String subtitle, String imageUrl) {
        this.spaceActivity = spaceActivity;
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void run() {
        // Any exception while creating, filling or showing the dialog is printed and swallowed, so
        // no dialog appears and the caller continues.
        try {
            SpaceUpgradeLevelDialog dialog = new SpaceUpgradeLevelDialog(spaceActivity.activity);
            TextView titleView = dialog.titleView;
            // Null checks let a dialog without a given view still show, skipping that field
            // instead of failing.
            if(titleView != null) titleView.setText(this.title);
            TextView subtitleView = dialog.subtitleView;
            if(subtitleView != null) subtitleView.setText(this.subtitle);
            TUrlImageView imageView = dialog.imageView;
            if(imageView != null) imageView.setImageUrl(this.imageUrl);
            TextView confirmButton = dialog.confirmButton;
            if(confirmButton != null) confirmButton.setOnClickListener(new UpgradeConfirmClickListener(dialog));
            View closeView = dialog.closeView;
            if(closeView != null) closeView.setOnClickListener(new UpgradeCloseClickListener(dialog));
            View dismissView = dialog.dismissView;
            if(dismissView != null) dismissView.setOnClickListener(new UpgradeDismissClickListener(dialog));
            // show() comes last, after every click listener is attached, so each button dismisses
            // the dialog from the moment it is visible.
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
