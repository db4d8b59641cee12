package app.live.container.feature.component.pk.dialog.listener;

import com.youku.live.laifengcontainer.wkit.component.pk.dialog.PkLotteryBoxDialog;

import c.i0.z.j.f.b_2;
import c.i0.z.j.f.g_2;

/**
 * Sets the loaded image as the lottery box dialog's background (the background for one to three rewards).
 */
public class ImageLoadFailListener implements b_2<g_2> {

    public final PkLotteryBoxDialog dialog;

    public ImageLoadFailListener(PkLotteryBoxDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onHappen(g_2 event) {
        if (event == null || event.c == null || dialog.bgLayout == null) {
            return false;
        }
        dialog.bgLayout.setBackground(event.c);
        return true;
    }
}
