/*
 * A click listener that does nothing on click; the dialog given to the constructor is not stored.
 */
package feed.ad.dislike;

import android.view.View;

import com.alibaba.vase.v2.petals.feedadview.dialog.FeedAdDislikeDialog;

public class EmptyClickListener implements View.OnClickListener {

    public EmptyClickListener(FeedAdDislikeDialog dialog) {
    }

    @Override
    public void onClick(View v) {

    }

}
