package lib.core.planet.icon;

import app.planet.helper.PlanetHelper;

import com.hihonor.youku.video.R;

/**
 * A like button look with fixed colours: selectedColor when liked (state 1), normalColor
 * otherwise, and textSize sp in both states. With praisedIcon the liked state shows the praised
 * icon; without it both states show the plain praise icon.
 */
public class IconColorFilter extends PlanetHelper {
    public final int selectedColor;
    public final int normalColor;
    public final boolean praisedIcon;
    public final float textSize;

    public IconColorFilter(int selectedColor, int normalColor, boolean praisedIcon, int textSize) {
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        this.praisedIcon = praisedIcon;
        this.textSize = textSize;
    }

    @Override
    public int getTextColor(int selectState) {
        return selectState == 1 ? selectedColor : normalColor;
    }

    @Override
    public int getIconRes(int selectState) {
        return praisedIcon && selectState == 1 ? R.drawable.yk_feed_discover_has_praised : R.drawable.yk_feed_discover_praise;
    }

    @Override
    public float getTextSize(int selectState) {
        return textSize;
    }
}
