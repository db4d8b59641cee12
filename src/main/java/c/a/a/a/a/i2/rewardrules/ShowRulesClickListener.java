/*
 * Click handler that opens a bottom description dialog built from the reward rules view's dialog
 * info. The info is read from the view on every click, so a new dialog reflects whatever title,
 * description and action text the view holds at that moment.
 */
package c.a.a.a.a.i2.rewardrules;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.vase.v2.petals.topicheader.rewardrules.BottomDescriptionDialog;
import com.alibaba.vase.v2.petals.topicheader.rewardrules.RewardRulesView;

public class ShowRulesClickListener implements View.OnClickListener {

    public final RewardRulesView view;

    public ShowRulesClickListener(RewardRulesView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // A new dialog object is created for each click; earlier dialogs are not reused or tracked
        // here.
        BottomDescriptionDialog.DialogInfo info = view.dialogInfo;
        // No dialog is built when there is no description to show
        BottomDescriptionDialog dialog = TextUtils.isEmpty(info.description)
                ? null
                : new BottomDescriptionDialog(info.context, info.title, info.description, info.actionText);
        if (dialog != null) {
            dialog.show();
        }
    }
}
