package app.main.bottomnav;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.ImageView;

import home.bottomnav.tab.BottomNavTab;

import com.youku.homebottomnav.HomeBottomNav;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the bottom bar's look: its background view and drawable, each tab's icons and label
 * colours by tab index, and which tab is selected.
 */
public class BottomNavModel {
    public final HomeBottomNav host;
    public final ImageView bgView;
    /** Background picture of the bar; null shows the plain background. */
    public Drawable bgDrawable;
    public final SparseArray<Drawable> selectedIcons = new SparseArray<>();
    public final SparseArray<Drawable> unselectedIcons = new SparseArray<>();
    public final SparseArray<ColorStateList> textColors = new SparseArray<>();
    public final List<BottomNavTab> tabList = new ArrayList<>();
    public String skinPath;

    public BottomNavModel(HomeBottomNav host, ImageView bgView) {
        this.host = host;
        this.bgView = bgView;
    }

    /** Marks the tab at index selected and every other one unselected, and restyles them. */
    public void selectIndex(int index, boolean animate) {
        for (BottomNavTab tab : tabList) {
            tab.selected = tab.index == index;
            tab.updateState(animate);
        }
    }

    /**
     * Takes a new skin (an empty path is the default look, without a background picture) and
     * redraws the bar's icons and label colours for it.
     */
    public void applySkin(String skinPath) {
        this.skinPath = skinPath;
        if (TextUtils.isEmpty(skinPath)) {
            bgDrawable = null;
        }
        if (host != null) {
            host.refreshTabStates(false);
        }
    }
}
