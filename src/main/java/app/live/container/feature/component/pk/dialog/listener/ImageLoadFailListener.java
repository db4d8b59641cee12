package app.live.container.feature.component.pk.dialog.listener;

import com.youku.live.laifengcontainer.wkit.component.pk.dialog.PkLotteryBoxDialog;

/**
 * Sets the loaded image as the lottery box dialog's background (the background for one to three
 * rewards), as ImageLoadSuccessListener does for the four-reward one.
 */
public class ImageLoadFailListener extends ImageLoadSuccessListener {

    public ImageLoadFailListener(PkLotteryBoxDialog dialog) {
        super(dialog);
    }
}
