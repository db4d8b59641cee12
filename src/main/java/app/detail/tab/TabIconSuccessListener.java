package app.detail.tab;

import android.widget.ImageView;

import com.youku.newdetail.data.dto.DetailTabData;

import image.loader.event.EventHandler;
import image.loader.event.ImageSuccessEvent;

/**
 * Shows a tab's loaded icon (an image tab shows its icon in place of its name).
 */
public class TabIconSuccessListener implements EventHandler<ImageSuccessEvent> {
    public final TabRenderer renderer;
    public final ImageView iconView;
    public final DetailTabData tabData;

    public TabIconSuccessListener(TabRenderer renderer, ImageView iconView, DetailTabData tabData) {
        this.renderer = renderer;
        this.iconView = iconView;
        this.tabData = tabData;
    }

    @Override
    public boolean onHappen(ImageSuccessEvent event) {
        if (event == null || event.drawable == null || iconView == null) {
            return false;
        }
        iconView.setImageDrawable(event.drawable);
        if (tabData != null && tabData.title != null) {
            iconView.setContentDescription(tabData.title);
        }
        return true;
    }
}
