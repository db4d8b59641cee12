/*
 * Click handler that dismisses the bottom description dialog given to its constructor, whichever
 * view reports the click.
 */
package c.a.a.a.a.i2.rewardrules;

import android.view.View;

import com.alibaba.vase.v2.petals.topicheader.rewardrules.BottomDescriptionDialog;

public class DismissRulesClickListener implements View.OnClickListener {

    public final BottomDescriptionDialog dialog;

    public DismissRulesClickListener(BottomDescriptionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
