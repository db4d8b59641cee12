package lib.core.tab;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.basic.pom.property.Channel;
import com.youku.resource.widget.YKTitleTabItemView;

import java.util.Map;

import lib.core.social.widget.title.TitleImage;

/**
 * Tab helpers shared by title tab views.
 */
public class CommonParams {
    /** Position of the image that replaces the tab's title text (selectedImg / unselectedImg, else img). */
    public static final int POSITION_TITLE = 1;
    /** Position of the small icon at the tab's top-right corner (topRightIcon). */
    public static final int POSITION_TOP_RIGHT = 3;

    /**
     * Puts the tab's image of the given position into the tab view (creating it once, kept in
     * images under the position), or takes it out when the tab (or the tab's url) is gone. A title
     * image hides the title text while it is shown.
     */
    public static void updateTitleImages(Map<Integer, TitleImage> images, FrameLayout tabView, int position, Channel tab) {
        String selected = null;
        String unselected = null;
        if (tab != null) {
            if (position == POSITION_TITLE) {
                selected = TextUtils.isEmpty(tab.selectedImg) ? tab.img : tab.selectedImg;
                unselected = TextUtils.isEmpty(tab.unselectedImg) ? tab.img : tab.unselectedImg;
            } else if (position == POSITION_TOP_RIGHT) {
                selected = tab.topRightIcon;
                unselected = tab.topRightIcon;
            }
        }
        TitleImage image = images.get(position);
        if (TextUtils.isEmpty(selected) && TextUtils.isEmpty(unselected)) {
            if (image != null) {
                tabView.removeView(image.getView());
                images.remove(position);
                if (position == POSITION_TITLE && tabView instanceof YKTitleTabItemView) {
                    ((YKTitleTabItemView) tabView).getTitleView().setVisibility(View.VISIBLE);
                }
            }
            return;
        }
        if (image == null) {
            TUrlImageView view = new TUrlImageView(tabView.getContext());
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            float density = tabView.getResources().getDisplayMetrics().density;
            FrameLayout.LayoutParams params;
            if (position == POSITION_TITLE) {
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Math.round(24 * density), Gravity.CENTER);
                view.setAdjustViewBounds(true);
            } else {
                int size = Math.round(12 * density);
                params = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END);
            }
            tabView.addView(view, params);
            image = new TitleImage(view);
            images.put(position, image);
        }
        image.selected = tabView.isSelected();
        image.setUrls(selected, unselected);
        if (position == POSITION_TITLE && tabView instanceof YKTitleTabItemView) {
            ((YKTitleTabItemView) tabView).getTitleView().setVisibility(View.GONE);
        }
    }
}
