package core.app.dialog;

import android.view.View;

import app.download.common.storage.SdCardStat;

import com.youku.widget.YoukuDialog;

/**
 * The storage row of the picker dialog (shown only with a second card): a tap switches the cache
 * between the phone storage and the removable card, when a card is mounted.
 */
public class Item5ClickListener implements View.OnClickListener {
    public final YoukuDialog dialog;

    public Item5ClickListener(YoukuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (SdCardStat.sdCardRootPath == null) {
            SdCardStat.useSdCard = false;
            return;
        }
        SdCardStat.useSdCard = !SdCardStat.useSdCard;
    }
}
