package app.detail.tab;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.newdetail.ui.view.SimpleTabLayout;

import image.loader.event.EventHandler;
import image.loader.event.ImageFailEvent;

/**
 * A tab whose icon failed to load falls back to showing its name.
 */
public class TabIconFailListener implements EventHandler<ImageFailEvent> {
    public final TabRenderer renderer;
    public final ImageView iconView;
    public final TextView nameView;
    public final SimpleTabLayout.Tab tab;

    public TabIconFailListener(TabRenderer renderer, ImageView iconView, TextView nameView, SimpleTabLayout.Tab tab) {
        this.renderer = renderer;
        this.iconView = iconView;
        this.nameView = nameView;
        this.tab = tab;
    }

    @Override
    public boolean onHappen(ImageFailEvent event) {
        if (iconView != null) {
            iconView.setVisibility(View.GONE);
        }
        if (nameView != null) {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(tab == null ? null : tab.text);
        }
        return true;
    }
}
