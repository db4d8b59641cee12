/*
 * Forwards a click to the left bottom-bar view's action listener, passing the index and text fixed
 * at construction, so each instance serves one item.
 */
package app.detail.bottombar.praise;

import android.view.View;

import com.youku.newdetail.cms.card.bottombar.commonviews.BottomBarLeftView;

public class BottomLeftClickListener implements View.OnClickListener {

    public final BottomBarLeftView view;
    public final int index;
    public final String text;

    public BottomLeftClickListener(BottomBarLeftView view, int index, String text) {

        this.view = view;
        this.index = index;
        this.text = text;
    }

    @Override
    public void onClick(View v) {

        view.actionListener.onAction(index, text);
    }
}
