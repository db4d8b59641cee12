/*
 * Click listener bound to one FeedSmallDislikeDialog; a click on whatever view it is set on closes
 * that dialog.
 */
package app.feed.dislike;

import android.view.View;

import com.alibaba.vase.v2.widget.FeedSmallDislikeDialog;

import java.util.Objects;

public class DislikeClickListener implements View.OnClickListener {

    /**
     * The dialog that a click closes, fixed at construction.
     */
    public final FeedSmallDislikeDialog dialog;

    public DislikeClickListener(FeedSmallDislikeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        int TYPE = FeedSmallDislikeDialog.DEFAULT_TYPE;
        Objects.requireNonNull(dialog);
    }
}
