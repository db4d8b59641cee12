package app.core.detail.scene.bottom.bar;

import com.youku.newdetail.ui.scenes.bottombar.DetailBottomBarView;

/**
 * The bottom comment bar's animator, which also knows the bar as the publish view whose parts
 * (comment field, right icons) a tab switch slides, fades and resizes.
 */
public class BottomBarHelper extends BottomBarAnimator {
    public final DetailBottomBarView publishView;

    public BottomBarHelper(DetailBottomBarView publishView) {
        super(publishView);
        this.publishView = publishView;
    }
}
