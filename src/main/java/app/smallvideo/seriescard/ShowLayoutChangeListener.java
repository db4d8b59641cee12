package app.smallvideo.seriescard;

import android.view.View;

import com.youku.android.smallvideo.component.view.SvfVideoGoShowView;

/**
 * Waits for the show card's label to be laid out: once the label has a width, it stops listening
 * and lays the card out again with the label shown.
 */
public class ShowLayoutChangeListener implements View.OnLayoutChangeListener {
    public final SvfVideoGoShowView view;

    public ShowLayoutChangeListener(SvfVideoGoShowView view) {
        this.view = view;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        if (view.labelImage.getRTWidth() == 0) {
            return;
        }
        v.removeOnLayoutChangeListener(this);
        view.layoutChangeListener = null;
        SvfVideoGoShowView.updateLayout(view, true);
    }
}
