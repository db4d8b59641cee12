/*
 * Color callback tagged with the image URL the color was requested for. A color is applied only
 * while the view's imageUrl still equals that tag, so a result for an image the view no longer
 * shows is dropped.
 */
package app.vase.trackscroll.listener;

import android.text.TextUtils;

import app.theme.ColorCallback;

import com.alibaba.vase.v2.petals.trackscroll.contract.TrackScrollItemContract$Presenter;
import com.alibaba.vase.v2.petals.trackscroll.view.TrackScrollItemView;
import com.youku.arch.v2.view.IContract$Presenter;

public class TrackScrollSelectListener implements ColorCallback {

    public final TrackScrollItemView view;
    public final String tag;

    public TrackScrollSelectListener(TrackScrollItemView view, String tag) {
        this.view = view;
        this.tag = tag;
    }

    @Override
    public void onColor(int rgb) {
        // When the tag matches, the presenter, if set, is told of the color before the view
        // applies it as its theme color.
        if (TextUtils.equals(view.imageUrl, tag)) {
            IContract$Presenter presenter = view.mPresenter;
            if (presenter != null) {
                ((TrackScrollItemContract$Presenter) presenter).onPaletteColorChanged(rgb);
            }
            view.applyThemeColor(rgb);
        }
    }
}
