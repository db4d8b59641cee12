/*
 * Hands the jump URL from the chooser dialog's avatar info to Nav's k, built on the clicked view's
 * context, and then dismisses the dialog.
 */
package ucenter.profile.action;

import android.content.Context;
import android.view.View;

import com.taobao.android.nav.Nav;
import com.youku.usercenter.business.profile.ChooseAvatarDialog;

public class ChooseAvatarNavListener implements View.OnClickListener {
    public ChooseAvatarNavListener(ChooseAvatarDialog dialog) {
        this.dialog = dialog;
    }

    public final ChooseAvatarDialog dialog;

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        new Nav(context).k(dialog.avatarInfo.jumpUrl);
        dialog.dismiss();
    }
}
