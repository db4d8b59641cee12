/*
 * Click listener that dismisses the given NuRuleDialog whenever the view it is attached to is
 * tapped.
 */
package app.feed.menu;

import android.view.View;

import com.alibaba.vase.v2.content.NuRuleDialog;

public class DismissClickListener implements View.OnClickListener {

    public final NuRuleDialog dialog;

    public DismissClickListener(NuRuleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
