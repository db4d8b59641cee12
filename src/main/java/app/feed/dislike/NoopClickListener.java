/*
 * Click listener that takes a FeedSmallDislikeDialog like the other dislike listeners but does
 * nothing when clicked.
 */
package app.feed.dislike;

import android.view.View;

import com.alibaba.vase.v2.widget.FeedSmallDislikeDialog;

public class NoopClickListener implements View.OnClickListener {

    public NoopClickListener(FeedSmallDislikeDialog dialog) {
    }

    @Override
    public void onClick(View view) {

    }
}
